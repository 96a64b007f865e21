/*
 * Base for adapters that delete or update a single entity: Room compiles the SQL from b(), and
 * each run binds the entity through d() on a fresh wrapper around that statement.
 */
package m.s;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import m.u.a.f.f;

/**
 * androidx.room.EntityDeletionOrUpdateAdapter under its short name: b() gives the SQL, d() binds
 * one entity, e() runs the statement for it.
 */
public abstract class d<T> extends EntityDeletionOrUpdateAdapter<T> {

    public d(RoomDatabase database) {
        super(database);
    }

    public abstract String b();

    public abstract void d(f statement, T value);

    @Override
    protected String createQuery() {
        return b();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T value) {
        d(new f(statement), value);
    }

    /**
     * Returns the number of rows changed, 0 when no row matches the bound key.
     */
    public int e(T entity) {
        return handle(entity);
    }
}

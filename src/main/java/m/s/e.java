/*
 * Base for insert adapters that lets a caller drive the statement by hand: take it with a(), bind
 * and run it through the wrapper, then give it back with c().
 */
package m.s;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import m.u.a.f.f;

/**
 * androidx.room.EntityInsertionAdapter under its short name: b() gives the SQL, d() binds one
 * entity, a() acquires the statement and c() releases it.
 */
public abstract class e<T> extends EntityInsertionAdapter<T> {

    public e(RoomDatabase database) {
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

    public f a() {
        return new f(acquire());
    }

    /**
     * Releases the underlying statement, so the next a() can reuse it instead of compiling
     * another.
     */
    public void c(f statement) {
        release(statement.e);
    }
}

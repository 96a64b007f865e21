/*
 * Base for one SQL statement that several callers share; it is compiled lazily and reused while
 * only one caller holds it.
 */
package m.s;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import m.u.a.f.f;

/**
 * androidx.room.SharedSQLiteStatement under its short name: b() gives the SQL and a() acquires a
 * statement. One statement, c, is shared: a() hands it out while a is false and sets a; a caller
 * gives it back with a.set(false). While it is out, a() compiles a new one.
 */
public abstract class p_2 extends SharedSQLiteStatement {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public volatile f c;
    private final RoomDatabase database;

    public p_2(RoomDatabase database) {
        super(database);
        this.database = database;
    }

    public abstract String b();

    @Override
    protected String createQuery() {
        return b();
    }

    public f a() {
        assertNotMainThread();
        // The test and the claim happen in one atomic step, so two threads never both receive c;
        // the thread that loses gets a statement of its own.
        if (!a.compareAndSet(false, true)) {
            return new f(database.compileStatement(b()));
        }
        // Compiled on the first claim and kept; volatile makes it visible to threads that claim it
        // later.
        if (c == null) {
            c = new f(database.compileStatement(b()));
        }
        return c;
    }
}

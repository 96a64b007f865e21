/*
 * Wraps one compiled statement, so callers bind on e and then run it in one of two ways.
 */
package m.u.a.f;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * A compiled statement (androidx.sqlite) under its short name: values are bound on e, a() runs it
 * as an insert and b() as an update or delete.
 */
public final class f {
    public final SupportSQLiteStatement e;

    public f(SupportSQLiteStatement e) {
        this.e = e;
    }

    public long a() {
        // The new row's id, or -1 when the insert failed.
        return e.executeInsert();
    }

    public int b() {
        return e.executeUpdateDelete();
    }
}

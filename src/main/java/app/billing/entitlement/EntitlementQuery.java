/*
 * Runs a stored entitlement query and builds one row object through the subclass's create, which
 * picks the concrete Entitlement type. The same query object is reused on every call and is not
 * released afterwards.
 */
package app.billing.entitlement;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/** Reads the first row of an entitlement table, or null when it has none. */
abstract class EntitlementQuery<T extends Entitlement> implements Callable<T> {
    private final CachedPurchaseDaoImpl dao;
    private final RoomSQLiteQuery query;

    EntitlementQuery(CachedPurchaseDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    abstract T create(boolean entitled);

    @Override
    public T call() {
        final Cursor _cursor = DBUtil.query(dao.db, query, false, null);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // entitled is read by column name as an int, where any non-zero value means true; a
            // missing column throws IllegalArgumentException.
            final T _result = create(_cursor.getInt(_cursor.getColumnIndexOrThrow("entitled")) != 0);
            _result.id = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}

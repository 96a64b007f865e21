/*
 * Runs a query and returns the first column of its first row as a Long, ignoring any later rows.
 * Null comes back both when there is no row and when that value is NULL, so callers cannot tell
 * the two apart.
 */
package app.calltask.data;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public class QueryFirstIdCallable implements Callable<Long> {

    public final CallTaskDaoImpl dao;
    public final RoomSQLiteQuery query;

    public QueryFirstIdCallable(CallTaskDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * The query is released only on finalization, so call() may run more than once.
     */
    @Override public void finalize() { query.release(); }

    @Override public Long call() {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (!_cursor.isNull(0)) {
                    _tmp = _cursor.getLong(0);
                } else {
                    _tmp = null;
                }
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}

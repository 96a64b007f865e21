/*
 * Runs the Room query given at construction on the DAO's database and builds one CallTaskEntity
 * per row. Column positions are looked up by name once, then each row's fourteen columns are read,
 * _id and order_field as longs and the other twelve as strings, and passed to the entity
 * constructor. Each call returns a new list that belongs to the caller.
 */
package app.calltask.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Same row-to-entity mapping as QueryTasksCallable, each row becoming one CallTaskEntity in cursor
 * order.
 */
public class QueryActiveTasksCallable implements Callable<List<CallTaskEntity>> {

	/**
	 * Only its __db is used, as the database the query runs on.
	 */
	public final CallTaskDaoImpl dao;
	public final RoomSQLiteQuery query;

    public QueryActiveTasksCallable(CallTaskDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

	/**
	 * query.release() runs only on finalization, not after call(), so the same query object remains
	 * usable for repeated calls.
	 */
	@Override public void finalize() { query.release(); }
	/**
	 * Each call opens a new cursor, so repeated calls run the query again and see current data.
	 */
	@Override public List<CallTaskEntity> call() {
		// The cursor is opened before the try, so a failure while opening leaves nothing to close.
		final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
		try {
			// Indices come from column names once, before the loop, so a query listing columns in
			// another order still maps correctly.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
			// If the result lacks a column, getColumnIndexOrThrow throws IllegalArgumentException
			// before any row is read, and the finally still closes the cursor.
			final int _cursorIndexOfNumberB = CursorUtil.getColumnIndexOrThrow(_cursor, "numberB");
			final int _cursorIndexOfOrderField = CursorUtil.getColumnIndexOrThrow(_cursor, "order_field");
			final int _cursorIndexOfRepetitions = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitions");
			final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int _cursorIndexOfSimId = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_id");
			final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
			final int _cursorIndexOfExtNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_number");
			final int _cursorIndexOfExtNameB = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_nameB");
			final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
			final int _cursorIndexOfStickText = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_text");
			final int _cursorIndexOfStickColor = CursorUtil.getColumnIndexOrThrow(_cursor, "stick_color");
			final int _cursorIndexOfExtNumDelBefore = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_num_del_before_");
			final int _cursorIndexOfIsStopTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "is_stop_timer_");

			// Capacity matches the row count. No rows gives an empty list rather than null.
			final List<CallTaskEntity> _result = new ArrayList<CallTaskEntity>(_cursor.getCount());
			// moveToNext starts before the first row and returns false after the last, so each row
			// is visited once and an empty result skips the loop.
			while (_cursor.moveToNext()) {
				final CallTaskEntity _item;
				final long _tmpId;
				// Every value is copied out of the cursor into a local, so the entity holds no
				// link to the cursor and stays valid after it closes.
				_tmpId = _cursor.getLong(_cursorIndexOfId);
				final String _tmpNumberB;
				_tmpNumberB = _cursor.getString(_cursorIndexOfNumberB);
				final long _tmpOrderField;
				_tmpOrderField = _cursor.getLong(_cursorIndexOfOrderField);
				final String _tmpRepetitions;
				_tmpRepetitions = _cursor.getString(_cursorIndexOfRepetitions);
				final String _tmpDuration;
				_tmpDuration = _cursor.getString(_cursorIndexOfDuration);
				final String _tmpSimId;
				_tmpSimId = _cursor.getString(_cursorIndexOfSimId);
				final String _tmpStatus;
				_tmpStatus = _cursor.getString(_cursorIndexOfStatus);
				final String _tmpExtNumber;
				_tmpExtNumber = _cursor.getString(_cursorIndexOfExtNumber);
				final String _tmpExtNameB;
				_tmpExtNameB = _cursor.getString(_cursorIndexOfExtNameB);
				final String _tmpComments;
				_tmpComments = _cursor.getString(_cursorIndexOfComments);
				final String _tmpStickText;
				_tmpStickText = _cursor.getString(_cursorIndexOfStickText);
				final String _tmpStickColor;
				_tmpStickColor = _cursor.getString(_cursorIndexOfStickColor);
				final String _tmpExtNumDelBefore;
				_tmpExtNumDelBefore = _cursor.getString(_cursorIndexOfExtNumDelBefore);
				final String _tmpIsStopTimer;
				_tmpIsStopTimer = _cursor.getString(_cursorIndexOfIsStopTimer);
				// Argument order mirrors the constructor, with orderField third. A mismatch would
				// silently swap fields of the same type.
				_item = new CallTaskEntity(_tmpId,_tmpNumberB,_tmpOrderField,_tmpRepetitions,_tmpDuration,_tmpSimId,_tmpStatus,_tmpExtNumber,_tmpExtNameB,_tmpComments,_tmpStickText,_tmpStickColor,_tmpExtNumDelBefore,_tmpIsStopTimer);
				_result.add(_item);
			}
			// The finally closes the cursor after this value is computed, so the caller still gets
			// the filled list.
			return _result;
		} finally {
			// The cursor is closed even if reading a row throws.
			_cursor.close();
		}
	}
}

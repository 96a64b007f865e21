/*
 * Builds and holds the SQL used to insert, update and delete rows of calltask_table_4, with each
 * row mapped to a CallTaskEntity. The constructor wraps one database handle in adapter and
 * statement objects. The e and d subclasses supply SQL text from b() and bind an entity's fields
 * by position in d(); each p_2 subclass only supplies fixed SQL with ? placeholders. The callables
 * in this package read the public __db and __insertionAdapterOfCallTaskEntity fields to run their
 * work on the same handle.
 */
package app.calltask.data;

import m.s.d;
import m.s.e;
import m.s.k_2;
import m.s.p_2;
import m.u.a.f.f;

public final class CallTaskDaoImpl implements CallTaskDao {
	/**
	 * Every adapter and statement in this class is built on this one handle, and the package's
	 * callables run their queries and inserts through it too.
	 */
	public final k_2 __db;
	public final e<CallTaskEntity> __insertionAdapterOfCallTaskEntity;
	public final d<CallTaskEntity> __deletionAdapterOfCallTaskEntity;
	public final d<CallTaskEntity> __updateAdapterOfCallTaskEntity;
	public final p_2 __preparedStmtOfDeleteAll;
	public final p_2 __preparedStmtOfDeleteById;
	public final p_2 __preparedStmtOfUpdateAllNullButNotId;
	public final p_2 __preparedStmtOfInsertAtEnd;
	public final p_2 __preparedStmtOfUpdateJustOrderField;
	public final p_2 __preparedStmtOfSetFieldsByIdToShiftOrderField;
	public final p_2 __preparedStmtOfInsertTask;
	public final p_2 __preparedStmtOfUpdateTaskStatus;
	// The names CallTaskRepository and ManuallyAddToCallListActivity read the same objects by.
	public final k_2 db;
	public final k_2 database;
	public final p_2 insertStatement;
	public final p_2 shiftOrderStatement;
	public final p_2 updateOrderStatement;
	public final p_2 updateStatusStatement;

	public CallTaskDaoImpl(k_2 __db) {
		this.__db = __db;
		this.__insertionAdapterOfCallTaskEntity = new e<CallTaskEntity>(__db) {
			@Override
			public String b() {
				// nullif turns an id of 0 into NULL, so an entity built with id 0 is inserted with
				// a NULL key rather than an explicit 0. OR ABORT makes a constraint conflict fail
				// the statement.
				return "INSERT OR ABORT INTO `calltask_table_4` (`_id`,`numberB`,`order_field`,`repetitions`,`duration`,`sim_id`,`status`,`ext_number`,`ext_nameB`,`comments`,`stick_text`,`stick_color`,`ext_num_del_before_`,`is_stop_timer_`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			public void d(f statement, CallTaskEntity value) {
				// Positions 1 to 14 follow the column list in order. Each String field binds NULL
				// when it is null, while id and orderField are primitive longs and always bind a
				// number.
				statement.e.bindLong(1, value.id);

				if (value.numberB == null) {
					statement.e.bindNull(2);
				} else {
					statement.e.bindString(2, value.numberB);
				}

				statement.e.bindLong(3, value.orderField);

				if (value.repetitions == null) {
					statement.e.bindNull(4);
				} else {
					statement.e.bindString(4, value.repetitions);
				}

				if (value.duration == null) {
					statement.e.bindNull(5);
				} else {
					statement.e.bindString(5, value.duration);
				}

				if (value.simId == null) {
					statement.e.bindNull(6);
				} else {
					statement.e.bindString(6, value.simId);
				}

				if (value.status == null) {
					statement.e.bindNull(7);
				} else {
					statement.e.bindString(7, value.status);
				}

				if (value.extNumber == null) {
					statement.e.bindNull(8);
				} else {
					statement.e.bindString(8, value.extNumber);
				}

				if (value.extNameB == null) {
					statement.e.bindNull(9);
				} else {
					statement.e.bindString(9, value.extNameB);
				}

				if (value.comments == null) {
					statement.e.bindNull(10);
				} else {
					statement.e.bindString(10, value.comments);
				}

				if (value.stickText == null) {
					statement.e.bindNull(11);
				} else {
					statement.e.bindString(11, value.stickText);
				}

				if (value.stickColor == null) {
					statement.e.bindNull(12);
				} else {
					statement.e.bindString(12, value.stickColor);
				}

				if (value.extNumDelBefore == null) {
					statement.e.bindNull(13);
				} else {
					statement.e.bindString(13, value.extNumDelBefore);
				}

				if (value.isStopTimer == null) {
					statement.e.bindNull(14);
				} else {
					statement.e.bindString(14, value.isStopTimer);
				}
			}
		};
		this.__deletionAdapterOfCallTaskEntity = new d<CallTaskEntity>(__db) {
			@Override
			public String b() {
				// Rows are matched by _id alone, so only the entity's id matters here; its other
				// fields may differ from the stored row.
				return "DELETE FROM `calltask_table_4` WHERE `_id` = ?";
			}

			@Override
			public void d(f statement, CallTaskEntity value) {
				statement.e.bindLong(1, value.id);
			}
		};
		this.__updateAdapterOfCallTaskEntity = new d<CallTaskEntity>(__db) {
			@Override
			public String b() {
				// There are fifteen placeholders: the fourteen SET columns, then the WHERE key.
				// Positions 1 and 15 both bind value.id, so this statement rewrites _id to the
				// value it is matched by.
				return "UPDATE OR ABORT `calltask_table_4` SET `_id` = ?,`numberB` = ?,`order_field` = ?,`repetitions` = ?,`duration` = ?,`sim_id` = ?,`status` = ?,`ext_number` = ?,`ext_nameB` = ?,`comments` = ?,`stick_text` = ?,`stick_color` = ?,`ext_num_del_before_` = ?,`is_stop_timer_` = ? WHERE `_id` = ?";
			}

			@Override
			public void d(f statement, CallTaskEntity value) {
				statement.e.bindLong(1, value.id);

				if (value.numberB == null) {
					statement.e.bindNull(2);
				} else {
					statement.e.bindString(2, value.numberB);
				}

				statement.e.bindLong(3, value.orderField);

				if (value.repetitions == null) {
					statement.e.bindNull(4);
				} else {
					statement.e.bindString(4, value.repetitions);
				}

				if (value.duration == null) {
					statement.e.bindNull(5);
				} else {
					statement.e.bindString(5, value.duration);
				}

				if (value.simId == null) {
					statement.e.bindNull(6);
				} else {
					statement.e.bindString(6, value.simId);
				}

				if (value.status == null) {
					statement.e.bindNull(7);
				} else {
					statement.e.bindString(7, value.status);
				}

				if (value.extNumber == null) {
					statement.e.bindNull(8);
				} else {
					statement.e.bindString(8, value.extNumber);
				}

				if (value.extNameB == null) {
					statement.e.bindNull(9);
				} else {
					statement.e.bindString(9, value.extNameB);
				}

				if (value.comments == null) {
					statement.e.bindNull(10);
				} else {
					statement.e.bindString(10, value.comments);
				}

				if (value.stickText == null) {
					statement.e.bindNull(11);
				} else {
					statement.e.bindString(11, value.stickText);
				}

				if (value.stickColor == null) {
					statement.e.bindNull(12);
				} else {
					statement.e.bindString(12, value.stickColor);
				}

				if (value.extNumDelBefore == null) {
					statement.e.bindNull(13);
				} else {
					statement.e.bindString(13, value.extNumDelBefore);
				}

				if (value.isStopTimer == null) {
					statement.e.bindNull(14);
				} else {
					statement.e.bindString(14, value.isStopTimer);
				}

				// WHERE clause key
				statement.e.bindLong(15, value.id);
			}
		};
		this.__preparedStmtOfDeleteAll = new p_2(__db) {
			@Override
			public String b() {
				// Removes every row, with no filter.
				final String _query = "DELETE FROM calltask_table_4";
				return _query;
			}
		};
		this.__preparedStmtOfDeleteById = new p_2(__db) {
			@Override
			public String b() {
				final String _query = "DELETE FROM calltask_table_4 WHERE _id = ?";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateAllNullButNotId = new p_2(__db) {
			@Override
			public String b() {
				// Sets every column except _id and order_field, so a row keeps its key and its
				// position. The twelve SET placeholders come first, and the row's _id is the
				// thirteenth.
				final String _query = "UPDATE calltask_table_4 SET numberB = ?,\n"
						+ "repetitions = ?, \n"
						+ "duration = ?,\n"
						+ " sim_id = ?,\n"
						+ " status = ?,\n"
						+ " ext_number = ?,\n"
						+ " ext_nameB = ?,\n"
						+ " comments = ?,\n"
						+ " stick_text = ?,\n"
						+ " stick_color = ?,\n"
						+ " ext_num_del_before_ = ?,\n"
						+ " is_stop_timer_ = ?\n"
						+ " WHERE _id = ?";
				return _query;
			}
		};
		this.__preparedStmtOfInsertAtEnd = new p_2(__db) {
			@Override
			public String b() {
				// order_field is computed in SQL as one more than the current maximum, or 1 on an
				// empty table because IFNULL turns the NULL MAX into 0. With rows ordered 1, 2 and
				// 5, the new row gets 6. Twelve placeholders remain: numberB first, then the
				// eleven columns after order_field.
				final String _query = "INSERT INTO calltask_table_4 (\n"
						+ "numberB, order_field, repetitions, duration, sim_id, status, ext_number, ext_nameB,\n"
						+ " comments, stick_text, stick_color,\n"
						+ "ext_num_del_before_, is_stop_timer_\n"
						+ ") \n"
						+ "VALUES (\n"
						+ "?, (SELECT IFNULL(MAX(order_field), 0) + 1 FROM calltask_table_4), ?, ?, ?, ?, ?, ?, ?, ?, ?,"
						+ "\n ?, ?\n"
						+ ")\n";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateJustOrderField = new p_2(__db) {
			@Override
			public String b() {
				// Takes two placeholders, the new order_field value and then the _id of the row to
				// move; no other row's order is touched.
				final String _query = "\n"
						+ "              UPDATE calltask_table_4 SET order_field = ? WHERE _id = ?;\n"
						+ "    ";
				return _query;
			}
		};
		this.__preparedStmtOfSetFieldsByIdToShiftOrderField = new p_2(__db) {
			@Override
			public String b() {
				// Adds one to the order_field of every row at or above the bound value, which
				// opens a gap at that position. With orders 1, 2 and 3 and a value of 2, the rows
				// become 1, 3 and 4, and slot 2 is free.
				final String _query = "\n"
						+ "  WITH q AS (\n"
						+ "    SELECT  *\n"
						+ "    FROM    calltask_table_4\n"
						+ "    ORDER BY order_field\n"
						+ ")            \n"
						+ "UPDATE  calltask_table_4\n"
						+ "SET order_field = order_field + 1\n"
						+ "       WHERE order_field >= ?\n"
						+ "       ";
				return _query;
			}
		};
		this.__preparedStmtOfInsertTask = new p_2(__db) {
			@Override
			public String b() {
				// Uses the same thirteen columns as the insert-at-end statement, but takes
				// order_field from the caller's second bound value instead of computing it. That
				// lets a row be placed into a gap opened by the shift statement. _id is not in the
				// column list.
				final String _query = "INSERT INTO calltask_table_4 ("
						+ "\n"
						+ "numberB, order_field, repetitions, duration, sim_id, status, ext_number, ext_nameB\n"
						+ ", comments, stick_text, stick_color\n"
						+ ",ext_num_del_before_, is_stop_timer_\n"
						+ ") VALUES (\n"
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? \n"
						+ ")";
				return _query;
			}
		};
		this.__preparedStmtOfUpdateTaskStatus = new p_2(__db) {
			@Override
			public String b() {
				// Takes two placeholders, the new status string and then the row's _id.
				final String _query = "\n"
						+ "              UPDATE calltask_table_4 SET status = ? WHERE _id = ?;\n"
						+ "    ";
				return _query;
			}
		};
		// Assigned last, after the statements they point to exist, so each alias holds the very
		// same object as its __ counterpart rather than a separate statement.
		this.db = __db;
		this.database = __db;
		this.insertStatement = __preparedStmtOfInsertTask;
		this.shiftOrderStatement = __preparedStmtOfSetFieldsByIdToShiftOrderField;
		this.updateOrderStatement = __preparedStmtOfUpdateJustOrderField;
		this.updateStatusStatement = __preparedStmtOfUpdateTaskStatus;
	}

	@Override
	public void delete(final CallTaskEntity task) {
		// Calls run in the order b, c, the adapter's delete, then l, with g in finally. l is
		// reached only when the delete returns without throwing, and g runs on both paths.
		// InsertAllCallable brackets its inserts the same way.
		__db.b();
		__db.c();
		try {
			__deletionAdapterOfCallTaskEntity.e(task);
			__db.l();
		} finally {
			__db.g();
		}
	}

}

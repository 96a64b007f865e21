/*
 * Gives the call-task list a data layer over calltask_table_4. The constructor builds two LiveData
 * lists. Reads are handed to CoroutinesRoom, except getTaskById, which runs at once. Writes run
 * synchronously on the caller's thread. Each write borrows a statement held by the DAO, binds
 * values by position, and runs it between db.c() and db.g(), calling db.l() only on success. It
 * then clears the holder's flag so the statement can be lent again. insertTask, shiftOrdersFrom,
 * updateOrder and updateStatus bind by hand, while the remaining single-statement writes share
 * that pattern through execute.
 */
package app.calltask.data;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Wraps the DAO with fixed queries on calltask_table_4. Every method casts wordDao to
 * CallTaskDaoImpl, so any other CallTaskDao implementation fails with ClassCastException.
 */
public final class CallTaskRepository {
    /**
     * Held as the interface type but cast to CallTaskDaoImpl by every method; getDao returns this
     * same instance.
     */
    public final CallTaskDao wordDao;
    /**
     * Every row of the table; activeTasks is the filtered view of the same table and shares its
     * sort.
     */
    public final LiveData<List<CallTaskEntity>> allTasks;
    public final LiveData<List<CallTaskEntity>> activeTasks;

    /**
     * Both LiveData queries are prepared here, so wordDao must already be a working
     * CallTaskDaoImpl when the repository is built; each list gets its own query and callable
     * instance.
     */
    public CallTaskRepository(CallTaskDao wordDao) {
        this.wordDao = wordDao;
        CallTaskDaoImpl allDao = (CallTaskDaoImpl) wordDao;
        // The second argument 0 is the number of ? placeholders, and this SQL has none.
        RoomSQLiteQuery allQuery = RoomSQLiteQuery.acquire("SELECT `calltask_table_4`.`_id` AS `_id`, `calltask_table_4`.`numberB` AS `numberB`, `calltask_table_4`.`order_field` AS `order_field`, `calltask_table_4`.`repetitions` AS `repetitions`, `calltask_table_4`.`duration` AS `duration`, `calltask_table_4`.`sim_id` AS `sim_id`, `calltask_table_4`.`status` AS `status`, `calltask_table_4`.`ext_number` AS `ext_number`, `calltask_table_4`.`ext_nameB` AS `ext_nameB`, `calltask_table_4`.`comments` AS `comments`, `calltask_table_4`.`stick_text` AS `stick_text`, `calltask_table_4`.`stick_color` AS `stick_color`, `calltask_table_4`.`ext_num_del_before_` AS `ext_num_del_before_`, `calltask_table_4`.`is_stop_timer_` AS `is_stop_timer_` from calltask_table_4 ORDER BY order_field ASC",
                0);
        // The table name array is what ties this LiveData to changes in calltask_table_4. Rows
        // come sorted by order_field, not by _id.
        allTasks = allDao.db.e.createLiveData(new String[]{"calltask_table_4"}, false, new QueryTasksCallable(allDao, allQuery));
        // Same object as allDao, cast a second time, so both lists use one database handle.
        CallTaskDaoImpl activeDao = (CallTaskDaoImpl) this.wordDao;
        // activeTasks holds only rows with status 1, in the same order_field order as allTasks.
        RoomSQLiteQuery activeQuery = RoomSQLiteQuery.acquire("SELECT `calltask_table_4`.`_id` AS `_id`, `calltask_table_4`.`numberB` AS `numberB`, `calltask_table_4`.`order_field` AS `order_field`, `calltask_table_4`.`repetitions` AS `repetitions`, `calltask_table_4`.`duration` AS `duration`, `calltask_table_4`.`sim_id` AS `sim_id`, `calltask_table_4`.`status` AS `status`, `calltask_table_4`.`ext_number` AS `ext_number`, `calltask_table_4`.`ext_nameB` AS `ext_nameB`, `calltask_table_4`.`comments` AS `comments`, `calltask_table_4`.`stick_text` AS `stick_text`, `calltask_table_4`.`stick_color` AS `stick_color`, `calltask_table_4`.`ext_num_del_before_` AS `ext_num_del_before_`, `calltask_table_4`.`is_stop_timer_` AS `is_stop_timer_` from calltask_table_4 WHERE status==1 ORDER BY order_field ASC",
                0);
        activeTasks = activeDao.db.e.createLiveData(new String[]{"calltask_table_4"}, false, new QueryActiveTasksCallable(activeDao, activeQuery));
    }

    /**
     * Finds the active task after the given position. order_field must be strictly greater than
     * order, so passing the current task's order never returns that task again. Example: active
     * orders 2, 5 and 9 with order 5 give the task at 9.
     */
    public final Object getNextTask(long order, Continuation<? super CallTaskEntity> continuation) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `calltask_table_4`.`_id` AS `_id`, `calltask_table_4`.`numberB` AS `numberB`, `calltask_table_4`.`order_field` AS `order_field`, `calltask_table_4`.`repetitions` AS `repetitions`, `calltask_table_4`.`duration` AS `duration`, `calltask_table_4`.`sim_id` AS `sim_id`, `calltask_table_4`.`status` AS `status`, `calltask_table_4`.`ext_number` AS `ext_number`, `calltask_table_4`.`ext_nameB` AS `ext_nameB`, `calltask_table_4`.`comments` AS `comments`, `calltask_table_4`.`stick_text` AS `stick_text`, `calltask_table_4`.`stick_color` AS `stick_color`, `calltask_table_4`.`ext_num_del_before_` AS `ext_num_del_before_`, `calltask_table_4`.`is_stop_timer_` AS `is_stop_timer_` FROM calltask_table_4 WHERE order_field>? AND status=='1' ORDER BY order_field ASC LIMIT 1",
                1);
        // The order fills the single placeholder in order_field>?, which is what excludes the
        // current task and everything before it.
        query.bindLong(1, order);
        // The row comes back through the continuation; the returned Object is either that result
        // or the coroutine suspension marker, so this is meant to be called from Kotlin suspend
        // code.
        return CoroutinesRoom.execute(dao.db, false, new QueryFirstTaskCallable(dao, query), continuation);
    }

    /**
     * Binds the thirteen values by position 1 to 13, in parameter order. Adding or reordering a
     * parameter shifts every index after it. Null strings are bound as SQL NULL. orderField is
     * always bound as a number.
     */
    public final Object insertTask(String numberB, long orderField, String repetitions, String duration, String simId,
            String status, String extNumber, String extNameB, String comments, String stickText, String stickColor,
            String extNumDelBefore, String isStopTimer) {
        // Binds every column by hand instead of going through execute.
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        // Every write in this class calls db.b() before it takes a statement.
        dao.db.b();
        // Borrowed from the DAO's shared insert holder; it must be given back in finally whatever
        // happens.
        m.u.a.f.f statement = dao.insertStatement.a();
        if (numberB == null) {
            statement.e.bindNull(1);
        } else {
            statement.e.bindString(1, numberB);
        }
        // orderField is a primitive long, so it cannot be null and needs no NULL branch.
        statement.e.bindLong(2, orderField);
        if (repetitions == null) {
            statement.e.bindNull(3);
        } else {
            statement.e.bindString(3, repetitions);
        }
        if (duration == null) {
            statement.e.bindNull(4);
        } else {
            statement.e.bindString(4, duration);
        }
        if (simId == null) {
            statement.e.bindNull(5);
        } else {
            statement.e.bindString(5, simId);
        }
        if (status == null) {
            statement.e.bindNull(6);
        } else {
            statement.e.bindString(6, status);
        }
        if (extNumber == null) {
            statement.e.bindNull(7);
        } else {
            statement.e.bindString(7, extNumber);
        }
        if (extNameB == null) {
            statement.e.bindNull(8);
        } else {
            statement.e.bindString(8, extNameB);
        }
        if (comments == null) {
            statement.e.bindNull(9);
        } else {
            statement.e.bindString(9, comments);
        }
        if (stickText == null) {
            statement.e.bindNull(10);
        } else {
            statement.e.bindString(10, stickText);
        }
        if (stickColor == null) {
            statement.e.bindNull(11);
        } else {
            statement.e.bindString(11, stickColor);
        }
        if (extNumDelBefore == null) {
            statement.e.bindNull(12);
        } else {
            statement.e.bindString(12, extNumDelBefore);
        }
        if (isStopTimer == null) {
            statement.e.bindNull(13);
        } else {
            statement.e.bindString(13, isStopTimer);
        }
        // All binding happens before c(). g() sits in finally, so it runs even when the statement
        // throws. l() is reached only after the statement succeeds.
        dao.db.c();
        try {
            // a() is the insert call; the update-style writes below use b() instead.
            statement.a();
            dao.db.l();
        } finally {
            dao.db.g();
            // hand the shared statement back for reuse
            m.s.p_2 insertStatement = dao.insertStatement;
            // The flag is cleared only for the statement held in c. Any other instance is left
            // alone.
            if (statement == insertStatement.c) {
                insertStatement.a.set(false);
            }
        }
        // Whatever statement.a() produced is dropped, so callers always get Unit.INSTANCE and
        // never a row id.
        return Unit.INSTANCE;
    }

    /** Frees the given order slot: the rows from that order on move one place down (MoveItemTask). */
    public final Object shiftOrdersFrom(long order) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        dao.db.b();
        m.u.a.f.f statement = dao.shiftOrderStatement.a();
        // The order is the only bound value, at index 1.
        statement.e.bindLong(1, order);
        dao.db.c();
        try {
            // b() is the same non-insert call that execute uses for updates and deletes.
            statement.b();
            dao.db.l();
        } finally {
            dao.db.g();
            // hand the shared statement back for reuse
            m.s.p_2 shiftOrderStatement = dao.shiftOrderStatement;
            if (statement == shiftOrderStatement.c) {
                shiftOrderStatement.a.set(false);
            }
        }
        return Unit.INSTANCE;
    }

    public final Object updateOrder(long id, long order) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        dao.db.b();
        m.u.a.f.f statement = dao.updateOrderStatement.a();
        // The statement takes the new order first and the id second, the reverse of the parameter
        // order.
        statement.e.bindLong(1, order);
        statement.e.bindLong(2, id);
        dao.db.c();
        try {
            statement.b();
            dao.db.l();
        } finally {
            dao.db.g();
            // hand the shared statement back for reuse
            m.s.p_2 updateOrderStatement = dao.updateOrderStatement;
            if (statement == updateOrderStatement.c) {
                updateOrderStatement.a.set(false);
            }
        }
        return Unit.INSTANCE;
    }

    public final Object updateStatus(long id, String status) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        dao.db.b();
        m.u.a.f.f statement = dao.updateStatusStatement.a();
        // status has no null branch here, unlike insertTask, so callers pass a non-null value. The
        // id is bound second.
        statement.e.bindString(1, status);
        // Example: updateStatus(4, "1") binds "1" at index 1 and 4 at index 2.
        statement.e.bindLong(2, id);
        dao.db.c();
        try {
            statement.b();
            dao.db.l();
        } finally {
            dao.db.g();
            // hand the shared statement back for reuse
            m.s.p_2 updateStatusStatement = dao.updateStatusStatement;
            if (statement == updateStatusStatement.c) {
                updateStatusStatement.a.set(false);
            }
        }
        return Unit.INSTANCE;
    }

    public final CallTaskDao getDao() {
        return wordDao;
    }

    /**
     * Gives the same query and result as getNextTask; it only forwards the call.
     */
    public final Object findNextCallTask(long order, Continuation<? super CallTaskEntity> continuation) {
        return getNextTask(order, continuation);
    }

    /** Every task, in list order. */
    public final Object getAllCalls(Continuation<? super List<CallTaskEntity>> continuation) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        // A one-shot read, unlike the observed allTasks; it uses SELECT * where allTasks names
        // each column, but both rows go through QueryTasksCallable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM calltask_table_4 ORDER BY order_field ASC", 0);
        return CoroutinesRoom.execute(dao.db, false, new QueryTasksCallable(dao, query), continuation);
    }

    public final Object deleteTaskById(long id) {
        // The id is boxed to Long, so execute binds it with bindLong at index 1; false selects the
        // b() path.
        return execute(((CallTaskDaoImpl) wordDao).__preparedStmtOfDeleteById, false, id);
    }

    public final Object deleteAll() {
        // No values follow, so nothing is bound before the statement runs.
        return execute(((CallTaskDaoImpl) wordDao).__preparedStmtOfDeleteAll, false);
    }

    /** Appends the task after the last one (order_field = largest + 1). */
    public final Object insertAtEnd(String numberB, String repetitions, String duration, String simId, String status,
            String extNumber, String extNameB, String comments, String stickText, String stickColor,
            String extNumDelBefore, String isStopTimer) {
        // true sends this through statement.a(), the insert path; the twelve strings fill indexes
        // 1 to 12 and no order is passed in.
        return execute(((CallTaskDaoImpl) wordDao).__preparedStmtOfInsertAtEnd, true, numberB,
                repetitions, duration, simId, status, extNumber, extNameB, comments, stickText, stickColor,
                extNumDelBefore, isStopTimer);
    }

    /** Rewrites every field of task id except its order. */
    public final Object update(long id, String numberB, String repetitions, String duration, String simId, String status,
            String extNumber, String extNameB, String comments, String stickText, String stickColor,
            String extNumDelBefore, String isStopTimer) {
        // id goes last, at index 13 after the twelve strings, and is bound as a number because it
        // arrives as a Long.
        return execute(((CallTaskDaoImpl) wordDao).__preparedStmtOfUpdateAllNullButNotId, false, numberB, repetitions,
                duration, simId, status, extNumber, extNameB, comments, stickText, stickColor, extNumDelBefore,
                isStopTimer, id);
    }

    public final Object insertAll(List<CallTaskEntity> tasks) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        dao.db.b();
        // Nothing is passed to CoroutinesRoom here; call() runs at once on the caller's thread and
        // its result is returned as is.
        return new InsertAllCallable(dao, tasks).call();
    }

    /** Writes every field of the task to its row. */
    public final Object updateTask(CallTaskEntity task) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        dao.db.b();
        dao.db.c();
        try {
            // No shared statement is borrowed, so finally only needs db.g() and there is no flag
            // to clear.
            dao.__updateAdapterOfCallTaskEntity.e(task);
            dao.db.l();
        } finally {
            dao.db.g();
        }
        return Unit.INSTANCE;
    }

    /** The task with this id, or null. */
    public final CallTaskEntity getTaskById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM calltask_table_4 WHERE _id = ?", 1);
        query.bindLong(1, id);
        // Runs synchronously on the caller's thread through the same callable that getNextTask
        // uses.
        return new QueryFirstTaskCallable((CallTaskDaoImpl) wordDao, query).call();
    }

    public final String getStatus(long id) {
        // When no row has this id, getTaskById gives null and reading status throws
        // NullPointerException.
        return getTaskById(id).status;
    }

    /**
     * Runs a shared statement with values bound at 1, 2, ... (null as NULL, Long as a number,
     * else as text) in a transaction, then gives the statement back.
     */
    private Object execute(m.s.p_2 shared, boolean insert, Object... values) {
        CallTaskDaoImpl dao = (CallTaskDaoImpl) wordDao;
        dao.db.b();
        // Taken from the holder passed in; the finally block gives it back the same way the
        // hand-written writes do.
        m.u.a.f.f statement = shared.a();
        // Indexes are i + 1 because binding starts at 1. Every value must be null, a Long or a
        // String, since an Integer or any other type fails the String cast.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.e.bindNull(i + 1);
            } else if (values[i] instanceof Long) {
                statement.e.bindLong(i + 1, (Long) values[i]);
            } else {
                statement.e.bindString(i + 1, (String) values[i]);
            }
        }
        dao.db.c();
        try {
            // The flag picks a() for inserts and b() for updates and deletes.
            if (insert) {
                statement.a();
            } else {
                statement.b();
            }
            dao.db.l();
        } finally {
            dao.db.g();
            if (statement == shared.c) {
                shared.a.set(false);
            }
        }
        return Unit.INSTANCE;
    }
}

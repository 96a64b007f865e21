/*
 * Shared helpers for the call-list tests: rows reads the whole table in order_field order through
 * the same QueryTasksCallable the list uses, and count builds on it, while waitFor turns a
 * timed-out wait into an AssertionError. task builds an entity with id 0L and fixed settings.
 */
package app.calltask.data;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.function.BooleanSupplier;

import ru.zenvotia.autodialer2.AppTestBase;

/** Helpers of the call-list tests: the stored rows, a bounded wait, a row to store. */
public abstract class CallListDb extends AppTestBase {

    /** Every row, in list order, through the query callable the list's LiveData uses. */
    static List<CallTaskEntity> rows(CallTaskRepository repo) {
        // The query has no bind arguments, hence the 0; the cast reaches the DAO implementation
        // that the callable needs.
        return onWorker(() -> new QueryTasksCallable((CallTaskDaoImpl) repo.getDao(),
                RoomSQLiteQuery.acquire("SELECT * FROM calltask_table_4 ORDER BY order_field ASC", 0)).call());
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    static void waitFor(BooleanSupplier condition) {
        if (!idleUntil(condition)) throw new AssertionError("timed out");
    }

    static int count(CallTaskRepository repo) {
        return rows(repo).size();
    }

    static CallTaskEntity task(String number, long order, String ext) {
        // Arguments run id, number, order, repetitions "2", duration "30", sim "1", status "1",
        // ext, then empty or "0" extras; the export test expects exactly these values back.
        return new CallTaskEntity(0L, number, order, "2", "30", "1", "1", ext, "", "", "", "", "0", "0");
    }
}

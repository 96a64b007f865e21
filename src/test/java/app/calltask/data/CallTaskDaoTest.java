/*
 * Checks that every column survives a round trip. An entity with a distinct value in each field is
 * inserted through insertAll on a worker. Its generated id is taken from the stored rows, and
 * getTaskById must return the same thirteen field values.
 */
package app.calltask.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;

/** A row inserted through CallTaskDaoImpl's insertion adapter reads back, field by field, through a query callable. */
public class CallTaskDaoTest extends CallListDb {

    @Test
    public void insertedTaskReadsBackWithEveryField() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CallTaskRepository repo = new CallTaskRepository(CallTaskRoomDatabase.Companion.getDatabase(context).callTaskDao());
        CallTaskEntity in = new CallTaskEntity(0L, "+7900", 5, "3", "45", "1", "0", "12#", "Ann", "note", "VIP", "red", "2", "1");
        onWorker(() -> repo.insertAll(Collections.singletonList(in)));

        // in still carries 0L, so the id the database assigned is read from the first stored row.
        long id = rows(repo).get(0).id;
        CallTaskEntity out = onWorker(() -> repo.getTaskById(id));

        // id is left out of the comparison because in never received the assigned one.
        assertEquals(Arrays.asList(in.numberB, in.orderField, in.repetitions, in.duration, in.simId, in.status,
                        in.extNumber, in.extNameB, in.comments, in.stickText, in.stickColor, in.extNumDelBefore, in.isStopTimer),
                Arrays.asList(out.numberB, out.orderField, out.repetitions, out.duration, out.simId, out.status,
                        out.extNumber, out.extNameB, out.comments, out.stickText, out.stickColor, out.extNumDelBefore, out.isStopTimer));
    }
}

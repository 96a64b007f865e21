/*
 * Builds the old schema by hand with plain SQLite at the file Room opens, and stamps it version 7.
 * It then opens the file through CallTaskRoomDatabase so that the upgrade runs before the first
 * query. The rows come back in order_field order. The old columns keep their values, the columns
 * added since read as empty strings, and the open database reports version 10.
 */
package app.calltask.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;

/** A call list stored by the version-7 app opens in the version-10 database with its rows. */
public class CallTaskMigrationTest extends CallListDb {

    @Test
    public void version7TableOpensAtVersion10WithItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("calltasks_database");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the eight columns of the old table exist here; everything else must come from the
        // upgrade.
        old.execSQL("CREATE TABLE calltask_table_4 (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, numberB TEXT, "
                + "order_field INTEGER NOT NULL, repetitions TEXT, duration TEXT, sim_id TEXT, status TEXT, ext_number TEXT)");
        // Two rows: "+7900" at order 2 with ext "55", and "123" at order 1 with empty ext, so
        // "123" reads back first.
        old.execSQL("INSERT INTO calltask_table_4 (numberB, order_field, repetitions, duration, sim_id, status, ext_number) "
                + "VALUES (?, ?, '2', '-1', '0', '1', ?), (?, ?, '1', '30', '1', '0', '')", new Object[]{"+7900", 2, "55", "123", 1});
        // setVersion writes SQLite's user_version, which Room compares with its own version to
        // choose the upgrade path; the file is closed before Room opens it.
        old.setVersion(7);
        old.close();

        CallTaskRepository repo = new CallTaskRepository(CallTaskRoomDatabase.Companion.getDatabase(context).callTaskDao());
        List<CallTaskEntity> rows = rows(repo);

        assertEquals(2, rows.size());
        CallTaskEntity first = rows.get(0);
        assertEquals(Arrays.asList("123", "30", "1", "0"), Arrays.asList(first.numberB, first.duration, first.simId, first.status));
        CallTaskEntity second = rows.get(1);
        // extNameB, comments, extNumDelBefore and isStopTimer did not exist at version 7 and are
        // expected as "".
        assertEquals(Arrays.asList("+7900", "55", "", "", "", ""), Arrays.asList(second.numberB, second.extNumber,
                second.extNameB, second.comments, second.extNumDelBefore, second.isStopTimer));
        // The version is read through Room's open helper on a worker; 10 shows the upgrade reached
        // the current schema.
        assertEquals(10, onWorker(() -> CallTaskRoomDatabase.Companion.getINSTANCE().getOpenHelper().getReadableDatabase().getVersion()).intValue());
    }
}

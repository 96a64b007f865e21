/*
 * Drives the call list's export and import through the options menu and the dialogs they open.
 * Rows are seeded through insertAll and the CSV sits in the root of external storage. Each test
 * waits for the closing toast before it checks the file, the stored rows or the toast text. Import
 * replaces the list with cleaned rows, leaves it untouched when a value fails, and stops at the
 * free-list size.
 */
package app.calltask.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.calllist.ui.CallListFragment;
import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;

/** The call list's menu jobs "export" and "import", through the FileDialog they open. */
public class CsvExportImportTest extends CallListDb {

    @Test
    public void exportWritesHeaderAndOneRowPerItem() throws Exception {
        CallListFragment fragment = openCallList();
        CallTaskRepository repo = fragment.getCalltaskViewModel().getRepository();
        onWorker(() -> repo.insertAll(Arrays.asList(task("+7900", 1, "12"), task("555", 2, ""))));

        // The export menu item opens a dialog whose positive button starts the export.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_export));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File csv = new File(Environment.getExternalStorageDirectory(), "autodialer.csv");
        // The file is read only after a toast has appeared, which marks the end of the export.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // Every field is quoted, with one header line and then one line per row in list order; the
        // second row's empty ext is written as "".
        assertEquals(Arrays.asList("\"numberB\",\"ext_number\",\"repetitions\",\"duration\",\"sim_id\"",
                "\"+7900\",\"12\",\"2\",\"30\",\"1\"", "\"555\",\"\",\"2\",\"30\",\"1\""), Files.readAllLines(csv.toPath()));
        assertEquals(fragment.getString(R.string.export_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importReplacesListWithCleanedRows() throws Exception {
        CallListFragment fragment = openCallList();
        CallTaskRepository repo = fragment.getCalltaskViewModel().getRepository();
        onWorker(() -> repo.insertAll(Arrays.asList(task("111", 1, ""), task("222", 2, ""), task("333", 3, ""))));

        // Two rows are expected from three data lines. "+7 (900) 123-45" loses its spaces,
        // brackets and dash to become "+790012345", and "1 2#" becomes "12#". "8-800-555" becomes
        // "8800555". The line with no number is dropped, and the three seeded rows are gone.
        importThroughMenu(fragment, repo, 2, "numberB,ext_number,repetitions,duration,sim_id",
                "\"+7 (900) 123-45\",\"1 2#\",\"3\",\"45\",\"1\"", "8-800-555,,x,,2", ",99,1,1,1");

        List<CallTaskEntity> rows = rows(repo);
        assertEquals(Arrays.asList("+790012345", "12#", "3", "45", "1", "1"), Arrays.asList(rows.get(0).numberB,
                rows.get(0).extNumber, rows.get(0).repetitions, rows.get(0).duration, rows.get(0).simId, rows.get(0).status));
        // Cells are replaced as seen here: repetitions "x" becomes "1", an empty duration "-1" and
        // sim "2" becomes "0".
        assertEquals(Arrays.asList("8800555", "", "1", "-1", "0"), Arrays.asList(rows.get(1).numberB,
                rows.get(1).extNumber, rows.get(1).repetitions, rows.get(1).duration, rows.get(1).simId));
        assertEquals(fragment.getString(R.string.import_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedImportKeepsTheList() throws Exception {
        CallListFragment fragment = openCallList();
        CallTaskRepository repo = fragment.getCalltaskViewModel().getRepository();
        onWorker(() -> repo.insertAll(Arrays.asList(task("111", 1, ""), task("222", 2, ""))));

        // A repetitions value past the int range fails the whole import.
        importThroughMenu(fragment, repo, 2, "numberB,ext_number,repetitions,duration,sim_id", "333,,99999999999,,0");

        assertEquals(fragment.getString(R.string.import_failed), ShadowToast.getTextOfLatestToast());
        // The second seeded row is still "222", so the failed import left the table as it was.
        assertEquals("222", rows(repo).get(1).numberB);
    }

    @Test
    public void unpaidImportStopsAtFreeListSize() throws Exception {
        CallListFragment fragment = openCallList();
        CallTaskRepository repo = fragment.getCalltaskViewModel().getRepository();
        // max is read at run time, so the test follows whatever free-list size the app reports.
        int max = q.m.i.d.o(fragment.requireContext()).getNoPremiumDatabaseMaxSize();
        List<String> lines = new ArrayList<>(Arrays.asList("numberB,ext_number,repetitions,duration,sim_id"));
        // The numbers run "101", "102" and so on, two more lines than the limit allows; with max 5
        // the last line would be "107".
        for (int i = 1; i <= max + 2; i++) lines.add("10" + i + ",,1,,0");

        importThroughMenu(fragment, repo, max, lines.toArray(new String[0]));

        // The row numbered "10" + max is the last one kept; the two lines past the limit are not
        // stored.
        assertEquals("10" + max, rows(repo).get(max - 1).numberB);
        assertEquals(String.format(fragment.getString(R.string.only_limited_rows_imported), max),
                ShadowToast.getTextOfLatestToast());
    }

    private static CallListFragment openCallList() {
        MainActivity activity = startMain();
        // The permission is granted before any menu job runs, as both jobs work on external
        // storage.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (CallListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
    }

    /** Menu "import", then a tap on the file in the FileDialog list; waits for the import's rows. */
    private static void importThroughMenu(CallListFragment fragment, CallTaskRepository repo, int expected, String... lines)
            throws Exception {
        // The CSV is written to the root of external storage, where the FileDialog lists it.
        Files.write(new File(Environment.getExternalStorageDirectory(), "list.csv").toPath(), Arrays.asList(lines));
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_import));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick takes a position, so the dialog's list is scanned for the "list.csv"
        // entry.
        int index = 0;
        while (!"list.csv".equals(dialog.getListView().getAdapter().getItem(index))) index++;
        shadowOf(dialog.getListView()).performItemClick(index);
        // Both conditions are needed: the toast alone may come before the rows are stored, and the
        // count alone can already match, as in the failure test where 2 rows remain.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && count(repo) == expected);
    }
}

/*
 * Tests the call list's add and edit screens against the Room-backed list. Each test seeds rows
 * and opens the tab through CallListTabBase. It then builds ManuallyAddToCallListActivity or
 * EditItemInCallList from the intent the tab fired, fills the fields and presses OK. Results are
 * checked both in the adapter and in stored(), which reads the database through the view model.
 * Robolectric only records the started activity, so every screen is built here from the captured
 * intent.
 */
package app.calllist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.calltask.data.CallTaskEntity;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import ru.zenvotia.autodialer2.R;
import ru.zenvotia.autodialer2.activities.EditItemInCallList;
import ru.zenvotia.autodialer2.activities.ManuallyAddToCallListActivity;

/** The add button's and the row dialog's "change" screens, and the add screen's refusals. */
public class AddEditItemTest extends CallListTabBase {

    /**
     * Taps the floating add button, checks that the captured intent names the add screen, and
     * builds that screen from it. The tab must be open first, or activity is null.
     */
    private ManuallyAddToCallListActivity openAddScreen() {
        activity.findViewById(R.id.fabAddToCallList).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManuallyAddToCallListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ManuallyAddToCallListActivity.class, started).setup().get();
    }

    @Test
    public void okOnTheAddScreenSavesANewRowAtTheEnd() throws Exception {
        seed("5550101");
        openTab();
        waitForRows(1);
        ManuallyAddToCallListActivity add = openAddScreen();
        ((EditText) add.findViewById(R.id.numberEditText_additemactivity)).setText("5550199");
        ((EditText) add.findViewById(R.id.editTextComment)).setText("office");
        // The repetitions button opens a framework AlertDialog whose custom view is a container
        // with the NumberPicker as its first child. After OK, the value 3 becomes the row's
        // repetitions string "3".
        add.findViewById(R.id.buttonNumberCalls_additemactivity).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0)).setValue(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Ticking the checkbox enables the extension field. The 12 entered there then shows in the
        // row after a comma, as checked below.
        add.findViewById(R.id.checkboxExtNumber_additemactivity).performClick();
        ((EditText) add.findViewById(R.id.edittextExtNumber_additemactivity)).setText("12");
        add.findViewById(R.id.OKAddItemToCallList).performClick();
        // isFinishing shows the screen accepted the input. The insert itself runs in the
        // background, hence the wait for a second row.
        assertTrue(add.isFinishing());

        waitForRows(2);
        // Index 1, because the new row goes after the seeded row at index 0.
        CallTaskEntity added = stored().get(1);
        assertEquals("5550199", added.numberB);
        assertEquals("office", added.comments);
        assertEquals("3", added.repetitions);
        assertEquals("12", added.extNumber);
        assertEquals("office", ((TextView) row(1).findViewById(R.id.commentTVInListOfFragment2)).getText().toString());
        assertTrue(((TextView) row(1).findViewById(R.id.numberBTxtView)).getText().toString().endsWith(",12"));
    }

    @Test
    public void twoItemsAddedOneAfterTheOtherAreEachStoredOnce() throws Exception {
        openTab();
        // The Job of the view model's scope. Its children are the coroutines the saves started, so
        // an empty child list means no insert is still running.
        Job work = JobKt.getJob(ViewModelKt.getViewModelScope(fragment.calltaskViewModel).getCoroutineContext());
        String[] numbers = {"5550199", "+79001112233"};
        for (int i = 0; i < numbers.length; i++) {
            ManuallyAddToCallListActivity add = openAddScreen();
            ((EditText) add.findViewById(R.id.numberEditText_additemactivity)).setText(numbers[i]);
            add.findViewById(R.id.OKAddItemToCallList).performClick();
            // added is a final copy of the loop index for the lambda. Waiting for both the count
            // and no running child keeps the next add from overlapping the previous insert.
            int added = i + 1;
            // Every insert the save started has ended.
            waitFor(() -> fragment.getAdapter().getItemCount() >= added && !work.getChildren().iterator().hasNext());
        }
        List<CallTaskEntity> rows = stored();
        // Two rows, in the order they were entered: each number is stored exactly once.
        assertEquals(2, rows.size());
        assertEquals("5550199", rows.get(0).numberB);
        assertEquals("+79001112233", rows.get(1).numberB);
    }

    @Test
    public void changeOnARowEditsThatRow() throws Exception {
        seed("5550101", "5550102");
        openTab();
        waitForRows(2);
        row(1).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the row dialog is the change entry; item 0 deletes, as the list tests show.
        // performItemClick needs a view, so one is made from the dialog's adapter.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        EditItemInCallList edit = Robolectric.buildActivity(EditItemInCallList.class, started).setup().get();
        EditText number = edit.findViewById(R.id.numberEditText_additemactivity);
        assertEquals("5550102", number.getText().toString());
        number.setText("5550177");
        edit.findViewById(R.id.OKAddItemToCallList).performClick();

        // The tab learns of the edit asynchronously, so the test waits on the adapter before
        // checking the broadcast and the stored rows.
        waitFor(() -> "5550177".equals(fragment.getAdapter().getItems().get(1).numberB));
        // The edited row goes out to this app alone.
        assertTrue(shadowOf(edit.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                "ru.zenvotia.autodialer2.REPLY_EXTRA_EDIT_ITEM".equals(i.getAction()) && edit.getPackageName().equals(i.getPackage())));
        List<CallTaskEntity> rows = stored();
        // Still two rows: the edit replaces row 1 in place and leaves row 0 unchanged.
        assertEquals(2, rows.size());
        assertEquals("5550101", rows.get(0).numberB);
        assertEquals("5550177", rows.get(1).numberB);
    }

    @Test
    public void emptyNumberIsRefusedWithAToast() throws Exception {
        openTab();
        ManuallyAddToCallListActivity add = openAddScreen();
        // With the number field left empty, OK shows the missing-number toast and the screen stays
        // open.
        add.findViewById(R.id.OKAddItemToCallList).performClick();
        assertEquals(app.getString(R.string.phone_number_is_missing), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // idle gives any stray insert the chance to run before the count is checked.
        idle();
        assertEquals(0, stored().size());
    }

    @Test
    public void unpaidUserAtTheFreeSizeGetsTheNoPremiumDialog() throws Exception {
        // The free limit is read at run time, so the test follows whatever value the app uses.
        // Numbers are built by appending the index, which fills the list to exactly that size.
        int limit = q.m.i.d.o(app).getFreeItemsLimit();
        String[] numbers = new String[limit];
        for (int i = 0; i < limit; i++) numbers[i] = "555010" + i;
        seed(numbers);
        openTab();
        waitForRows(limit);
        ManuallyAddToCallListActivity add = openAddScreen();
        // The screen learns the stored row count in the background. OK is pressed only after
        // limitReached is set.
        waitFor(() -> add.limitReached);
        ((EditText) add.findViewById(R.id.numberEditText_additemactivity)).setText("5550199");
        add.findViewById(R.id.OKAddItemToCallList).performClick();

        // The shown dialog carries the no-premium text view. The screen stays open, and after
        // idling the stored count is still the limit.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.textView_nopremium_dialog));
        assertFalse(add.isFinishing());
        idle();
        assertEquals(limit, stored().size());
    }
}

/*
 * Tests the call list tab through its views: rows rendered from seeded entries, the active toggle,
 * delete from the row dialog, multi-select delete through the action mode, drag reordering by the
 * handle, the add button hiding on scroll, and starting a list run. Each test seeds rows, opens
 * the tab and waits for the adapter to show them. It then acts on a row or button and checks the
 * adapter, the stored rows, or the intents and permission requests Robolectric captured. Dialling
 * tests set the default dialer and permissions on the shadows before opening the tab.
 */
package app.calllist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.calltask.data.CallTaskEntity;
import app.dialer.DialerUtils;
import app.dialer.call.CallInfo;
import ru.zenvotia.autodialer2.R;

/** Tab 2: the list shown, a row activated, deleted, dragged, and dialling by list started. */
public class CallListTabTest extends CallListTabBase {

    @Test
    public void showsEmptyTextThenRowsFromTheDatabase() throws Exception {
        openTab();
        // The empty text appears once the first, empty load has arrived; the rows seeded
        // afterwards must replace it.
        waitFor(() -> activity.findViewById(R.id.emptyTxtView).getVisibility() == View.VISIBLE);

        seedRow("5550101", "Anna", "office", "65000");
        seed("5550102");
        waitForRows(2);
        View first = row(0);
        // Non-digits are stripped, since the number view may format the number.
        assertEquals("5550101", text(first, R.id.numberBTxtView).replaceAll("[^0-9]", ""));
        assertEquals("Anna", text(first, R.id.nameBTxtView));
        assertEquals("office", text(first, R.id.commentTVInListOfFragment2));
        // Seeded rows pass "2" as repetitions, which is shown after the label and a space.
        assertEquals(app.getString(R.string.number_of_calls_colon) + " 2", text(first, R.id.repetitionsTxtView));
        // 65000 is the seeded duration. The expected text comes from DialerUtils' own formatter,
        // so it follows that format rather than a fixed string.
        assertEquals(DialerUtils.instance.formatDurationString(app, 65000L), text(first, R.id.durationTxtView));
        // Row 1 was seeded with an empty name, so its name view is hidden.
        assertEquals(View.GONE, row(1).findViewById(R.id.nameBTxtView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyTxtView).getVisibility());
    }

    @Test
    public void rowIconDeactivatesTheRow() throws Exception {
        seed("5550101");
        openTab();
        waitForRows(1);
        row(0).findViewById(R.id.activeItem).performClick();
        // The toggle saves asynchronously. Status "0" must show first in the adapter and then in
        // storage.
        waitFor(() -> "0".equals(fragment.getAdapter().getItems().get(0).status));
        assertEquals("0", stored().get(0).status);
    }

    @Test
    public void tapAndDeleteRemovesTheRow() throws Exception {
        seed("5550101", "5550102");
        openTab();
        waitForRows(2);
        row(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Item 0 of the row dialog deletes. The row left afterwards is the second seeded number.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        waitForRows(1);
        assertEquals("5550102", stored().get(0).numberB);
    }

    @Test
    public void longPressSelectsAndActionModeDeletes() throws Exception {
        seed("5550101", "5550102", "5550103");
        openTab();
        waitForRows(3);
        // performLongClick returns true when the press was handled, and that handling turns the
        // static selection mode on. A plain click on row 2 then adds it to the selection, making
        // two.
        assertTrue(row(1).performLongClick());
        assertTrue(CallListFragment.Companion.getSelectionMode());
        row(2).performClick();
        assertEquals(2, fragment.getAdapter().getSelectedIds().size());
        // actionMode is private, so reflection reads it. Its title is the selected count as a
        // string.
        java.lang.reflect.Field mode = CallListFragment.class.getDeclaredField("actionMode");
        mode.setAccessible(true);
        assertEquals("2", ((android.view.ActionMode) mode.get(fragment)).getTitle());
        ((android.view.ActionMode) mode.get(fragment)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        waitFor(() -> stored().size() == 1);
        assertEquals("5550101", stored().get(0).numberB);
        assertEquals(1, fragment.getAdapter().getItemCount());
    }

    @Test
    public void dragOntoTheNextRowStoresTheNewOrder() throws Exception {
        seed("5550101", "5550102", "5550103");
        openTab();
        waitForRows(3);
        // The finger goes down on the first row's handle and drags it one row down.
        View list = activity.findViewById(R.id.recyclerViewListCalls);
        View handle = row(0).findViewById(R.id.handle);
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Coordinates are relative to the list and taken at the centre of the drag handle.
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
        int height = row(0).getHeight();
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Four moves of a third of a row each end four thirds of a row lower, past the next row's
        // middle, so the first row swaps with the second.
        for (int step = 1; step <= 4; step++) touch(list, MotionEvent.ACTION_MOVE, x, y + step * height / 3f);
        touch(list, MotionEvent.ACTION_UP, x, y + height * 4 / 3f);
        // A full second of looper time lets the work posted after the drop run before the stored
        // order is polled.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        waitFor(() -> "5550102".equals(stored().get(0).numberB));
        List<CallTaskEntity> rows = stored();
        // The expected order after the swap is 5550102, 5550101, 5550103.
        assertEquals("5550101", rows.get(1).numberB);
        assertEquals("5550103", rows.get(2).numberB);
    }

    @Test
    public void scrollingDownHidesTheAddButton() throws Exception {
        // Thirty identical rows make the list taller than the screen, so it can scroll.
        String[] numbers = new String[30];
        java.util.Arrays.fill(numbers, "5550101");
        seed(numbers);
        openTab();
        waitForRows(30);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.recyclerViewListCalls);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fabAddToCallList).getVisibility());
        list.scrollBy(0, 100);
        // Five seconds of looper time let the hiding finish before visibility is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.findViewById(R.id.fabAddToCallList).getVisibility());
    }

    @Test
    public void startAsksForTheDialerRoleThenDialsWhenGranted() throws Exception {
        // Another package holds the default dialer role, so the start asks for the role instead of
        // dialling.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        seed("5550101");
        openTab();
        waitForRows(1);
        activity.findViewById(R.id.buttonStartCallList).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request code 136 and the action are checked. receiveResult below matches the result
        // to this request through its intent.
        assertEquals(136, request.requestCode);
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, request.intent.getAction());

        // The role is moved to this app on the shadow before the result arrives. The check that
        // follows RESULT_OK then finds this app as default and dials the only row.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("tel:5550101", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startAsDefaultDialerCallsTheFirstActiveRowInListMode() throws Exception {
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        seed("5550101", "5550102");
        openTab();
        waitForRows(2);
        // Row 0 is deactivated, so the run must skip it and dial 5550102.
        row(0).findViewById(R.id.activeItem).performClick();
        waitFor(() -> "0".equals(fragment.getAdapter().getItems().get(0).status));

        activity.findViewById(R.id.buttonStartCallList).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertNotNull(call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550102", call.getDataString());
        // The list run leaves CallInfo.state at 2; the base resets it after the test.
        assertEquals(2, CallInfo.state);
    }

    @Test
    public void callPermissionsGrantedInPartAreNotAskedForAgainAndAgain() throws Exception {
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        // Only CALL_PHONE is granted, so the start has to request the missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        seed("5550101");
        openTab();
        waitForRows(1);
        activity.findViewById(R.id.buttonStartCallList).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);

        // READ_PHONE_STATE denied for good: the system answers at once.
        fragment.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // assertSame proves no new request was made after a partial grant with one denial.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    private void touch(View list, int action, float x, float y) {
        // Down time 0 and event time now, with meta state 0. Each event is followed by idle, so
        // the list handles the events one at a time.
        list.dispatchTouchEvent(MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0));
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

/*
 * Tests the single-number dialer on MainActivity's first page through its views, the SettingsPrefs
 * values it stores, and the intents and services Robolectric captures. Each test starts from
 * setUp's activity, with both call permissions granted and this app as default dialer. tearDown
 * destroys the activity and clears the static state kept by the service and the listener. Timing
 * is driven by advancing the main looper clock, so the interval before each call is checked to
 * within a few hundred milliseconds. reopen rebuilds the activity, which proves a value was read
 * back from storage rather than kept in the views.
 */
package app.calllist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialer.call.CallInfo;
import app.dialer.call.CallManager;
import app.dialer.call.CallStateListener;
import app.dialer2.SettingsPrefs;
import app.ui.dialogs.DurationPickerDialog;
import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;
import ru.zenvotia.autodialer2.activities.SettingsActivity;
import ru.zenvotia.autodialer2.phone.DefaultAppCallService;
import ru.zenvotia.autodialer2.views.TimePicker;

/** Tab 1 of MainActivity: the single-number auto-dialer, started as the launcher starts the app. */
@RunWith(RobolectricTestRunner.class)
public class DialerTabTest {
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        open();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed first, ending its run, before the statics below are reset.
        controller.pause().stop().destroy();
        // Static across test classes: the service's flag and the listener it made with this test's context.
        DefaultAppCallService.isRunning = false;
        // CallStateListener keeps a static instance. Reflection clears it so the next test builds
        // one with its own context.
        Field listener = CallStateListener.class.getDeclaredField("instance");
        listener.setAccessible(true);
        listener.set(null, null);
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // idle(0) runs everything already due without moving the clock, so delayed work stays
        // pending.
        idle(0);
    }

    private void reopen() {
        controller.pause().stop().destroy();
        open();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private DialerFragment fragment() {
        // Page 0 of the pager, found by FragmentPagerAdapter's tag.
        return (DialerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
    }

    private <T extends View> T view(int id) {
        return fragment().requireView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle(0);
    }

    private SettingsPrefs settings() {
        // A new instance per call reads the stored values afresh.
        return new SettingsPrefs(app);
    }

    /** The activities started since the last look, by action. */
    private List<Intent> started(String action) {
        List<Intent> found = new ArrayList<>();
        // Drains the whole queue of started activities. Each call therefore forgets the activities
        // already seen, including those with other actions.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (action.equals(i.getAction())) found.add(i);
        }
        return found;
    }

    private static void okLatestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private static NumberPicker latestPicker() {
        View custom = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Some dialogs use the NumberPicker itself as their view; others wrap it in a container
        // with the picker as first child.
        return custom instanceof NumberPicker ? (NumberPicker) custom
                : (NumberPicker) ((android.view.ViewGroup) custom).getChildAt(0);
    }

    /**
     * Sets the number, picks the call count in its dialog, confirms, then presses start.
     * Permissions and the dialer role come from setUp unless the test changes them.
     */
    private void startRun(String number, int calls) {
        ((TextView) view(R.id.phonenumber)).setText(number);
        click(R.id.buttonNumberOfRepeated);
        latestPicker().setValue(calls);
        okLatestDialog();
        click(R.id.startCall);
    }

    @Test
    public void startPlacesTheCallsOneAfterAnotherWithTheInterval() {
        // Turning repeat calls on shows the interval controls.
        click(R.id.swRepeatCalls);
        assertEquals(View.VISIBLE, view(R.id.layoutRepeatCalls).getVisibility());
        click(R.id.countdownTimer);
        latestPicker().setValue(4);
        okLatestDialog();
        // The interval picker is set to 4 and lowerInterval takes one off, giving 3, both stored
        // and shown on the button.
        click(R.id.lowerInterval);
        assertEquals(3, settings().getIntervalBetweenCalls());
        assertEquals("3", ((Button) view(R.id.countdownTimer)).getText().toString());
        startRun("5551234", 3);
        assertEquals(3, settings().getNumberOfCalls());
        assertTrue(settings().isActiveCallProcedure());

        // Each call must wait out the 3 s interval: none by 2.9 s, exactly one by 3.2 s.
        for (int call = 1; call <= 3; call++) {
            idle(2900);
            assertTrue("call " + call + " before the interval", started(Intent.ACTION_CALL).isEmpty());
            idle(300);
            List<Intent> calls = started(Intent.ACTION_CALL);
            assertEquals("call " + call, 1, calls.size());
            assertEquals("tel:5551234", calls.get(0).getData().toString());
            // The button counts the calls left down; the end of the run shows the stored count again.
            assertEquals(app.getString(R.string.number_of_calls_colon) + "  " + (call < 3 ? 3 - call : 3),
                    ((Button) view(R.id.buttonNumberOfRepeated)).getText().toString());
            // The call ends; the run resumes 2 s later with the interval again.
            CallManager.callStates.onNext(Call.STATE_DISCONNECTED);
            // Together with the next pass's 2900 and 300 ms, this checks that the next call comes
            // between 4.8 s and 5.1 s after the hang-up: 2 s of wait plus the 3 s interval.
            idle(1900);
        }
        // After the third call the run is over: ten more seconds bring no call, and the active
        // flag is cleared.
        idle(10000);
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
        assertFalse(settings().isActiveCallProcedure());
    }

    @Test
    public void stopEndsTheRun() {
        startRun("5551234", 3);
        // Stop is pressed during the countdown. Afterwards no call comes in 30 s, and the
        // countdown button shows 5 again.
        idle(2000);
        click(R.id.stopCall);
        idle(30000);
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
        assertFalse(settings().isActiveCallProcedure());
        assertEquals("5", ((Button) view(R.id.countdownTimer)).getText().toString());
    }

    @Test
    public void emptyNumberIsRefused() {
        click(R.id.startCall);
        // The refusal is only a toast; no run starts, even after 30 s of looper time.
        assertEquals(app.getString(R.string.phone_number_is_missing), ShadowToast.getTextOfLatestToast());
        idle(30000);
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
        assertFalse(settings().isActiveCallProcedure());
    }

    @Test
    public void withoutCallPermissionTheStartAsksForItAndTheGrantStartsTheRun() {
        // With CALL_PHONE denied, the start only requests it, and the active flag stays false
        // until the grant.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        startRun("5551234", 1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        assertFalse(settings().isActiveCallProcedure());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // 5.1 s passes the countdown of 5 shown on the timer button, so the single call is placed.
        idle(5100);
        assertEquals(1, started(Intent.ACTION_CALL).size());
    }

    @Test
    public void methodIsStoredShownAgainAndMethodTwoStartsTheService() {
        // Another package is default dialer. Selecting method 2 stores 2, shows the repeat layout
        // and hides the repeat switch.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        ((Spinner) view(R.id.spinnerDialerMethod)).setSelection(2);
        idle(0);
        assertEquals(2, settings().getMethodDialer());
        assertEquals(View.VISIBLE, view(R.id.layoutRepeatCalls).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutSwRepeatCalls).getVisibility());

        // The rebuilt spinner shows method 2, so the choice was read back from storage.
        reopen();
        assertEquals(2, ((Spinner) view(R.id.spinnerDialerMethod)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, view(R.id.layoutRepeatCalls).getVisibility());

        startRun("5551234", 2);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DefaultAppCallService.class.getName(), service.getComponent().getClassName());
        assertEquals("ACTION_START_SERVICE", service.getAction());
        // Robolectric only records the started service, so the test builds it and sends the start
        // command here.
        Robolectric.buildService(DefaultAppCallService.class, service).create().startCommand(0, 1);
        idle(5100);
        assertEquals(1, started(Intent.ACTION_CALL).size());
        // The phone's own dialer ends the call: CallStateListener tells the service, which relays it to the tab.
        app.sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_HANDLE_COUNTDOWN"));
        // After the relayed broadcast the tab shows its countdown. The next call needs 7 s: none
        // at 6.9 s, one by 7.1 s.
        idle(0);
        assertEquals(View.VISIBLE, view(R.id.countdownProgress).getVisibility());
        idle(6900);
        assertTrue(started(Intent.ACTION_CALL).isEmpty());
        idle(200);
        assertEquals(1, started(Intent.ACTION_CALL).size());
        // Two calls were asked for, so the second ends the run and the service is told to stop its
        // foreground state.
        assertFalse(settings().isActiveCallProcedure());
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void overflowMenuOpensSettingsAndExits() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        // The options menu holds exactly two items, settings and exit.
        assertEquals(2, menu.size());
        assertEquals(app.getString(R.string.settings), menu.findItem(R.id.action_settings_fr1).getTitle());
        assertEquals(app.getString(R.string.exit), menu.findItem(R.id.action_exit_fr1).getTitle());

        shadowOf(activity).clickMenuItem(R.id.action_settings_fr1);
        assertEquals(SettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_exit_fr1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void simChooserShowsOnlyOnADualSimPhone() {
        assertEquals(View.GONE, view(R.id.spinnerSimSelection).getVisibility());
        // The chooser's visibility follows the phone count at creation, so the activity is rebuilt
        // after changing it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneCount(2);
        reopen();
        assertEquals(View.VISIBLE, view(R.id.spinnerSimSelection).getVisibility());
    }

    @Test
    public void durationLimitIsStoredAndShownAgain() {
        click(R.id.swDuration1);
        assertTrue(settings().getCallDurationEnabled());
        assertEquals(View.VISIBLE, view(R.id.layoutDurationButton).getVisibility());
        click(R.id.durBtn);
        DurationPickerDialog dialog = (DurationPickerDialog) ShadowDialog.getLatestDialog();
        // The dialog's TimePicker is set to 1 h 2 min 3 s, which is stored as hours, minutes and
        // seconds.
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setCurrentHour(1);
        picker.setCurrentMinute(2);
        picker.setCurrentSecond(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Ticking the beeps box stores getDurationFromDialing as true.
        click(R.id.chkDurationTimeWithBeeps);
        String label = ((Button) view(R.id.durBtn)).getText().toString();
        assertEquals(1, settings().getHours());
        assertEquals(2, settings().getMinutes());
        assertEquals(3, settings().getSeconds());
        assertTrue(settings().getDurationFromDialing());

        reopen();
        assertTrue(((CompoundButton) view(R.id.swDuration1)).isChecked());
        assertEquals(View.VISIBLE, view(R.id.layoutDurationButton).getVisibility());
        // The rebuilt button must show the same label as before, so the time is restored from
        // storage.
        assertEquals(label, ((Button) view(R.id.durBtn)).getText().toString());
        assertTrue(((CompoundButton) view(R.id.chkDurationTimeWithBeeps)).isChecked());
    }

    @Test
    public void extensionDelayAndSimAreStoredShownAgainAndCarriedByTheCall() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneCount(2);
        reopen();
        click(R.id.imagebuttonPauseExtension);
        // 15 set in the extension delay picker is stored as getDelayExtension.
        latestPicker().setValue(15);
        okLatestDialog();
        ((Spinner) view(R.id.spinnerSimSelection)).setSelection(1);
        idle(0);
        assertEquals(15, settings().getDelayExtension());
        assertEquals(1, settings().getSimNumber());

        reopen();
        assertEquals(View.VISIBLE, view(R.id.layoutDelayExtNum).getVisibility());
        assertTrue(((TextView) view(R.id.txtViewDelayExtNumber)).getText().toString().contains("15"));
        assertEquals(1, ((Spinner) view(R.id.spinnerSimSelection)).getSelectedItemPosition());

        ((TextView) view(R.id.extensionNumber)).setText("77");
        startRun("5551234", 1);
        idle(5100);
        Intent call = started(Intent.ACTION_CALL).get(0);
        // SIM index 1 travels in the slot extra. The 0 passed here is returned only if the extra
        // is missing.
        assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", 0));
        // The extension number is kept in the static CallInfo.extNumber, not in the call intent.
        assertEquals("77", CallInfo.extNumber);
    }

    @Test
    public void runningNumberReachesTheListTabAndAListRunStopsIt() {
        startRun("5551234", 3);
        View listPage = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").requireView();
        TextView message = listPage.findViewById(R.id.textViewMessageCallStarted);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(app.getString(R.string.autodialing_continues, "5551234"), message.getText().toString());

        // Starting the list run cancels the single-number countdown, which becomes null at once.
        listPage.findViewById(R.id.buttonStartCallList).performClick();
        assertNull(fragment().countdownTimer);
        idle(30000);
        // The list run may place calls of its own, but none to this number.
        for (Intent call : started(Intent.ACTION_CALL)) assertNotEquals("tel:5551234", call.getDataString());
        // After the list run takes over, the running-number message is hidden.
        assertEquals(View.GONE, message.getVisibility());
    }

    /** The contacts provider, with one number. */
    public static class Contacts extends ContentProvider {
        /**
         * Every query is answered with one row holding a single number column, whatever the uri or
         * selection; the write methods change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {Phone.NUMBER});
            cursor.addRow(new Object[] {"5550101"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactNumbersFillTheNumberField() {
        // The picked contact (MainActivity's result 551) goes into the number field.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // With READ_CONTACTS granted, the contact button starts the picker rather than asking for
        // the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(R.id.imagebuttonAddFromContact);
        List<Intent> picks = started(Intent.ACTION_PICK);
        assertEquals(1, picks.size());
        shadowOf(activity).receiveResult(picks.get(0), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")));
        idle(0);
        // The returned uri's row id is not checked; the provider answers any query with 5550101.
        assertEquals("5550101", ((TextView) view(R.id.phonenumber)).getText().toString());

        // Once contacts may be read, their numbers are the field's suggestions.
        reopen();
        AutoCompleteTextView field = view(R.id.phonenumber);
        // After reopen, with contacts readable, the field's suggestions come from the provider,
        // and the first one is picked.
        field.showDropDown();
        idle(0);
        field.setListSelection(0);
        field.performCompletion();
        assertEquals("5550101", field.getText().toString());
    }

    @Test
    public void defaultDialerAndOverlayResultsReachTheTab() {
        // 135: the start asks to become the default dialer; the third refusal points to the settings.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        startRun("5551234", 1);
        // Each refusal is answered with RESULT_CANCELED. The first request comes from startRun,
        // the later two from pressing start again.
        for (int refusal = 1; refusal <= 3; refusal++) {
            if (refusal > 1) click(R.id.startCall);
            List<Intent> requests = started(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            assertEquals(1, requests.size());
            shadowOf(activity).receiveResult(requests.get(0), Activity.RESULT_CANCELED, null);
            idle(0);
        }
        // After the third refusal no run is active, and a dialog offers the default apps settings.
        assertFalse(settings().isActiveCallProcedure());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(1, started(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS).size());
        // The grant starts the run.
        click(R.id.startCall);
        // RESULT_OK for the new request starts the run, and the call follows after the countdown.
        shadowOf(activity).receiveResult(started(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).get(0), Activity.RESULT_OK, null);
        idle(5100);
        assertEquals(1, started(Intent.ACTION_CALL).size());

        // 3758: the overlay asked for by the duration switch under method 2 turns the switch on.
        ((Spinner) view(R.id.spinnerDialerMethod)).setSelection(2);
        idle(0);
        click(R.id.swDuration1);
        // Under method 2, the switch stays off until the overlay permission exists. The dialog's
        // positive button opens the overlay settings.
        assertFalse(((CompoundButton) view(R.id.swDuration1)).isChecked());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent overlay = started(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).get(0);
        // The overlay is granted on the shadow before the result arrives, so the check on
        // RESULT_OK passes and the switch turns on and is stored.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);
        idle(0);
        assertTrue(((CompoundButton) view(R.id.swDuration1)).isChecked());
        assertTrue(settings().isDurationEnabledAndroidPhone());
    }
}

/*
 * Exercises the hidden debug screen, MainActivity's ways of leaving the app, and two small
 * activities through their real views, with billing set up by BillingTestBase. Codes are typed
 * into whichever dialog ShadowDialog saw last. Launched activities are read from the application
 * shadow's queue of started intents, so a test checks what was launched, and builds the launched
 * screen only where it needs it. After clears the static SettingsActivity.isOpen flag, which would
 * otherwise carry into the next test.
 */
package ru.zenvotia.autodialer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ViewIds;

import com.google.android.material.tabs.TabLayout;
import app.billing.BillingTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.zenvotia.autodialer2.activities.EmptyActivity;
import ru.zenvotia.autodialer2.activities.FullScreenImage;
import ru.zenvotia.autodialer2.activities.SettingsActivity;
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;
import ru.zenvotia.autodialer2.utils.DebugActivity;
import ru.zenvotia.autodialer2.views.DebugPreference;

/** The hidden debug screen and its codes, leaving the app, and the two small screens. */
public class DebugAndExitTest extends BillingTestBase {

    @After
    public void closeSettings() {
        SettingsActivity.isOpen = false;
    }

    private static Intent nextStarted() {
        // Takes the oldest unread intent off the queue, so repeated calls return successive
        // launches, and null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first EditText under view, returning null when there is none. The
     * field is found by type, so no id of the dialog's field is needed.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        // The loop condition fails at once for a view that is not a ViewGroup, so a leaf that is
        // not an EditText returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types the code into the latest code dialog and presses OK. */
    private static void enterCode(String code) {
        // If no dialog or no text field was shown, this throws NullPointerException, failing the
        // test at the typing step.
        Dialog dialog = ShadowDialog.getLatestDialog();
        field(dialog.getWindow().getDecorView()).setText(code);
        // button1 is the dialog's positive button. The dialog must be closed once the click and
        // the looper work are done.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static DebugActivity startDebug() {
        return Robolectric.buildActivity(DebugActivity.class).setup().get();
    }

    @Test
    public void ninthTapOnTheDebugPreferenceAsksForTheCodeThatOpensTheDebugScreen() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        PreferenceCategory other = f.findPreference("other_category");
        // The debug preference is taken as the last entry of the other category, so a preference
        // added after it breaks this cast.
        DebugPreference debug = (DebugPreference) other.getPreference(other.getPreferenceCount() - 1);
        RecyclerView list = f.getListView();
        // The adapter maps the preference to its row position. Scrolling there and idling lays out
        // that row, so findViewHolderForAdapterPosition gets a holder instead of null.
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(debug);
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        Dialog before = ShadowDialog.getLatestDialog();
        // Eight taps must open no dialog: the latest dialog stays the one seen before, which may
        // be null. Only the ninth tap opens the code dialog.
        for (int i = 0; i < 8; i++) row.performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());

        row.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        enterCode("133144");
        // The correct code launches DebugActivity, which is read from the started-activity queue.
        assertEquals(DebugActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void debugScreenShowsTheVersionAndStoresTheDebugSwitch() throws Exception {
        DebugActivity debug = startDebug();
        String version = debug.getPackageManager().getPackageInfo(debug.getPackageName(), 0).versionName;
        // The label is the installed versionName, after "Version:" with no space.
        assertEquals("Version:" + version, ((TextView) debug.findViewById(ViewIds.textviewVersion)).getText().toString());
        SwitchCompat debugSwitch = debug.findViewById(ViewIds.switchIsEnableDebug);
        assertFalse(debugSwitch.isChecked());
        debugSwitch.performClick();
        // The switch writes the flag to settings at once. A new debug screen then shows it
        // checked, so the state lives in preferences, not in the activity.
        assertTrue(settings().prefs.getBoolean("IS_ENABLE_DEBUG___111", false));
        assertTrue(((SwitchCompat) startDebug().findViewById(ViewIds.switchIsEnableDebug)).isChecked());
    }

    @Test
    public void debugCodesUnlockAndLockThePremiumVersion() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment f = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        DebugActivity debug = startDebug();

        // A long press on scrtPr opens the code dialog. One code sets premium and the other code
        // removes it.
        debug.findViewById(ViewIds.scrtPr).performLongClick();
        enterCode("181219831");
        assertTrue(settings().isPremiumPurchased());
        // With premium set, the premium preference disappears from the settings list that is
        // already open, and an ads-off broadcast is sent.
        assertNull(f.findPreference(f.getString(R.string.premium_version_preferences_key)));
        // The first show-ads broadcast sent in this test must carry false. get throws if none was
        // sent.
        Intent adsOff = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "ACTION_BROADCAST_SHOW_ADS".equals(i.getAction())).findFirst().get();
        assertFalse(adsOff.getBooleanExtra("EXTRA_BROADCAST_SHOW_ADS", true));

        // One row is written straight into the call-list table, so the lock code has something to
        // remove.
        CallTaskRoomDatabase.Companion.getDatabase(debug).getOpenHelper().getWritableDatabase()
                .execSQL("INSERT INTO calltask_table_4 (numberB, order_field) VALUES (?, ?)", new Object[]{"101", 0});
        debug.findViewById(ViewIds.scrtPr).performLongClick();
        enterCode("181219830");
        assertFalse(settings().isPremiumPurchased());
        // Removing premium empties the call list asynchronously, so the test waits up to 5 s for
        // the count to reach zero.
        idleUntil(() -> callTasks() == 0);
        assertEquals(0, callTasks());
    }

    private static int callTasks() {
        // Counts rows through the raw open helper rather than through Room's DAO. The cursor is
        // closed by try-with-resources.
        try (Cursor c = CallTaskRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                .getOpenHelper().getWritableDatabase().query("SELECT COUNT(*) FROM calltask_table_4")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void backClosesTheAppWhenItIsNotTheDefaultDialer() throws Exception {
        MainActivity main = startMain();
        main.onBackPressed();
        // When the app is not the default dialer, back finishes the screen at once.
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAsDefaultDialerFirstHandsTheRoleBack() throws Exception {
        // The app is made the default dialer, and two other dial handlers are registered, so back
        // must first hand the role to one of them.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class))
                .setDefaultDialerPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The field is static, so it is reset here, and a value left by an earlier test cannot
        // choose the target.
        MainActivity.defaultDialerPackage = "";
        // There are two ACTION_DIAL handlers, and the check below expects com.android.dialer
        // rather than the first one registered.
        for (String dialer : new String[]{"com.example.dialer", "com.android.dialer"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = dialer;
            info.activityInfo.name = dialer + ".Dial";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = dialer;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), info);
        }
        MainActivity main = startMain();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(130, request.requestCode);
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, request.intent.getAction());
        // The role goes back to the system dialer.
        assertEquals("com.android.dialer", request.intent.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));

        // Feeding RESULT_OK back is what finishes the screen; until then it stays open.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitMenuItemClosesTheApp() throws Exception {
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        // The exit item is clicked only after the second tab has been selected and the looper
        // idled.
        shadowOf(main).clickMenuItem(R.id.action_exit_fr2);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startAsDefaultDialerUnderMethodTwoOpensTheEmptyScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class))
                .setDefaultDialerPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Method 2 is stored before the start, as the method spinner would store it.
        settings().prefs.edit().putInt("METHOD_DIALER__", 2).apply();
        MainActivity main = startMain();
        ((TextView) main.findViewById(ViewIds.phonenumber)).setText("+79001234567");
        main.findViewById(ViewIds.startCall).performClick();
        // Starting a call as default dialer under method 2 launches EmptyActivity. Built from that
        // intent, the screen must stay open.
        Intent empty = nextStarted();
        assertEquals(EmptyActivity.class.getName(), empty.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(EmptyActivity.class, empty).setup().get().isFinishing());
    }

    @Test
    public void instructionPictureFillsTheScreenUntilItsButtonClosesIt() {
        FullScreenImage image = Robolectric.buildActivity(FullScreenImage.class).setup().get();
        // A non-null drawable shows that the picture was loaded into the view.
        assertNotNull(((ImageView) image.findViewById(R.id.full_screen_image)).getDrawable());
        image.findViewById(R.id.full_screen_close).performClick();
        assertTrue(image.isFinishing());
    }
}

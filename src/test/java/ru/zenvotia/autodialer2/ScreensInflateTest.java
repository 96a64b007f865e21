/*
 * Opens each screen of the app through its own activity class, asserts that the listed controls
 * are shown, and saves a PNG of each window under target/screens. NATIVE graphics mode makes
 * Robolectric render real pixels into the pictures. shows idles the main looper first so that
 * layout and posted work finish. start builds an activity from an intent retargeted at its class.
 * Screens that read stored data get it first: a serialized call task is passed as an extra or
 * written to settings.
 */
package ru.zenvotia.autodialer2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.billing.BillingTestBase;
import app.calltask.data.CallTaskEntity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import ru.zenvotia.autodialer2.activities.EditItemInCallList;
import ru.zenvotia.autodialer2.activities.ManuallyAddToCallListActivity;
import ru.zenvotia.autodialer2.activities.SettingsActivity;
import ru.zenvotia.autodialer2.phone.CallActivity;
import ru.zenvotia.autodialer2.phone.CallActivityCallByList;
import ru.zenvotia.autodialer2.utils.DebugActivity;

/** Every screen opens through its own class and shows its controls; a picture of each goes to target/screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensInflateTest extends BillingTestBase {

    /**
     * One call task serialized with Gson. It goes to the edit screen as an extra and into settings
     * for the call-by-list screen; the order of the constructor arguments fixes which field each
     * value fills.
     */
    private static final String ITEM = new Gson().toJson(
            new CallTaskEntity(1, "5550102", 0, "2", "90000", "0", "", "12", "", "office", "", "", "0", "1"));

    /** Asserts that each control is on screen, then draws the window into target/screens/NAME.png. */
    private static void shows(View root, String name, int... controls) throws Exception {
        idle();
        for (int id : controls) {
            // isShown needs the view and all its ancestors visible and attached. A missing id
            // makes findViewById return null, which throws NullPointerException instead of failing
            // with the named message.
            assertTrue(name + ": " + root.getResources().getResourceEntryName(id), root.findViewById(id).isShown());
        }
        // createBitmap throws on a zero width or height, as before any layout, so the root must
        // already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when the folder already exists, and its result is ignored.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View start(Class<? extends Activity> screen, Intent intent) {
        // setClass overrides any component in the intent, so callers pass only data and extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get().getWindow().getDecorView();
    }

    @Test
    public void mainScreenBothTabsAndThePurchaseDialog() throws Exception {
        MainActivity main = startMain();
        shows(main.getWindow().getDecorView(), "main-dialer", R.id.tabs, R.id.phonenumber, R.id.spinnerDialerMethod, R.id.startCall);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shows(main.getWindow().getDecorView(), "main-call-list", R.id.tabs, R.id.recyclerViewListCalls, R.id.fabAddToCallList);

        // Tapping the purchase item opens a DialogFragment, and the first DialogFragment in the
        // manager is taken as the purchase dialog.
        main.findViewById(R.id.purchaseItem).performClick();
        idle();
        DialogFragment purchase = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).findFirst().get();
        // requireDialog throws if the fragment has no dialog yet, which is why the looper is idled
        // after the click.
        shows(purchase.requireDialog().getWindow().getDecorView(), "purchase", R.id.inapp_inventory, R.id.buttonCancelBuy);
    }

    @Test
    public void addAndEditItemScreens() throws Exception {
        shows(start(ManuallyAddToCallListActivity.class, new Intent()), "add-item",
                R.id.numberEditText_additemactivity, R.id.buttonNumberCalls_additemactivity, R.id.editTextComment, R.id.OKAddItemToCallList);
        View edit = start(EditItemInCallList.class, new Intent().putExtra("extra_json_to_action_activity", ITEM));
        shows(edit, "edit-item", R.id.numberEditText_additemactivity, R.id.edittextExtNumber_additemactivity, R.id.OKAddItemToCallList);
    }

    @Test
    public void callScreens() throws Exception {
        // The call screen dismisses a locked keyguard; Robolectric's unlocked one rejects its null callback.
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        shows(start(CallActivity.class, new Intent().setData(Uri.parse("tel:5550102"))), "call",
                R.id.numberInfo, R.id.buttonSpeakerphone, R.id.buttonMic, R.id.hangup);
        // What the call list tab's start button stores before it opens the call-by-list screen.
        settings().prefs.edit().putString("current_calltask_for_calling_in_call_list", ITEM).commit();
        shows(start(CallActivityCallByList.class, new Intent()), "call-by-list",
                R.id.recyclerViewCallProcedureByList, R.id.buttonPause_callbylist, R.id.buttonFinish_callbylist);
    }

    @Test
    public void settingsAndDebugScreens() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shows(settings.getWindow().getDecorView(), "settings", android.R.id.list_container);
        SettingsActivity.SettingsFragment list = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // At least six bound rows shows that the preference list has been filled.
        assertTrue(list.getListView().getChildCount() >= 6);
        shows(start(DebugActivity.class, new Intent()), "debug", R.id.textviewVersion, R.id.switchIsEnableDebug);
    }
}

/*
 * Drives SettingsActivity through Robolectric, takes its SettingsFragment from the content frame
 * and exercises each preference by firing its change listener or clicking it, then checks the
 * stored settings, started intents, dialogs and fragments. open() builds the activity and keeps
 * the controller that fragment() and the tests read later, so every test calls open() before
 * touching a preference. The @After hook puts back the static state the screen changes (default
 * night mode and SettingsActivity's static flags), which would otherwise carry into the next test.
 * settings() and idle() are inherited from BillingTestBase.
 */
package ru.zenvotia.autodialer2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telecom.TelecomManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import app.ads.ViewIds;
import app.billing.BillingTestBase;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;

/** Each preference of the settings screen, from a started SettingsActivity. */
public class SettingsScreenTest extends BillingTestBase {

    /**
     * Controller of the current test's activity, replaced on each open(); the theme test relies on
     * get() returning the recreated activity rather than the first one.
     */
    private ActivityController<SettingsActivity> controller;

    /**
     * setup() takes the activity through create, start and resume, so the fragment and its
     * preferences exist by the time fragment() looks them up.
     */
    private SettingsActivity.SettingsFragment open() {
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        return fragment();
    }

    /**
     * Looked up again on every call instead of cached, so after a recreation it returns the new
     * activity's fragment; the cast throws if anything else sits in android.R.id.content.
     */
    private SettingsActivity.SettingsFragment fragment() {
        return (SettingsActivity.SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Resolves a preference by the string resource holding its key; the generic return lets
     * callers assign straight to SwitchPreference, and the result is null when the key is not on
     * the screen, which paidPremiumEntryIsRemoved checks.
     */
    private <T extends Preference> T pref(SettingsActivity.SettingsFragment f, int key) {
        return f.findPreference(f.getString(key));
    }

    /** The chooser the support e-mail starts from the application context: an ACTION_SENDTO to the support address. */
    private static void assertSupportEmailSent() {
        // The chooser is read from the application's shadow, not the activity's, and
        // getNextStartedActivity takes it off the queue, so a second check in the same test sees
        // only a newer chooser.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // getSchemeSpecificPart drops the scheme and keeps only the address; the subject is only
        // required to start with the support string, leaving whatever follows it unchecked.
        assertEquals("support@app.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(RuntimeEnvironment.getApplication().getString(R.string.support)));
    }

    /**
     * Runs after every test so that a theme change, returnToMain or isOpen left set by one test
     * cannot change how the next one starts.
     */
    @After
    public void close() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        SettingsActivity.returnToMain = false;
        SettingsActivity.isOpen = false;
    }

    @Test
    public void themeSetsNightModeAndRecreatesTheScreen() throws Exception {
        // AppCompat recreates every activity it still holds: forget those of earlier tests.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The field is private and static, hence setAccessible and get(null); if it is absent,
        // getDeclaredField throws and the test fails before opening anything.
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        open();
        SettingsActivity first = controller.get();
        assertTrue(SettingsActivity.isOpen);
        // Per the assertion below, list value "2" must end in MODE_NIGHT_YES; callChangeListener
        // returns true only when the listener accepts the value.
        assertTrue(pref(fragment(), R.string.listTheme).callChangeListener("2"));
        // The recreation is posted to the main looper, so it has happened only after idle().
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertNotSame(first, controller.get());
        assertTrue(first.isDestroyed());
        // Exactly one fragment in the new activity: the recreated screen must not stack a second
        // SettingsFragment on the one restored from state.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());

        // Back from the re-themed screen reopens the main screen.
        controller.get().onBackPressed();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // assertEquals on the whole flag word means CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void defaultDialerShowsItsNameAndAClickAsksForTheRole() {
        String own = RuntimeEnvironment.getApplication().getPackageName();
        // With this app as the default dialer, the summary must show the app's own name.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class)).setDefaultDialerPackage(own);
        SettingsActivity.SettingsFragment f = open();
        Preference defaultApp = pref(f, R.string.defaultApp);
        assertEquals(f.getString(R.string.app_name), defaultApp.getSummary());

        // Another package becomes the default before the click, so the click has a role to ask
        // for.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class)).setDefaultDialerPackage("com.android.dialer");
        defaultApp.performClick();
        ShadowActivity.IntentForResult request = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The request code is checked as 135; the result delivered below is matched to this same
        // request.
        assertEquals(135, request.requestCode);
        assertEquals(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER, request.intent.getAction());
        assertEquals(own, request.intent.getStringExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME));

        // Turned down: the summary names the dialer that stays the default.
        PackageInfo phone = new PackageInfo();
        phone.packageName = "com.android.dialer";
        phone.applicationInfo = new ApplicationInfo();
        phone.applicationInfo.packageName = phone.packageName;
        phone.applicationInfo.nonLocalizedLabel = "Phone";
        // The package is installed with a label first so the summary can resolve "Phone";
        // receiveResult then hands the cancelled result to the activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(phone);
        shadowOf(controller.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Phone", defaultApp.getSummary());
    }

    @Test
    public void extensionMethodIsStoredAndEnablesTheDigitDelayOnlyForTones() {
        SettingsActivity.SettingsFragment f = open();
        Preference delay = pref(f, R.string.delayBetweenDialExtNumber);
        assertTrue(delay.isEnabled());

        // Value "2" is stored as sim mode 2 and disables the digit delay; switching back to "1"
        // stores 1 and enables it again.
        assertTrue(pref(f, R.string.listExtDialMethod).callChangeListener("2"));
        assertEquals(2, settings().getSimMode());
        assertFalse(delay.isEnabled());

        assertTrue(pref(f, R.string.listExtDialMethod).callChangeListener("1"));
        assertEquals(1, settings().getSimMode());
        assertTrue(delay.isEnabled());

        // The delay listener takes seconds as an Integer: 3 is stored as 3 × 1000 = 3000 ms, and
        // the summary shows "3" followed by the seconds unit.
        assertTrue(delay.callChangeListener(3));
        assertEquals(3000L, settings().getDelayMillis());
        assertTrue(delay.getSummary().toString().contains("3 " + f.getString(R.string.sec)));
    }

    @Test
    public void speakerphoneSwitchIsStoredForTheCallScreens() {
        SwitchPreference speaker = pref(open(), R.string.switchDefaultSpeakerphone_key);
        assertFalse(speaker.isChecked());
        // performClick flips the switch and writes the new value through the preference's
        // listener.
        speaker.performClick();
        assertTrue(settings().isSpeakerphoneEnabled());
        // The same value read through app.dialer2.PreferencesProvider, which is what the call
        // screens read.
        assertTrue(app.dialer2.PreferencesProvider.getSettings(RuntimeEnvironment.getApplication()).isSpeakerphoneEnabled());

        // A full teardown must clear isOpen; a fresh screen then shows the stored value as
        // checked.
        controller.pause().stop().destroy();
        assertFalse(SettingsActivity.isOpen);
        assertTrue(((SwitchPreference) pref(open(), R.string.switchDefaultSpeakerphone_key)).isChecked());
    }

    @Test
    public void unpaidPremiumEntryNamesWhatIsMissingAndOpensThePurchaseDialog() {
        SettingsActivity.SettingsFragment f = open();
        Preference premium = pref(f, R.string.premium_version_preferences_key);
        // The title joins four strings with single spaces, the third being the "and" string.
        assertEquals(f.getString(R.string.premium_version_preferences) + " " + f.getString(R.string.premium_version_preferences2)
                + " " + f.getString(R.string.and) + " " + f.getString(R.string.premium_version_preferences3), premium.getTitle());
        premium.performClick();
        // The purchase dialog is a fragment, found by its tag only after idle() lets the
        // transaction commit.
        idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("make_purchase_fragment_dialog"));
    }

    @Test
    public void paidPremiumEntryIsRemoved() {
        // Set before open(), so the entry is already gone when the screen is built.
        settings().setFullPremiumVersion(true);
        assertNull(pref(open(), R.string.premium_version_preferences_key));
    }

    @Test
    public void supportDialogOkSendsTheSupportEmail() {
        pref(open(), R.string.support_preferences_key).performClick();
        // getLatestDialog returns the last dialog created, here the support dialog, cast to
        // AppCompat's AlertDialog so its buttons can be fetched.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The e-mail chooser is checked only after idle(), and the dialog must be dismissed as
        // well.
        assertSupportEmailSent();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateLikeOpensTheStorePageAndDislikeTheSupportEmail() {
        SettingsActivity.SettingsFragment f = open();
        pref(f, R.string.rate_preferences_key).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ViewIds.likeAppTV).performClick();
        // The store page is started from the activity, so it is read from the activity's shadow,
        // unlike the support e-mail.
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + f.requireContext().getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());

        // A second click builds a fresh dialog, which getLatestDialog now returns; its dislike
        // view leads to the same support e-mail.
        pref(f, R.string.rate_preferences_key).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dislikeAppTV).performClick();
        assertSupportEmailSent();
    }
}

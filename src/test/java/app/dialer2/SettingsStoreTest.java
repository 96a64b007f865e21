/*
 * Checks that the app's several accessors for settings all read the same preferences, and what a
 * fresh store returns. The first test builds and tears down MainActivity on a two-SIM telephony
 * shadow so the dual-SIM flag gets written. It then writes three values through one handle and
 * reads them back through four entry points and their alias getters. The second test reads the
 * defaults of an untouched store.
 */
package app.dialer2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.dialer.extensions.ConfigKt;
import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.prefs.SettingsKt;

/** The settings store is one store under every name the code reaches it by. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Test
    public void valueWrittenUnderOneNameIsReadUnderEveryOther() {
        Context context = RuntimeEnvironment.getApplication();
        // Two SIM slots make the flag that MainActivity stores come out true, and all four
        // dual-SIM getters must then agree.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneCount(2);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // stores the dual-SIM flag
        SettingsPrefs store = q.m.i.d.o(context);
        store.setNumberOfCalls(4);
        n.a.b.a.a.n(store.prefs, "METHOD_DIALER__", 2); // as the method spinner writes it
        store.setIntervalBetweenCalls(7);

        // Four entry points from different packages. Each must see the values written through
        // store, so one that keeps its own separate preferences fails here.
        for (SettingsPrefs s : Arrays.asList(SettingsKt.getSettings(context), ConfigKt.getConfig(context),
                PreferencesProvider.getSettings(context), config.prefs.store.PreferencesProvider.getInstance(context))) {
            assertEquals(4, s.getNumberOfCalls());
            // The spinner value 2 must come back from all three method getters, showing that they
            // share one key.
            assertEquals(Arrays.asList(2, 2, 2), Arrays.asList(s.getMethod(), s.getMethodDialer(), s.getAutoDialMode()));
            assertEquals(7, s.getIntervalBetweenCalls());
            assertEquals(Arrays.asList(true, true, true, true),
                    Arrays.asList(s.isDualSimPhone(), s.isDualSim(), s.isDualSimEnabled(), s.getHasDualSim()));
        }
    }

    @Test
    public void freshStoreGivesOneCallWithoutDurationOnTheFreeList() {
        SettingsPrefs s = SettingsKt.getSettings(RuntimeEnvironment.getApplication());
        // A fresh store gives one call, method 0, extension method 1 and a free-list limit of 10
        // rows.
        assertEquals(Arrays.asList(1, 0, 1, 10), Arrays.asList(s.getNumberOfCalls(), s.getMethod(),
                s.getMethodDialingExtension(), s.getNoPremiumDatabaseMaxSize()));
        assertEquals(Arrays.asList(false, false, false), Arrays.asList(s.getCallDurationEnabled(),
                s.isDurationEnabledAndroidPhone(), s.isFullPremiumVersion()));
        assertEquals(1000L, s.getDelayBetweenDigits());
    }
}

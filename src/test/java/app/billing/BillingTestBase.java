/*
 * Base for billing tests. Before each test it clears PremiumHelper's static billing state. Its
 * startMain pumps the main looper until three purchase items are loaded, so every test starts on a
 * fresh app with the product list already in place.
 */
package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dialer.PremiumHelper;
import app.dialer2.SettingsPrefs;

import java.util.Collections;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import ru.zenvotia.autodialer2.AppTestBase;
import ru.zenvotia.autodialer2.MainActivity;

/** Starts MainActivity as the launcher does, on a fresh app: no purchase of an earlier test left over. */
public abstract class BillingTestBase extends AppTestBase {

    @Before
    public void forgetEarlierPurchases() {
        // PremiumHelper's fields are static and outlive a single test. Resetting them stops a view
        // model or purchase list from an earlier test from leaking into this one.
        PremiumHelper.billingViewModel = null;
        PremiumHelper.purchaseItems = Collections.emptyList();
    }

    protected static SettingsPrefs settings() {
        return q.m.i.d.o(RuntimeEnvironment.getApplication());
    }

    /** MainActivity once the billing stand-in's three products reached SkuDetailsHandler. */
    protected static MainActivity startMain() {
        MainActivity activity = AppTestBase.startMain();
        // Waits until exactly three items are loaded. The product dialog tests rely on that count
        // being reached before anything is clicked.
        idleUntil(() -> PremiumHelper.purchaseItems.size() == 3);
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

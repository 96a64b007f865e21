package app.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.dialer2.SettingsPrefs;
import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;
import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

/** At start the app revokes a paid version whose stored purchase's order id is in the remote bad list. */
@RunWith(RobolectricTestRunner.class)
public class BadPurchaseCheckTest {

    @Before
    public void freshSingletons() throws Exception {
        // Database singletons and the lifecycle library's Application-holding factory outlive a test.
        LocalBillingDb.Companion.setINSTANCE(null);
        CallTaskRoomDatabase.Companion.setINSTANCE(null);
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    @Test
    public void listedOrderIdRevokesOnlyItsVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs store = q.m.i.d.o(context);
        store.setFullPremiumVersion(true);
        store.setVersionWithoutAds(true);
        store.prefs.edit().putString("COMMON_BAD_PURCHASES___", "GPA.01;GPA.02").apply();
        Thread insert = new Thread(() -> LocalBillingDb.Companion.getInstance(context).purchaseDao().insert(
                purchase("GPA.02", "full_premium_version_3"), purchase("GPA.07", "version_without_ads_3")));
        insert.start();
        insert.join(5000);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 250 && !store.prefs.getBoolean("IS_BAD_PURCHASER___________", false); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Arrays.asList(false, true, true), Arrays.asList(store.isFullPremiumVersion(),
                store.prefs.getBoolean("FULL_PREMIUM_VERSION_BAD_PURCHASE__", false),
                store.prefs.getBoolean("IS_BAD_PURCHASER___________", false)));
        assertTrue(store.isVersionWithoutAds());
        main.pause().stop().destroy();
    }

    private static Purchase purchase(String orderId, String sku) {
        try {
            return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\"}", "sig");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

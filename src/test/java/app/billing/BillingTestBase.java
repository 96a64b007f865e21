package app.billing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.dialer.PremiumHelper;
import app.dialer2.SettingsPrefs;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;
import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

/** Starts MainActivity as the launcher does, on a fresh app: no singleton of an earlier test left over. */
@RunWith(RobolectricTestRunner.class)
public abstract class BillingTestBase {

    @Before
    public void forgetEarlierApps() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        LocalBillingDb.Companion.setINSTANCE(null);
        CallTaskRoomDatabase.Companion.setINSTANCE(null);
        PremiumHelper.billingViewModel = null;
        PremiumHelper.purchaseItems = Collections.emptyList();
    }

    protected static SettingsPrefs settings() {
        return q.m.i.d.o(RuntimeEnvironment.getApplication());
    }

    /** MainActivity once the billing stand-in's three products reached SkuDetailsHandler. */
    protected static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> PremiumHelper.purchaseItems.size() == 3);
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Room and the billing stand-in work on their own threads: idle the main looper until done (5 s at most). */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

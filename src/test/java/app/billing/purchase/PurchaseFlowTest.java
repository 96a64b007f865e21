/*
 * Drives the in-app purchase flow end to end: the product dialog opened from settings or from the
 * main screen, a product picked but not paid, purchases recorded through
 * BillingClient.recordTestPurchase, and a recorded purchase whose order id is on the remote bad
 * list. Assertions read three places that must agree: the SettingsPrefs flags, row counts in
 * LocalBillingDb tables, and the main screen's banner and purchase button. Each test relies on
 * BillingTestBase having cleared static premium state and waited for the three products.
 */
package app.billing.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ViewIds;
import app.billing.BillingTestBase;
import app.dialer.PremiumHelper;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;
import ru.zenvotia.autodialer2.activities.SettingsActivity;
import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

public class PurchaseFlowTest extends BillingTestBase {

    /**
     * Finds the purchase dialog by its tag and waits until its adapter holds three products. The
     * explicit measure and layout to 1000 by 2000 create the view holders;
     * findViewHolderForAdapterPosition returns null for rows never laid out.
     */
    private static RecyclerView productList(FragmentActivity activity) throws InterruptedException {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("make_purchase_fragment_dialog");
        RecyclerView list = dialog.requireDialog().findViewById(ViewIds.inapp_inventory);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * The argument is pasted straight into the SQL, so it may carry a WHERE clause, as the
     * entitlement checks below do. The try-with-resources closes the cursor after the single count
     * is read.
     */
    private static int count(String table) {
        try (Cursor c = LocalBillingDb.Companion.getInstance(RuntimeEnvironment.getApplication()).query("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void premiumPreferenceOpensDialogListingTheThreeProducts() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Preference premium = fragment.findPreference(settings.getString(R.string.premium_version_preferences_key));
        // performClick goes through the preference's own click handling, which shows the dialog.
        // idle lets the fragment transaction commit.
        premium.performClick();
        idle();

        RecyclerView list = productList(settings);
        StringBuilder titles = new StringBuilder();
        // Before any purchase, every one of the three rows must be enabled. Titles are joined with
        // ';' so a failed assertion shows what was listed.
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertTrue(row.isEnabled());
            titles.append(((TextView) row.findViewById(R.id.sku_title)).getText()).append(';');
        }
        assertTrue(titles.toString(), titles.toString().contains("Full premium version"));
    }

    @Test
    public void pickingAProductRunsTheFlowAnsweredUnpaidSoNothingChanges() throws Exception {
        MainActivity main = startMain();
        main.findViewById(ViewIds.purchaseItem).performClick();
        idle();
        // Row 0 is the first product. The flow is answered without payment, so the dialog closes
        // and no flag, table row or visible control changes.
        productList(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        assertNull(main.getSupportFragmentManager().findFragmentByTag("make_purchase_fragment_dialog"));
        assertFalse(settings().isFullPremiumVersion() || settings().isPremiumVersionWithAds() || settings().isVersionWithoutAds());
        assertEquals(0, count("purchase_table"));
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.purchaseItem).getVisibility());
    }

    @Test
    public void recordedFullPurchaseIsEntitledAndHidesAds() throws Exception {
        MainActivity main = startMain();
        RelativeLayout banner = main.findViewById(ViewIds.layoutAdvertisement);
        // Before the purchase the banner layout holds one child; a purchase without ads must leave
        // it empty.
        assertEquals(1, banner.getChildCount());

        BillingClient.recordTestPurchase(main, "full_premium_version_3");
        // The purchase reaches the prefs asynchronously, so the test waits for the without-ads
        // flag rather than idling once.
        idleUntil(() -> settings().isVersionWithoutAds());

        assertEquals(1, count("purchase_table"));
        // full_premium_version_3 is also a table name here. It must hold one entitled row, and
        // AugmentedSkuDetails must mark that sku as no longer purchasable.
        assertEquals(1, count("full_premium_version_3 WHERE entitled = 1"));
        assertEquals(1, count("AugmentedSkuDetails WHERE sku = 'full_premium_version_3' AND canPurchase = 0"));
        // A full purchase sets all three flags, so it also counts as with-ads and without-ads. The
        // with-ads purchase below sets only its own flag.
        assertTrue(settings().isFullPremiumVersion() && settings().isPremiumVersionWithAds());
        assertTrue(PremiumHelper.hasAnyPaidVersion(main));
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, main.findViewById(ViewIds.purchaseItem).getVisibility());
    }

    @Test
    public void recordedWithAdsPurchaseKeepsTheBanner() throws Exception {
        MainActivity main = startMain();
        BillingClient.recordTestPurchase(main, "premium_version_with_ads_3");
        idleUntil(() -> settings().isPremiumVersionWithAds());

        assertFalse(settings().isFullPremiumVersion() || settings().isVersionWithoutAds());
        // The with-ads product keeps the single banner child and leaves the purchase button
        // visible.
        assertEquals(1, ((RelativeLayout) main.findViewById(ViewIds.layoutAdvertisement)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.purchaseItem).getVisibility());
    }

    @Test
    public void purchaseInTheRemoteBadListIsRevokedAtTheNextStart() throws Exception {
        // The list as remote config would have fetched it; the first order id the stand-in gives is GPA.test-1.
        n.b.c.c.b().d_3.a(n.b.c.o.o_2.class).c().h.a.put("autodialer2_bad_purchases", "GPA.other;GPA.test-1");
        // The bad-list entry is in place before the first start. The order id assertion ties that
        // entry to the purchase recorded here.
        MainActivity first = startMain();
        assertEquals("GPA.test-1", BillingClient.recordTestPurchase(first, "version_without_ads_3").getOrderId());
        idleUntil(() -> settings().isVersionWithoutAds());

        // onCreate starts the check on a worker thread; the purchases observer (SkuDetailsHandler) runs
        // from onStart on, here once the check is done.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).create();
        // Polls at most 100 times at 50 ms, about 5 s, for the worker's bad-purchaser flag, ending
        // early once it appears. The looper is not pumped, so onStart has not run yet.
        for (int i = 0; i < 100 && !settings().prefs.getBoolean("IS_BAD_PURCHASER___________", false); i++) {
            Thread.sleep(50);
        }
        second.start().resume();
        idleUntil(() -> false);

        // Revocation clears the without-ads entitlement, records it under its own bad-purchase key
        // and marks the user as a bad purchaser.
        assertFalse(settings().isVersionWithoutAds());
        assertTrue(settings().prefs.getBoolean("VERSION_WITHOUT_ADS_BAD_PURCHASE__", false));
        assertTrue(settings().prefs.getBoolean("IS_BAD_PURCHASER___________", false));
    }
}

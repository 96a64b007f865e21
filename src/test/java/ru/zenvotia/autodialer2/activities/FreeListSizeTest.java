/*
 * Fills the call-list table up to the free limit with raw SQL, opens the add screen as the
 * call-list tab's add button launches it, and checks what pressing OK does. With the free version,
 * OK shows a dialog and saves nothing until a rewarded video raises the limit by
 * NO_PREMIUM_REWARDED_ROWS___. With the premium-with-ads purchase recorded, OK saves at once and
 * shows no dialog. Everything that crosses threads is awaited with idleUntil, and rows are counted
 * straight from the table.
 */
package ru.zenvotia.autodialer2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.ads.ViewIds;
import app.billing.BillingTestBase;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;

/** The free call list holds NO_PREMIUM_DATABASE_MAX_SIZE rows; a rewarded video or a paid version lets one more in. */
public class FreeListSizeTest extends BillingTestBase {

    private static SupportSQLiteDatabase callList() {
        // The same Room database the app uses, opened through its helper so the tests can insert
        // and count rows without the DAO.
        return CallTaskRoomDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
    }

    private static int rows() {
        try (Cursor c = callList().query("SELECT COUNT(*) FROM calltask_table_4")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** A full free list, then the add screen as the call list tab's add button opens it, with a number typed in. */
    private static ManuallyAddToCallListActivity addScreenOnFullList(MainActivity main, int limit) {
        // Inserts limit rows with numbers "10" + i and order 0 to limit minus 1. With a limit of
        // 10, the numbers run from 100 to 109.
        for (int i = 0; i < limit; i++) {
            callList().execSQL("INSERT INTO calltask_table_4 (numberB, order_field, repetitions, duration, sim_id, status, ext_number)"
                    + " VALUES (?, ?, '1', '-1', '0', '1', '')", new Object[]{"10" + i, i});
        }
        main.findViewById(ViewIds.fabAddToCallList).performClick();
        // The add screen is built from the intent that the button queued, so it gets the same
        // extras as in the app.
        ManuallyAddToCallListActivity add = Robolectric.buildActivity(ManuallyAddToCallListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(ViewIds.numberEditText_additemactivity)).setText("+79001234567");
        return add;
    }

    @Test
    public void rewardedVideoRaisesTheLimitAndLetsTheAddScreenSave() throws Exception {
        // Read before startMain, from the untouched store, before any reward raises it.
        int limit = settings().getNoPremiumMaxSize();
        MainActivity main = startMain();
        // Waits until the rewarded video is reported loaded, so it can be shown when asked for.
        idleUntil(() -> settings().prefs.getBoolean("IS_REWARDED_VIDEO_AD_LOADED__", false));
        ManuallyAddToCallListActivity add = addScreenOnFullList(main, limit);
        // Waits until the add screen has recognized the full list.
        idleUntil(() -> add.limitReached);

        add.findViewById(ViewIds.OKAddItemToCallList).performClick();
        Dialog noPremium = ShadowDialog.getLatestDialog();
        assertTrue(noPremium.isShowing());
        // The first OK shows the no-premium dialog and writes no row.
        assertEquals(limit, rows());

        View increaseList = noPremium.findViewById(ViewIds.increaseRowsBtn);
        assertEquals(View.VISIBLE, increaseList.getVisibility());
        increaseList.performClick();
        idleUntil(() -> !add.limitReached);
        // The new limit is the old one plus the stored reward rows; with the defaults seen in
        // RemoteConfigTest, 10 + 2 = 12.
        assertEquals(limit + settings().prefs.getInt("NO_PREMIUM_REWARDED_ROWS___", -1), settings().getNoPremiumMaxSize());

        add.findViewById(ViewIds.OKAddItemToCallList).performClick();
        idleUntil(() -> rows() == limit + 1);
        assertEquals(limit + 1, rows());
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
    }

    @Test
    public void paidVersionSavesPastTheLimit() throws Exception {
        int limit = settings().getNoPremiumMaxSize();
        MainActivity main = startMain();
        // Records a purchase of premium_version_with_ads_3 through
        // BillingClient.recordTestPurchase, then waits until settings report it.
        BillingClient.recordTestPurchase(main, "premium_version_with_ads_3");
        idleUntil(() -> settings().isPremiumVersionWithAds());
        ManuallyAddToCallListActivity add = addScreenOnFullList(main, limit);
        // Waits until the inserted rows can be read, since limitReached is not awaited in this
        // test.
        idleUntil(() -> rows() == limit);

        add.findViewById(ViewIds.OKAddItemToCallList).performClick();
        idleUntil(() -> rows() == limit + 1);
        // No dialog was shown during the whole test, so the paid version passes the limit without
        // the no-premium dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(add.limitReached);
        assertEquals(limit + 1, rows());
    }
}

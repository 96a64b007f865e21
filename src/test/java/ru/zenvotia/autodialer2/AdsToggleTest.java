/*
 * Sends the show-ads broadcast to a started MainActivity, first with the extra false and then with
 * true, idling the main looper after each so the receiver runs. The advertisement layout must lose
 * and then regain its single child, while the purchase item goes GONE and back to VISIBLE. The
 * toggle must work both ways on the same activity.
 */
package ru.zenvotia.autodialer2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.ViewIds;
import app.billing.BillingTestBase;

import org.junit.Test;

public class AdsToggleTest extends BillingTestBase {

    @Test
    public void showAdsBroadcastHidesAndShowsBannerAndPurchaseItem() throws Exception {
        MainActivity main = startMain();
        RelativeLayout banner = main.findViewById(ViewIds.layoutAdvertisement);
        View purchaseItem = main.findViewById(ViewIds.purchaseItem);
        // One child before any broadcast shows the banner is in place right after start.
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, purchaseItem.getVisibility());

        main.sendBroadcast(new Intent("ACTION_BROADCAST_SHOW_ADS").putExtra("EXTRA_BROADCAST_SHOW_ADS", false));
        idle();
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, purchaseItem.getVisibility());

        main.sendBroadcast(new Intent("ACTION_BROADCAST_SHOW_ADS").putExtra("EXTRA_BROADCAST_SHOW_ADS", true));
        idle();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, purchaseItem.getVisibility());
    }
}

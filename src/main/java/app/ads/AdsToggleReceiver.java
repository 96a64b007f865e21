/*
 * Receives a broadcast carrying a boolean extra and switches the bound MainActivity between its
 * ads-on and ads-off state. The handling runs inside a try block, and any exception is caught and
 * passed with an "SIC_2 e:" prefix to the error call instead of escaping the receiver.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import r.a.a;

import ru.zenvotia.autodialer2.MainActivity;

public final class AdsToggleReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public AdsToggleReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            q.o.c.h.f("context");
            throw null;
        } else if (intent != null) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // A bundle without this key counts as false, so the activity takes the
                    // hide-ads branch.
                    boolean showAds = extras.getBoolean("EXTRA_BROADCAST_SHOW_ADS", false);
                    a.d.a("SIC_2 CCZ_ receiver isShowAds=" + showAds, new Object[0]);
                    // Both branches switch the banner and the purchase item together.
                    if (showAds) {
                        MainActivity.onAdsEnabled(this.activity);
                        this.activity.showAds();
                        return;
                    }
                    MainActivity.onAdsDisabled(this.activity);
                    this.activity.hideAds();
                    return;
                }
                // Reached only when the intent has no extras; neither ads method runs on this
                // path.
                q.o.c.h.e();
                throw null;
            } catch (Exception e) {
                a.d.b(n.a.b.a.a.e("SIC_2 e:", e), new Object[0]);
            }
        } else {
            q.o.c.h.f("i");
            throw null;
        }
    }
}

/*
 * Broadcast receiver that asks its MainActivity to show a rewarded video ad when the incoming
 * intent carries a true flag under the reward-video extra key. A false or absent flag does
 * nothing, and any exception thrown while handling is caught and passed with a prefix to the error
 * call.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import r.a.a;

import ru.zenvotia.autodialer2.MainActivity;

public final class RewardVideoReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public RewardVideoReceiver(MainActivity mainActivity) {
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
                    // This key is the one PremiumHelper's DialogButtonListener puts on its
                    // broadcast for button id 0; changing it on one side only would stop that
                    // button from starting the video.
                    boolean showAds = extras.getBoolean("com.example.autodialer2.EXTRA_BROADCAST_SHOW_REWARD_VIDEO_AD", false);
                    a.d.a("SIC_2 CCZ_4 receiver isShowRewardVideoAds=" + showAds, new Object[0]);
                    if (showAds) {
                        this.activity.showRewardedVideoAd();
                        return;
                    }
                    return;
                }
                q.o.c.h.e();
                // Reached only when the intent has no extras, so no ad is requested.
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

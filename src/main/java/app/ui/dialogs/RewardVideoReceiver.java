/*
 * Clears the manual add screen's limitReached flag when a broadcast carries the reward video
 * boolean extra set to true; false or an absent key leaves the flag unchanged. A broadcast with no
 * extras at all raises a NullPointerException that, like any failure here, is caught and passed as
 * text to d.b.
 */
package app.ui.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import r.a.a.d;

import ru.zenvotia.autodialer2.activities.ManuallyAddToCallListActivity;

public final class RewardVideoReceiver extends BroadcastReceiver {

    public final ManuallyAddToCallListActivity activity;

    public RewardVideoReceiver(ManuallyAddToCallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            if(extras == null) {
                throw new NullPointerException();
            }
            boolean isShowRewardVideoAds = extras.getBoolean("ru.zenvotia.autodialer2.EXTRA_BROADCAST_MANUALLYADD_REWARD_VIDEO_AD", false);
            d.a("SIC_2 CCZ_ receiver isShowRewardVideoAds=" + isShowRewardVideoAds, new Object[0]);
            // The flag is only ever cleared here, never set.
            if(isShowRewardVideoAds) {
                activity.limitReached = false;
            }
        } catch (Exception e) {
            d.b("SIC_2 e:" + e, new Object[0]);
        }
    }
}

/*
 * Callback for rewarded video ad events, bound to a MainActivity. Load success and load failure
 * write IS_REWARDED_VIDEO_AD_LOADED__ as true or false, and PremiumHelper.showNoPremiumDialog
 * reads that flag to decide whether to offer its increase-rows button. The reward event raises the
 * no-premium list limit, shows the new limit in a toast and broadcasts that a reward was granted;
 * closing the ad calls back into MainActivity, and the remaining events only pass a message.
 */
package app.ads;

import android.content.Intent;
import android.widget.Toast;

import java.util.Arrays;

import n.b.b.a.a.b0.c;
import n.b.b.a.e.a.xg;

import r.a.a;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;

import app.ui.edit.PrefsStore;

public final class RewardedAdListener implements c {
    public final MainActivity activity;

    public RewardedAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void C0() {
        a.d.a("REK_ onRewardedVideoAdLoaded", new Object[0]);
        n.a.b.a.a.o(q.m.i.d.o(this.activity).prefs, "IS_REWARDED_VIDEO_AD_LOADED__", true);
    }

    @Override
    public void D0(xg reward) {
        PrefsStore store = q.m.i.d.o(this.activity);
        // The sum written is getNoPremiumMaxSize() plus NO_PREMIUM_REWARDED_ROWS___, which counts
        // as 2 when unset; for example a limit of 10 is stored as 12.
        n.a.b.a.a.n(store.prefs, "NO_PREMIUM_DATABASE_MAX_SIZE", q.m.i.d.o(this.activity).getNoPremiumMaxSize() + q.m.i.d.o(this.activity).prefs.getInt("NO_PREMIUM_REWARDED_ROWS___", 2));
        MainActivity mainActivity = this.activity;
        String string = mainActivity.getString(R.string.increased_max_size_list);
        q.o.c.h.b(string, "getString(R.string.increased_max_size_list)");
        // The limit is read again after the write, and that value fills the placeholder in
        // increased_max_size_list.
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(q.m.i.d.o(mainActivity).getNoPremiumMaxSize())}, 1));
        q.o.c.h.b(format, "java.lang.String.format(format, *args)");
        Toast.makeText(mainActivity.getApplicationContext(), format, Toast.LENGTH_LONG).show();
        // Tells any receiver registered for this action that a reward was granted.
        mainActivity.sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_MANUALLYADD_REWADED_VIDEO_AD").putExtra("ru.zenvotia.autodialer2.EXTRA_BROADCAST_MANUALLYADD_REWARD_VIDEO_AD", true));
        a.d.a("REK_ onRewarded", new Object[0]);
    }

    @Override
    public void G() {
        a.d.a("REK_ onRewardedVideoStarted", new Object[0]);
    }

    @Override
    public void J() {
        a.d.a("REK_ onRewardedVideoCompleted", new Object[0]);
    }

    @Override
    public void h0(int i) {
        a.d.a("REK_ onRewardedVideoAdFailedToLoad", new Object[0]);
        // Clearing the flag hides the increase-rows button the next time the no-premium dialog
        // opens.
        n.a.b.a.a.o(q.m.i.d.o(this.activity).prefs, "IS_REWARDED_VIDEO_AD_LOADED__", false);
    }

    @Override
    public void p0() {
        a.d.a("REK_ onRewardedVideoAdClosed", new Object[0]);
        MainActivity.onRewardedAdClosed(this.activity);
    }

    @Override
    public void s0() {
        a.d.a("REK_ onRewardedVideoAdLeftApplication", new Object[0]);
    }

    @Override
    public void t0() {
        a.d.a("REK_ onRewardedVideoAdOpened", new Object[0]);
    }
}

// Stands for com.google.android.gms.ads.reward.RewardedVideoAdListener under its short member names.
package n.b.b.a.a.b0;

import n.b.b.a.e.a.xg;

public interface c {
    /** onRewardedVideoAdLoaded */
    void C0();

    /** onRewarded */
    void D0(xg reward);

    /** onRewardedVideoStarted */
    void G();

    /** onRewardedVideoCompleted */
    void J();

    /** onRewardedVideoAdFailedToLoad */
    void h0(int errorCode);

    /** onRewardedVideoAdClosed */
    void p0();

    /** onRewardedVideoAdLeftApplication */
    void s0();

    /** onRewardedVideoAdOpened */
    void t0();
}

// Stands for com.google.android.gms.ads.reward.RewardedVideoAd; n.b.b.a.e.a.fh is the one implementation.
package n.b.b.a.a.b0;

public interface b_2 {
}

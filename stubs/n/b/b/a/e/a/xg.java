// Stands for com.google.android.gms.ads.reward.RewardItem, the reward a watched video gives.
package n.b.b.a.e.a;

public final class xg {
}

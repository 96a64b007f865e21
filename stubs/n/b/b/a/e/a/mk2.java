// Stands for the Mobile Ads SDK's singleton behind MobileAds.initialize (c) and MobileAds.getRewardedVideoAdInstance (a).
package n.b.b.a.e.a;

import android.content.Context;

public final class mk2 {
    private static final mk2 INSTANCE = new mk2();

    public static mk2 e() {
        return INSTANCE;
    }

    /** There is nothing to set up, so initialization is complete at once. */
    public void c(Context context, String appId, n.b.b.a.a.w.c listener) {
        if (listener != null) {
            listener.a(new n.b.b.a.a.w.b_2());
        }
    }

    public n.b.b.a.a.b0.b_2 a(Context context) {
        return new fh(context);
    }
}

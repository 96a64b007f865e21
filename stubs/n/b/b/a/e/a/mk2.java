// Stands for the Mobile Ads SDK's singleton behind MobileAds.initialize (c) and MobileAds.getRewardedVideoAdInstance (a).
package n.b.b.a.e.a;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class mk2 {
    private static final mk2 INSTANCE = new mk2();

    public static mk2 e() {
        return INSTANCE;
    }

    /** There is nothing to set up, so initialization is complete at once. */
    public void c(Context context, String appId, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    /**
     * Each call gives a new fh, unlike MobileAds.getRewardedVideoAdInstance, which always gives
     * the one singleton object.
     */
    public n.b.b.a.a.b0.b_2 a(Context context) {
        return new fh(context);
    }
}

// Stands for the Mobile Ads SDK's RewardedVideoAd implementation, whose fields MainActivity uses directly.
package n.b.b.a.e.a;

import android.content.Context;

public final class fh implements n.b.b.a.a.b0.b_2 {
    /** The ad service, reached under the lock c. */
    public final qg a = new qg();
    public final Context b;
    public final Object c = new Object();
    /** Holds the app's listener in e; a.m0(d) hands it to the service. */
    public final Listener d = new Listener();

    fh(Context context) {
        this.b = context;
    }

    public static final class Listener {
        public n.b.b.a.a.b0.c e;
    }
}

// Stands for the Mobile Ads SDK's rewarded-video service (stand-in: loads at once; when shown, opens, plays, rewards and closes).
package n.b.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

import n.b.b.a.a.b0.c;
import n.b.b.a.c.b_2;

public final class qg {
    private final Handler main = new Handler(Looper.getMainLooper());
    private fh.Listener holder;
    private boolean loaded;

    /** setRewardedVideoAdListener */
    public void m0(fh.Listener holder) {
        this.holder = holder;
    }

    /** pause: nothing plays in the background. */
    public void B3(b_2 activity) {
    }

    /** resume */
    public void U1(b_2 activity) {
    }

    /** destroy */
    public void H6(b_2 activity) {
        holder = null;
        loaded = false;
    }

    /** isLoaded */
    public boolean V() {
        return loaded;
    }

    /** loadAd */
    public void T5(ch request) {
        // Every load succeeds on a later main-loop turn, so h0 is never called; a real
        // rewarded-video load can fail and report through onRewardedVideoAdFailedToLoad.
        main.post(() -> {
            loaded = true;
            c listener = listener();
            if (listener != null) {
                listener.C0();
            }
        });
    }

    /** show: a loaded video opens, plays to the end, gives its reward and closes. */
    public void Z() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(() -> {
            c listener = listener();
            if (listener != null) {
                listener.t0();
                listener.G();
                listener.J();
                listener.D0(new xg());
                listener.p0();
            }
        });
    }

    private c listener() {
        return holder == null ? null : holder.e;
    }
}

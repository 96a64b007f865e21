// Stands for com.google.android.gms.ads.InterstitialAd (stand-in: loads at once; when shown, opens and closes).
package n.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class k_2 {
    private AdListener listener;
    private boolean loaded;

    public k_2(Context context) {
    }

    /** setAdUnitId: the stand-in serves no ad units, so the id is not used. */
    public void c(String adUnitId) {
    }

    /** setAdListener */
    public void b(AdListener listener) {
        this.listener = listener;
    }

    /** loadAd: the listener set by then hears it loaded. */
    public void a(e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** show: a loaded ad opens and is closed. */
    public void e() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}

// Stands for the Play Billing runnable that reports a product query that timed out.
package n.a.a.a;

import com.android.billingclient.api.SkuDetailsResponseListener;

public final class d0 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public d0(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(w.n_3, null);
    }
}

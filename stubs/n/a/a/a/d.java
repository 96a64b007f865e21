// Stands for BillingClientImpl, the client that BillingClient.newBuilder(...).build() gives (stand-in: connects at once, lists its own three products, answers every purchase flow as cancelled by the user).
package n.a.a.a;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d extends BillingClient {
    final Handler main = new Handler(Looper.getMainLooper());
    /** d_3.b.a is the purchases listener, as the library's broadcast manager holds it. */
    public final Manager d_3;
    /** Subscriptions, subscription updates, extra buy-intent params and pending purchases are supported. */
    public boolean h = true, i = true, j = true, l = true;
    /** Whether the app enabled pending purchases. */
    public boolean p;
    /** Library version, and the account name (none). */
    public String b = "3.0.3", r;
    /** Where ProxyBillingActivity would send its result; no buy intent is ever issued here. */
    public ResultReceiver s;
    private volatile boolean ready;

    public d(boolean pendingPurchases, PurchasesUpdatedListener listener) {
        this.p = pendingPurchases;
        this.d_3 = new Manager(listener);
    }

    /** isReady */
    public boolean b() {
        return ready;
    }

    /** Runs task in the background; onTimeout runs on the main thread if it has not ended by then. */
    public <T> Future<T> f(Callable<T> task, long timeoutMs, Runnable onTimeout) {
        FutureTask<T> future = new FutureTask<>(task);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(future);
        if (onTimeout != null) {
            main.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** Reports a failed result to the purchases listener. */
    public void e(g result) {
        d_3.b.a.a(result, null);
    }

    /** The result when no background call could be made. */
    public g h() {
        return ready ? w.n_3 : w.m;
    }

    /** What every buy intent comes back with: the user closed the purchase sheet. */
    Bundle buyIntent() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BillingResponseCode.USER_CANCELED);
        answer.putString("DEBUG_MESSAGE", "The user cancelled the purchase.");
        return answer;
    }

    @Override
    public boolean isReady() {
        return b();
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // The client is ready at once, with no service to bind to, and setup always reports OK;
        // the library binds to Play's billing service and may report an error or a disconnect.
        ready = true;
        connectedListeners.add(d_3.b.a.listener);
        main.post(() -> listener.onBillingSetupFinished(new g(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        ready = false;
        connectedListeners.remove(d_3.b.a.listener);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            e(w.m);
            return w.m;
        }
        // No purchase sheet is shown. The call returns OK, while the purchases listener later
        // hears USER_CANCELED, so no purchase is ever made through this path.
        Bundle answer = buyIntent();
        g outcome = new g(answer.getInt("RESPONSE_CODE"), answer.getString("DEBUG_MESSAGE"));
        main.post(() -> e(outcome));
        return new g(BillingResponseCode.OK, "");
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(w.m, null);
            return;
        }
        f(new b0(this, params.a, params.b, null, listener), 30000L, new d0(listener));
    }

    /** Lists only purchases a test recorded: no one has bought anything. */
    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(w.m, null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            purchases.addAll(recordedPurchases);
        }
        return new Purchase.PurchasesResult(new g(BillingResponseCode.OK, ""), purchases);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(w.m);
            return;
        }
        // The answer comes from the recorded purchases rather than from Play. An unknown token
        // gives ITEM_NOT_OWNED; a matching token is marked acknowledged in place and gives OK,
        // even if it was already acknowledged.
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase purchase : recordedPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                try {
                    purchase.json.put("acknowledged", true);
                    code = BillingResponseCode.OK;
                } catch (JSONException ignored) {
                    code = BillingResponseCode.ERROR;
                }
            }
        }
        g result = new g(code, "");
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static final class Manager {
        public final Receiver b;

        Manager(PurchasesUpdatedListener listener) {
            b = new Receiver(new Listener(listener));
        }
    }

    public static final class Receiver {
        public final Listener a;

        Receiver(Listener a) {
            this.a = a;
        }
    }

    public static final class Listener {
        final PurchasesUpdatedListener listener;

        Listener(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        /** onPurchasesUpdated */
        public void a(BillingResult result, List<Purchase> purchases) {
            listener.onPurchasesUpdated(result, purchases);
        }
    }
}

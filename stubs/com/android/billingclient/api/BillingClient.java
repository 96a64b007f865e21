// Stands for com.android.billingclient.api.BillingClient (Play Billing 3); n.a.a.a.d does the work.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BillingClient extends n.a.a.a.c {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1,
                SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6,
                ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Purchases recorded by a test's own call to recordTestPurchase; nothing else records one. */
    protected static final List<Purchase> recordedPurchases = new CopyOnWriteArrayList<>();
    /** The purchases listeners of the connected clients. */
    protected static final List<PurchasesUpdatedListener> connectedListeners = new CopyOnWriteArrayList<>();
    private static Context application;

    public static Builder newBuilder(Context context) {
        useApplication(context);
        return new Builder();
    }

    /**
     * The purchases and clients above belong to one application; a new one (each Robolectric test
     * has its own) starts with none.
     */
    private static synchronized void useApplication(Context context) {
        // The library's clients share no state like this. Here, a new application context empties
        // the recorded purchases and connected listeners, so one test's purchases don't carry into
        // the next.
        if (context.getApplicationContext() != application) {
            application = context.getApplicationContext();
            recordedPurchases.clear();
            connectedListeners.clear();
        }
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract Purchase.PurchasesResult queryPurchases(String skuType);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /**
     * For tests only: records a bought, unacknowledged in-app purchase of sku in the app of context.
     * Like a purchase made in Play, it reaches every connected client's purchases listener on the
     * main thread and is listed by queryPurchases from then on.
     */
    public static Purchase recordTestPurchase(Context context, String sku) throws JSONException {
        useApplication(context);
        // Numbering follows the list size, so the first purchase after a reset gets GPA.test-1 and
        // test-token-1. Its purchaseState of 0 reads back as PURCHASED.
        int n = recordedPurchases.size() + 1;
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.test-" + n).put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", "test-token-" + n).put("acknowledged", false).toString(), "");
        recordedPurchases.add(purchase);
        for (PurchasesUpdatedListener listener : connectedListeners) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
        return purchase;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            return new n.a.a.a.d(pendingPurchases, listener);
        }
    }
}

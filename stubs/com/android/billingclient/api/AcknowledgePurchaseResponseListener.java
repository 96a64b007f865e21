// Stands for com.android.billingclient.api.AcknowledgePurchaseResponseListener: told whether an acknowledgement went through.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

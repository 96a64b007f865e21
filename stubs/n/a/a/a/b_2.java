// Stands for AcknowledgePurchaseResponseListener under its short name, a(result) being onAcknowledgePurchaseResponse.
package n.a.a.a;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public interface b_2 extends AcknowledgePurchaseResponseListener {
    void a(g result);

    /** Every result this stand-in gives is a g. */
    @Override
    default void onAcknowledgePurchaseResponse(BillingResult result) {
        a((g) result);
    }
}

/*
 * Requests SKU details for one SKU type and a list of SKUs, as a no-argument Kotlin function bound
 * to a BillingRepository. invoke logs the request and validates the k_2 parameters. It then
 * submits a b0 callable to the client through its f method, with 30000 and a d0 built from the
 * repository. Early failures are handed to the repository's onSkuDetailsResponse.
 */
package app.billing.purchase;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import n.a.a.a.b0;
import n.a.a.a.c;
import n.a.a.a.d;
import n.a.a.a.d0;
import n.a.a.a.g;
import n.a.a.a.k_2;
import n.a.a.a.w;
import n.b.b.a.e.e.b_2;

public final class QuerySkuDetails extends Lambda<Unit> implements Function0<Unit> {
    public final k_2 params;
    public final String skuName;
    public final BillingRepository repository;

    public QuerySkuDetails(BillingRepository billingRepository, String skuName, k_2 skuDetailsParams) {
        super(0);
        this.repository = billingRepository;
        this.skuName = skuName;
        this.params = skuDetailsParams;
    }

    @Override
    public Unit invoke() {
        g result;
        Object[] args = new Object[0];
        r.a.a.d.a("BillingRepository: querySkuDetailsAsync for " + skuName, args);
        c client = BillingRepository.getBillingClient(repository);
        k_2 skuDetailsParams = params;
        d clientImpl = (d) client;
        String skuType = skuDetailsParams.a;
        String tag = "BillingClient";
        // The type is checked for null before the list, so parameters with both null fail with
        // "SKU type must be set". An empty but non-null type passes here and is reported below as
        // w.g_2 instead of throwing.
        if (skuType != null) {
            List<String> skuList = skuDetailsParams.b;
            if (skuList != null) {
                // Every failure here goes to onSkuDetailsResponse with a null second argument instead of
                // throwing.
                if (!clientImpl.b()) {
                    result = w.m;
                    this.repository.onSkuDetailsResponse(result, null);
                } else if (TextUtils.isEmpty(skuType)) {
                    b_2.h(tag, "Please fix the input params. SKU type can't be empty.");
                    result = w.g_2;
                    this.repository.onSkuDetailsResponse(result, null);
                } else if (skuList == null) {
                    b_2.h(tag, "Please fix the input params. The list of SKUs can't be empty.");
                    result = w.f;
                    this.repository.onSkuDetailsResponse(result, null);
                } else {
                    // The repository goes into both b0 and d0; when f returns a non-null future,
                    // nothing more is reported here.
                    Future future = clientImpl.f(new b0(clientImpl, skuType, skuList, null, this.repository), 30000L, new d0(this.repository));
                    if (future == null) {
                        // A null future takes its result from the client's h().
                        result = clientImpl.h();
                        this.repository.onSkuDetailsResponse(result, null);
                    }
                }
                return Unit.INSTANCE;
            }
            throw new IllegalArgumentException("SKUs list must be set");
        }
        throw new IllegalArgumentException("SKU type must be set");
    }
}

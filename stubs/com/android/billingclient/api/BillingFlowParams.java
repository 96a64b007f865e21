// Stands for com.android.billingclient.api.BillingFlowParams: what to buy; its fields live in n.a.a.a.f.
package com.android.billingclient.api;

public final class BillingFlowParams extends n.a.a.a.f {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        /**
         * Appends on each call, where Play Billing keeps only the last product.
         */
        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.g.add(skuDetails);
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}

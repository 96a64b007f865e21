// Stands for com.android.billingclient.api.SkuDetailsParams: which products to list; its fields live in n.a.a.a.k_2.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams extends n.a.a.a.k_2 {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skus) {
            params.b = new ArrayList<>(skus);
            return this;
        }

        public Builder setType(String skuType) {
            params.a = skuType;
            return this;
        }

        /**
         * Play Billing throws when type or list is unset; this stub doesn't.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}

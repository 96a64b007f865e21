// Stands for com.android.billingclient.api.SkuDetails: one product as Play's JSON; the short getters live in n.a.a.a.j.
package com.android.billingclient.api;

import org.json.JSONException;

public final class SkuDetails extends n.a.a.a.j {
    public SkuDetails(String jsonSkuDetails) throws JSONException {
        super(jsonSkuDetails);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return a();
    }

    public String getType() {
        return b();
    }

    public String getTitle() {
        return b.optString("title");
    }

    public String getPrice() {
        return b.optString("price");
    }

    public String getDescription() {
        return b.optString("description");
    }
}

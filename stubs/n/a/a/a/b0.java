// Stands for the Play Billing call behind querySkuDetailsAsync (stand-in: answers from its own table of the app's three products).
package n.a.a.a;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class b0 implements Callable<Void> {
    /** Product id, title, price and description of each product offered. */
    private static final String[][] PRODUCTS = {
            {"full_premium_version_3", "Full premium version", "$4.99", "Unlimited call list, no ads"},
            {"premium_version_with_ads_3", "Premium version with ads", "$2.99", "Unlimited call list, with ads"},
            {"version_without_ads_3", "Version without ads", "$1.99", "No ads"}};

    private final d client;
    private final String skuType;
    private final List<String> skus;
    private final SkuDetailsResponseListener listener;

    public b0(d client, String skuType, List<String> skus, String unused, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<SkuDetails> found = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            // Only inapp queries for these three ids find anything; any other type comes back as
            // OK with an empty list, whereas the library asks Play for either type.
            if (SkuType.INAPP.equals(skuType) && skus.contains(product[0])) {
                found.add(new SkuDetails(new JSONObject().put("productId", product[0]).put("type", skuType)
                        .put("title", product[1]).put("price", product[2]).put("description", product[3]).toString()));
            }
        }
        client.main.post(() -> listener.onSkuDetailsResponse(new g(BillingResponseCode.OK, ""), found));
        return null;
    }
}

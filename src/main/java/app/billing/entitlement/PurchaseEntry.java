/*
 * Wraps a Purchase read back from purchase_table. getPurchases sets id afterwards, and sku is
 * taken from the Purchase once, at construction.
 */
package app.billing.entitlement;

import com.android.billingclient.api.Purchase;

/** A row of purchase_table: a purchase as Play reported it. */
public final class PurchaseEntry {
    public int id;
    public final String sku;
    public final Purchase data;

    public PurchaseEntry(Purchase data) {
        this.data = data;
        this.sku = data.getSku();
    }
}

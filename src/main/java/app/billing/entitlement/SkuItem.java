/*
 * InAppSkuCallable fills it column by column, and BillingAdapterBase shows it, disabling rows
 * whose canPurchase is false.
 */
package app.billing.entitlement;

/**
 * A row of table AugmentedSkuDetails: a product as Play lists it, and whether it can still be
 * bought. skuDetailSource is the product's JSON (column originalJson).
 */
public final class SkuItem {
    public boolean canPurchase;
    public String sku;
    public String type;
    public String price;
    public String title;
    public String description;
    public String skuDetailSource;
}

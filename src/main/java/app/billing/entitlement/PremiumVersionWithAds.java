/*
 * Its class alone selects the table in CachedPurchaseDaoImpl.insert.
 */
package app.billing.entitlement;

/** The row of table premium_version_with_ads_3. */
public final class PremiumVersionWithAds extends Entitlement {
    public PremiumVersionWithAds(boolean entitled) {
        super(entitled);
    }
}

/*
 * Its class alone selects the table in CachedPurchaseDaoImpl.insert.
 */
package app.billing.entitlement;

/** The row of table version_without_ads_3. */
public final class VersionWithoutAds extends Entitlement {
    public VersionWithoutAds(boolean entitled) {
        super(entitled);
    }
}

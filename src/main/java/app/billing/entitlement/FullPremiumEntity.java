/*
 * Its class alone selects the table in CachedPurchaseDaoImpl.insert.
 */
package app.billing.entitlement;

/** The row of table full_premium_version_3. */
public final class FullPremiumEntity extends Entitlement {
    public FullPremiumEntity(boolean entitled) {
        super(entitled);
    }
}

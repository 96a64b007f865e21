/*
 * CachedPurchaseDaoImpl.insert reaches gold_status for it through the fallback branch, not by
 * naming its class.
 */
package app.billing.entitlement;

/** The row of table gold_status. */
public final class GoldStatusEntity extends Entitlement {
    public GoldStatusEntity(boolean entitled) {
        super(entitled);
    }
}

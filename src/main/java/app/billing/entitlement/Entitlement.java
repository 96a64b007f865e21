/*
 * Holds the state every entitlement row shares: a mutable entitled flag and an id that starts at
 * 1.
 */
package app.billing.entitlement;

/**
 * One row of an entitlement table (full_premium_version_3, premium_version_with_ads_3,
 * version_without_ads_3, gold_status): each table holds a single row, id 1.
 */
public abstract class Entitlement {
    public boolean entitled;
    public int id = 1;

    protected Entitlement(boolean entitled) {
        this.entitled = entitled;
    }
}

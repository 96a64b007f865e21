/*
 * Binds EntitlementQuery to PremiumVersionWithAds: each row the given query returns becomes that
 * type, whatever table it reads.
 */
package app.billing.entitlement;

import androidx.room.RoomSQLiteQuery;

public final class PremiumWithAdsQuery extends EntitlementQuery<PremiumVersionWithAds> {
    public PremiumWithAdsQuery(CachedPurchaseDaoImpl dao, RoomSQLiteQuery query) {
        super(dao, query);
    }

    @Override
    PremiumVersionWithAds create(boolean entitled) {
        return new PremiumVersionWithAds(entitled);
    }
}

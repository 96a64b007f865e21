/*
 * Binds EntitlementQuery to VersionWithoutAds: each row the given query returns becomes that type,
 * whatever table it reads.
 */
package app.billing.entitlement;

import androidx.room.RoomSQLiteQuery;

public final class VersionWithoutAdsQuery extends EntitlementQuery<VersionWithoutAds> {
    public VersionWithoutAdsQuery(CachedPurchaseDaoImpl dao, RoomSQLiteQuery query) {
        super(dao, query);
    }

    @Override
    VersionWithoutAds create(boolean entitled) {
        return new VersionWithoutAds(entitled);
    }
}

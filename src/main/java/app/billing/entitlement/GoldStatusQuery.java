/*
 * Binds EntitlementQuery to GoldStatusEntity: each row the given query returns becomes that type,
 * whatever table it reads.
 */
package app.billing.entitlement;

import androidx.room.RoomSQLiteQuery;

public final class GoldStatusQuery extends EntitlementQuery<GoldStatusEntity> {
    public GoldStatusQuery(CachedPurchaseDaoImpl dao, RoomSQLiteQuery query) {
        super(dao, query);
    }

    @Override
    GoldStatusEntity create(boolean entitled) {
        return new GoldStatusEntity(entitled);
    }
}

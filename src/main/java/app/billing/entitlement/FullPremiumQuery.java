/*
 * Binds EntitlementQuery to FullPremiumEntity: each row the given query returns becomes that type,
 * whatever table the query reads.
 */
package app.billing.entitlement;

import androidx.room.RoomSQLiteQuery;

public final class FullPremiumQuery extends EntitlementQuery<FullPremiumEntity> {
    public FullPremiumQuery(CachedPurchaseDaoImpl dao, RoomSQLiteQuery query) {
        super(dao, query);
    }

    @Override
    FullPremiumEntity create(boolean entitled) {
        return new FullPremiumEntity(entitled);
    }
}

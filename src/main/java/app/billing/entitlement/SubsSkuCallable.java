/*
 * Only the query passed in differs; InAppSkuCallable.call maps every row.
 */
package app.billing.entitlement;

import androidx.room.RoomSQLiteQuery;

/** The same mapping for the subscription query. */
public final class SubsSkuCallable extends InAppSkuCallable {
    public SubsSkuCallable(SkuDetailsDao dao, RoomSQLiteQuery query) {
        super(dao, query);
    }
}

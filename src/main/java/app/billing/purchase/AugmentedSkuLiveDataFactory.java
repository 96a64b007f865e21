/*
 * Supplies observable lists of stored product details for a BillingRepository, one list per
 * product type. The kind chosen at construction picks the branch: 0 yields one-time purchases
 * (type 'inapp'), 1 yields subscriptions (type 'subs'), and any other value fails. Each invoke
 * opens the repository's local database on first use, gets its SKU DAO, and returns LiveData built
 * for the AugmentedSkuDetails table with a callable that runs the type-filtered query.
 */
package app.billing.purchase;

import androidx.lifecycle.LiveData;

import java.util.List;

import androidx.room.RoomSQLiteQuery;

import app.billing.entitlement.SkuDetailsDao;
import app.billing.entitlement.SkuItem;
import app.billing.entitlement.InAppSkuCallable;
import app.billing.entitlement.SubsSkuCallable;

import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

public final class AugmentedSkuLiveDataFactory extends q.o.c.i implements q.o.b.a<LiveData<List<? extends SkuItem>>> {
    /**
     * Branch selector read on every invoke; only 0 and 1 are handled.
     */
    public final int kind;
    /**
     * The BillingRepository to read from, kept as Object and cast in each branch.
     */
    public final Object target;

    public AugmentedSkuLiveDataFactory(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final LiveData<List<? extends SkuItem>> invoke() {
        switch (kind) {
            case 0: {
                int dbMissing;
                // The database handle is created only when the repository has none, so later calls
                // reuse the stored instance.
                if (((BillingRepository) target).localDb == null) {
                    dbMissing = 1;
                } else {
                    dbMissing = 0;
                }

                if (dbMissing != 0) {
                    BillingRepository repository = (BillingRepository) target;
                    repository.localDb = LocalBillingDb.Companion.getInstance(repository.context);
                }

                // Runs after the lazy assignment above, so accessLocalDb sees the instance just
                // stored rather than null.
                SkuDetailsDao dao = BillingRepository.accessLocalDb((BillingRepository) target).skuDetailsDao();
                // A null DAO stops here; throwing a null reference raises a NullPointerException.
                if (dao == null) {
                    throw (RuntimeException) null;
                }

                // The query has no bind parameters, hence the count 0; the literal type filter is
                // its only difference from the subscription branch.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `AugmentedSkuDetails`.`canPurchase` AS `canPurchase`, `AugmentedSkuDetails`.`sku` AS `sku`, `AugmentedSkuDetails`.`type` AS `type`, `AugmentedSkuDetails`.`price` AS `price`, `AugmentedSkuDetails`.`title` AS `title`, `AugmentedSkuDetails`.`description` AS `description`, `AugmentedSkuDetails`.`originalJson` AS `originalJson` FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
                // The LiveData is created for the AugmentedSkuDetails table name, and the callable
                // gets both the DAO and the acquired query to run.
                return dao.db.e.createLiveData(new String[]{"AugmentedSkuDetails"}, false, new InAppSkuCallable(dao, query));
            }
            case 1: {
                int dbMissing;
                if (((BillingRepository) target).localDb == null) {
                    dbMissing = 1;
                } else {
                    dbMissing = 0;
                }

                if (dbMissing != 0) {
                    BillingRepository repository = (BillingRepository) target;
                    repository.localDb = LocalBillingDb.Companion.getInstance(repository.context);
                }

                SkuDetailsDao dao = BillingRepository.accessLocalDb((BillingRepository) target).skuDetailsDao();
                if (dao == null) {
                    throw (RuntimeException) null;
                }

                // Same select as the in-app branch, filtered to 'subs' instead.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `AugmentedSkuDetails`.`canPurchase` AS `canPurchase`, `AugmentedSkuDetails`.`sku` AS `sku`, `AugmentedSkuDetails`.`type` AS `type`, `AugmentedSkuDetails`.`price` AS `price`, `AugmentedSkuDetails`.`title` AS `title`, `AugmentedSkuDetails`.`description` AS `description`, `AugmentedSkuDetails`.`originalJson` AS `originalJson` FROM AugmentedSkuDetails WHERE type = 'subs'", 0);
                return dao.db.e.createLiveData(new String[]{"AugmentedSkuDetails"}, false, new SubsSkuCallable(dao, query));
            }
            default: {
                // Any kind other than 0 or 1 ends in a NullPointerException.
                throw (RuntimeException) null;
            }
        }
    }
}

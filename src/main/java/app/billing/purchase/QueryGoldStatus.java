/*
 * Produces LiveData over the single row of the gold_status table, as a no-argument Kotlin function
 * bound to a BillingRepository. invoke opens the local billing database through LocalBillingDb
 * when the repository has none yet. It then takes the cached purchase DAO and hands it, with an
 * acquired query, to GoldStatusQuery inside createLiveData.
 */
package app.billing.purchase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.billing.entitlement.CachedPurchaseDaoImpl;
import app.billing.entitlement.GoldStatusEntity;
import app.billing.entitlement.GoldStatusQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

public final class QueryGoldStatus extends Lambda<LiveData<GoldStatusEntity>> implements Function0<LiveData<GoldStatusEntity>> {
    public final BillingRepository repository;

    public QueryGoldStatus(BillingRepository billingRepository) {
        super(0);
        this.repository = billingRepository;
    }

    @Override
    public LiveData<GoldStatusEntity> invoke() {
        // Open the local database on first use
        if (this.repository.database == null) {
            BillingRepository billingRepository = this.repository;
            // Kept on the repository, so every later call skips this branch.
            billingRepository.database = LocalBillingDb.Companion.getInstance(billingRepository.context);
        }
        CachedPurchaseDaoImpl cachedPurchaseDaoImpl = BillingRepository.getDatabase(this.repository).cachedPurchaseDao();
        // No placeholders in the SQL, so 0 bind arguments; LIMIT 1 means at most one row is read.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `gold_status`.`entitled` AS `entitled`, `gold_status`.`id` AS `id` FROM gold_status LIMIT 1", 0);
        return cachedPurchaseDaoImpl.db.e.createLiveData(new String[]{"gold_status"}, false, new GoldStatusQuery(cachedPurchaseDaoImpl, acquire));
    }
}

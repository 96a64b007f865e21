/*
 * Produces LiveData over the single row of the full_premium_version_3 table, as a no-argument
 * Kotlin function bound to a BillingRepository. invoke opens the local billing database through
 * LocalBillingDb if the repository has none yet. It then gets the cached purchase DAO and hands
 * it, with an acquired query, to FullPremiumQuery inside createLiveData.
 */
package app.billing.purchase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.billing.entitlement.CachedPurchaseDaoImpl;
import app.billing.entitlement.FullPremiumEntity;
import app.billing.entitlement.FullPremiumQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

public final class QueryFullPremium extends Lambda<LiveData<FullPremiumEntity>> implements Function0<LiveData<FullPremiumEntity>> {
    public final BillingRepository repository;

    public QueryFullPremium(BillingRepository billingRepository) {
        super(0);
        this.repository = billingRepository;
    }

    @Override
    public LiveData<FullPremiumEntity> invoke() {
        // Open the local database on first use
        if (repository.database == null) {
            BillingRepository billingRepository = repository;
            // Stored on the repository, so later calls find it non-null and reuse it.
            billingRepository.database = LocalBillingDb.Companion.getInstance(billingRepository.context);
        }
        CachedPurchaseDaoImpl cachedPurchaseDaoImpl = BillingRepository.getDatabase(repository).cachedPurchaseDao();
        // The second argument 0 is the bind-argument count, since the SQL has no placeholders;
        // LIMIT 1 caps the result at one row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `full_premium_version_3`.`entitled` AS `entitled`, `full_premium_version_3`.`id` AS `id` FROM full_premium_version_3 LIMIT 1", 0);
        return cachedPurchaseDaoImpl.db.e.createLiveData(new String[]{"full_premium_version_3"}, false, new FullPremiumQuery(cachedPurchaseDaoImpl, acquire));
    }
}

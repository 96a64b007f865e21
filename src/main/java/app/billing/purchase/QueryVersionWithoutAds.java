/*
 * Produces LiveData over the single row of the version_without_ads_3 table, as a no-argument
 * Kotlin function bound to a BillingRepository. invoke opens the local billing database through
 * LocalBillingDb if the repository has none yet. It then gets the cached purchase DAO and passes
 * it, with an acquired query, to VersionWithoutAdsQuery inside createLiveData.
 */
package app.billing.purchase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.billing.entitlement.CachedPurchaseDaoImpl;
import app.billing.entitlement.VersionWithoutAds;
import app.billing.entitlement.VersionWithoutAdsQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

public final class QueryVersionWithoutAds extends Lambda<LiveData<VersionWithoutAds>> implements Function0<LiveData<VersionWithoutAds>> {
    public final BillingRepository repository;

    public QueryVersionWithoutAds(BillingRepository billingRepository) {
        super(0);
        this.repository = billingRepository;
    }

    @Override
    public LiveData<VersionWithoutAds> invoke() {
        // Open the local database on first use
        if (repository.database == null) {
            BillingRepository billingRepository = repository;
            // Assigned to the repository, so later calls skip this branch.
            billingRepository.database = LocalBillingDb.Companion.getInstance(billingRepository.context);
        }
        CachedPurchaseDaoImpl cachedPurchaseDaoImpl = BillingRepository.getDatabase(repository).cachedPurchaseDao();
        // The query has no placeholders, hence 0 bind arguments; LIMIT 1 reads at most one row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `version_without_ads_3`.`entitled` AS `entitled`, `version_without_ads_3`.`id` AS `id` FROM version_without_ads_3 LIMIT 1", 0);
        return cachedPurchaseDaoImpl.db.e.createLiveData(new String[]{"version_without_ads_3"}, false, new VersionWithoutAdsQuery(cachedPurchaseDaoImpl, acquire));
    }
}

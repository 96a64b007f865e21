/*
 * Produces LiveData over the single row of the premium_version_with_ads_3 table, as a no-argument
 * Kotlin function bound to a BillingRepository. invoke opens the local billing database through
 * LocalBillingDb when the repository has none yet. It then fetches the cached purchase DAO and
 * passes it, with an acquired query, to PremiumWithAdsQuery inside createLiveData.
 */
package app.billing.purchase;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import app.billing.entitlement.CachedPurchaseDaoImpl;
import app.billing.entitlement.PremiumVersionWithAds;
import app.billing.entitlement.PremiumWithAdsQuery;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

public final class QueryPremiumWithAds extends Lambda<LiveData<PremiumVersionWithAds>> implements Function0<LiveData<PremiumVersionWithAds>> {
    public final BillingRepository repository;

    public QueryPremiumWithAds(BillingRepository billingRepository) {
        super(0);
        this.repository = billingRepository;
    }

    @Override
    public LiveData<PremiumVersionWithAds> invoke() {
        // Open the local database on first use
        if (repository.database == null) {
            BillingRepository billingRepository = repository;
            // Saved on the repository, so later calls reuse this instance.
            billingRepository.database = LocalBillingDb.Companion.getInstance(billingRepository.context);
        }
        CachedPurchaseDaoImpl cachedPurchaseDaoImpl = BillingRepository.getDatabase(repository).cachedPurchaseDao();
        // Only a non-null DAO reaches the query; a null one ends at throw null, which raises a
        // NullPointerException.
        if (cachedPurchaseDaoImpl != null) {
            // 0 is the bind-argument count, since the SQL has no placeholders; LIMIT 1 keeps it to
            // one row.
            RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `premium_version_with_ads_3`.`entitled` AS `entitled`, `premium_version_with_ads_3`.`id` AS `id` FROM premium_version_with_ads_3 LIMIT 1", 0);
            return cachedPurchaseDaoImpl.db.e.createLiveData(new String[]{"premium_version_with_ads_3"}, false, new PremiumWithAdsQuery(cachedPurchaseDaoImpl, acquire));
        }
        throw null;
    }
}

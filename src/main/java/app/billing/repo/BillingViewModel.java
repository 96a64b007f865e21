/*
 * Owns one BillingRepository per ViewModel. The constructor connects it to Play billing at once,
 * and onCleared ends that connection, so the client lives as long as the ViewModel.
 */
package app.billing.repo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import org.json.JSONException;

import java.util.List;

import app.billing.entitlement.PurchaseEntry;
import app.billing.entitlement.SkuItem;
import app.billing.purchase.BillingRepository;

/**
 * Holds a connected BillingRepository while its screen lives. purchases is the list of in-app
 * products with whether each can still be bought; getPurchases() reads the cached purchases.
 */
public final class BillingViewModel extends AndroidViewModel {
    public final BillingRepository repository;
    public final LiveData<List<SkuItem>> purchases;

    public BillingViewModel(Application application) {
        super(application);
        repository = new BillingRepository(application);
        repository.startDataSourceConnections();
        // Reading this property builds the repository's lazy in-app product LiveData during
        // construction.
        purchases = repository.getInappSkuDetailsListLiveData();
    }

    /** Reads the database: not on the main thread. */
    public List<PurchaseEntry> getPurchases() throws JSONException {
        // getLocalCacheDatabase is the Kotlin property localCacheDatabase, which fetches the
        // database instance on each call.
        return repository.getLocalCacheDatabase().purchaseDao().getPurchases();
    }

    @Override
    protected void onCleared() {
        repository.endDataSourceConnections();
    }
}

/*
 * Drives the Play billing flow. startDataSourceConnections builds the client and connects. A
 * successful setup queries the in-app product list; its answer is stored through skuDetailsDao,
 * and only then are the owned purchases read and processed. Purchases from that query or from
 * onPurchasesUpdated are saved first and then acknowledged when needed. Database work runs in
 * scope on the IO dispatcher, while reconnects run in fresh coroutines on the main thread, and the
 * LiveData properties are built on first read over the same local database.
 */
package app.billing.purchase

import android.content.Context
import androidx.lifecycle.LiveData
import app.billing.entitlement.Entitlement
import app.billing.entitlement.FullPremiumEntity
import app.billing.entitlement.GoldStatusEntity
import app.billing.entitlement.PremiumVersionWithAds
import app.billing.entitlement.SkuItem
import app.billing.entitlement.VersionWithoutAds
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb
import java.util.concurrent.atomic.AtomicInteger

/**
 * Connects to Play billing, stores the products it lists and the purchases it reports in the
 * local billing database, and gives the stored state as LiveData.
 */
class BillingRepository(@JvmField val context: Context) :
    PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {
    /**
     * Assigned only in startDataSourceConnections; any earlier use, endDataSourceConnections
     * included, throws UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient

    // The same database under the names the lazy queries below use.
    @JvmField
    var database: LocalBillingDb? = null
    @JvmField
    var localDb: LocalBillingDb? = null
    /**
     * Calls LocalBillingDb.getInstance on every read; this class keeps no reference of its own.
     */
    val localCacheDatabase: LocalBillingDb
        get() = LocalBillingDb.getInstance(context)

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others launched in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Each lazy value is built on first read by the initializer object given to lazy, which
     * receives this repository.
     */
    val inappSkuDetailsListLiveData: LiveData<List<SkuItem>> by lazy(AugmentedSkuLiveDataFactory(0, this))
    val fullPremiumLiveData: LiveData<FullPremiumEntity> by lazy(QueryFullPremium(this))
    val premiumWithAdsLiveData: LiveData<PremiumVersionWithAds> by lazy(QueryPremiumWithAds(this))
    val versionWithoutAdsLiveData: LiveData<VersionWithoutAds> by lazy(QueryVersionWithoutAds(this))
    val goldStatusLiveData: LiveData<GoldStatusEntity> by lazy(QueryGoldStatus(this))

    fun startDataSourceConnections() {
        // The billing library's builder refuses to build without enablePendingPurchases;
        // setListener routes purchase results to onPurchasesUpdated.
        playStoreBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()
        connectToPlayBillingService()
    }

    fun endDataSourceConnections() = playStoreBillingClient.endConnection()

    private fun connectToPlayBillingService() {
        // Skipping a ready client keeps repeated calls, such as the one after
        // SERVICE_DISCONNECTED, from restarting a live connection.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType(BillingClient.SkuType.INAPP).build()
            // taskExecutionRetryPolicy runs the product query at once on a ready client, otherwise
            // after reconnecting.
            RetryPolicies.taskExecutionRetryPolicy(playStoreBillingClient, this, QuerySkuDetails(this, BillingClient.SkuType.INAPP, params))
        } else {
            // No query or retry starts from a failed setup.
            r.a.a.d.a("BillingRepository: billing setup failed: ${billingResult.debugMessage}")
        }
    }

    override fun onBillingServiceDisconnected() {
        // A new main-thread scope is made for each disconnect, and connectToPlayBillingService is
        // passed by reference to connectionRetryCoroutine.
        CoroutineScope(Dispatchers.Main).launch { connectionRetryCoroutine(::connectToPlayBillingService) }
    }

    /** The products are stored first, then the purchases, which mark their products bought. */
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        // A null list counts as a failure even when the response code is OK.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
            r.a.a.d.a("BillingRepository: querySkuDetailsAsync failed: ${billingResult.debugMessage}")
            return
        }
        scope.launch {
            // Products and purchases run in one coroutine, in order, so purchases are processed
            // only after every product has been stored.
            skuDetailsList.forEach { localCacheDatabase.skuDetailsDao().insertOrUpdate(it) }
            queryPurchases()
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // OK with a null list does nothing; toSet drops equal Purchase objects before
            // processing.
            BillingClient.BillingResponseCode.OK -> purchases?.let { scope.launch { processPurchases(it.toSet()) } }
            // An already owned product is read back from the client so the stored state catches up
            // with a purchase the user already had.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> scope.launch { queryPurchases() }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> connectToPlayBillingService()
            else -> r.a.a.d.a("BillingRepository: onPurchasesUpdated: ${billingResult.debugMessage}")
        }
    }

    private suspend fun queryPurchases() {
        // A null purchasesList processes nothing.
        playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP).purchasesList?.let { processPurchases(it.toSet()) }
    }

    private suspend fun processPurchases(purchases: Set<Purchase>) {
        // Every purchase is saved, pending ones included. Only PURCHASED ones not yet acknowledged
        // are then acknowledged, each by its own token, with results going to
        // PurchaseAcknowledger.instance.
        saveToLocalDatabaseCoroutine(purchases)
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }.forEach {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build()
            playStoreBillingClient.acknowledgePurchase(params, PurchaseAcknowledger.instance)
        }
    }

    /**
     * Runs on the caller's thread; the write goes through CachedPurchaseDaoImpl.insert.
     */
    fun insertEntitlement(entitlement: Entitlement) = localCacheDatabase.cachedPurchaseDao().insert(entitlement)

    object RetryPolicies {
        val attempts = AtomicInteger(0)
        const val baseDelay = 500L

        /** Runs task at once on a ready client, else after connecting and waiting 2 s. */
        fun taskExecutionRetryPolicy(billingClient: BillingClient, listener: BillingRepository, task: () -> Unit) {
            // The ready check is made once. Otherwise the task is not told how the connection
            // went; it simply runs when the 2000 ms delay ends, and the listener's
            // onBillingSetupFinished also runs once setup finishes.
            if (billingClient.isReady) {
                task()
                return
            }
            CoroutineScope(Dispatchers.Main).launch {
                billingClient.startConnection(listener)
                delay(2000L)
                task()
            }
        }
    }

    companion object {
        /**
         * The in-app SKUs asked of Play. They match three entitlement table names; gold_status has
         * no SKU here.
         */
        private val SKUS = listOf("full_premium_version_3", "premium_version_with_ads_3", "version_without_ads_3")

        @JvmStatic
        fun getDatabase(repository: BillingRepository): LocalBillingDb = repository.database!!

        @JvmStatic
        fun accessLocalDb(repository: BillingRepository): LocalBillingDb = repository.localDb!!

        @JvmStatic
        fun getBillingClient(repository: BillingRepository): n.a.a.a.c = repository.playStoreBillingClient
    }
}

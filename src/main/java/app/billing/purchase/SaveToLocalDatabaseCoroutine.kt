/*
 * Skips every purchase not in the PURCHASED state when granting entitlements, yet the final bulk
 * insert still caches the whole set, pending ones included.
 */
package app.billing.purchase

import app.billing.entitlement.FullPremiumEntity
import app.billing.entitlement.PremiumVersionWithAds
import app.billing.entitlement.VersionWithoutAds
import com.android.billingclient.api.Purchase

/**
 * Stores an entitlement for every known SKU among the completed purchases, updates the SKU's
 * availability and then caches all purchases in the local database.
 */
internal suspend fun BillingRepository.saveToLocalDatabaseCoroutine(purchases: Set<Purchase>) {
    for (purchase in purchases) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            continue
        }
        // Any other SKU grants nothing and only reaches the purchase cache.
        when (purchase.sku) {
            "full_premium_version_3" -> {
                FullPremiumEntity(true).apply {
                    insertEntitlement(this)
                    // !entitled is false here, since the entity was built with true, so the SKU is
                    // recorded as no longer available.
                    localCacheDatabase
                        .skuDetailsDao()
                        .update(purchase.sku, !this.entitled)
                }
            }

            "premium_version_with_ads_3" -> {
                PremiumVersionWithAds(true).apply {
                    insertEntitlement(this)
                    localCacheDatabase
                        .skuDetailsDao()
                        .update(purchase.sku, !this.entitled)
                }
            }

            "version_without_ads_3" -> {
                VersionWithoutAds(true).apply {
                    insertEntitlement(this)
                    localCacheDatabase
                        .skuDetailsDao()
                        .update(purchase.sku, !this.entitled)
                }
            }
        }
    }
    // The spread operator passes the set's elements as the insert's varargs, after all entitlement
    // writes are done.
    localCacheDatabase
        .purchaseDao()
        .insert(*purchases.toTypedArray())
}

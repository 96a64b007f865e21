/*
 * Gives the app one Room database for cached billing data, built lazily from the application
 * context, with DAO getters that the generated subclass fills in.
 */
package ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb

import android.content.Context
import androidx.room.Room
import app.billing.entitlement.CachedPurchaseDaoImpl
import app.billing.entitlement.SkuDetailsDao
import m.s.k_2

/**
 * The local billing cache, database purchase_db: the products Play lists (AugmentedSkuDetails),
 * the entitlements and the purchases. Room finds LocalBillingDb_Impl by its name.
 */
abstract class LocalBillingDb : k_2() {
    abstract fun skuDetailsDao(): SkuDetailsDao

    abstract fun cachedPurchaseDao(): CachedPurchaseDaoImpl

    /** The purchases live in the same DAO as the entitlements. */
    fun purchaseDao(): CachedPurchaseDaoImpl = cachedPurchaseDao()

    companion object {
        @Volatile
        var INSTANCE: LocalBillingDb? = null

        // The second read inside the lock keeps concurrent first callers from building two
        // databases; no migrations are registered.
        fun getInstance(context: Context): LocalBillingDb = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, LocalBillingDb::class.java, "purchase_db")
                .build()
                .also { INSTANCE = it }
        }
    }
}

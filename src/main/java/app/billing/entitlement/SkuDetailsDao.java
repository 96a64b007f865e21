/*
 * Keeps AugmentedSkuDetails in step with what Play lists, while the app's own canPurchase flag
 * changes only through update. Both methods write inside db.runInTransaction on the writable
 * database.
 */
package app.billing.entitlement;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.SkuDetails;

import m.s.k_2;

/** The DAO of table AugmentedSkuDetails. */
public final class SkuDetailsDao {
    public final k_2 db;

    public SkuDetailsDao(k_2 db) {
        this.db = db;
    }

    /** Stores a product that Play listed; a product already stored keeps its canPurchase. */
    public void insertOrUpdate(SkuDetails skuDetails) {
        db.runInTransaction(() -> {
            final SupportSQLiteDatabase _db = db.getOpenHelper().getWritableDatabase();
            // A new sku starts with canPurchase 1. For a sku already present the insert is
            // skipped, and the UPDATE below refreshes only the listing columns. For example, a row
            // with canPurchase 0 stays 0 after a fresh listing arrives.
            _db.execSQL("INSERT OR IGNORE INTO `AugmentedSkuDetails` (`sku`,`canPurchase`) VALUES (?,1)", new Object[]{skuDetails.getSku()});
            _db.execSQL("UPDATE `AugmentedSkuDetails` SET `type` = ?, `price` = ?, `title` = ?, `description` = ?, `originalJson` = ? WHERE `sku` = ?",
                    new Object[]{skuDetails.getType(), skuDetails.getPrice(), skuDetails.getTitle(), skuDetails.getDescription(), skuDetails.getOriginalJson(), skuDetails.getSku()});
        });
    }

    public void update(String sku, boolean canPurchase) {
        // canPurchase is written as 1 or 0; a sku with no row matches nothing, so nothing changes.
        db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE `AugmentedSkuDetails` SET `canPurchase` = ? WHERE `sku` = ?", new Object[]{canPurchase ? 1 : 0, sku}));
    }
}

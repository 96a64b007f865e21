/*
 * Reads and writes the billing database through the shared db handle. Entitlement rows go to one
 * of four tables chosen by the entitlement's class. Cached purchases go to purchase_table and come
 * back as PurchaseEntry objects. Writes run inside db.runInTransaction on the writable database.
 * The read goes through DBUtil.query and releases its pooled statement once the cursor is closed.
 */
package app.billing.entitlement;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import m.s.k_2;

/** The DAO of the entitlement tables and of purchase_table, the cached purchases. */
public final class CachedPurchaseDaoImpl {
    /**
     * EntitlementQuery also runs its queries against this same handle.
     */
    public final k_2 db;

    public CachedPurchaseDaoImpl(k_2 db) {
        this.db = db;
    }

    public void insert(Entitlement entitlement) {
        // Any entitlement that is none of the three named classes, such as a GoldStatusEntity, is
        // written to gold_status.
        final String table = entitlement instanceof FullPremiumEntity ? "full_premium_version_3"
                : entitlement instanceof PremiumVersionWithAds ? "premium_version_with_ads_3"
                : entitlement instanceof VersionWithoutAds ? "version_without_ads_3" : "gold_status";
        // entitled is stored as 1 or 0. Every Entitlement starts with id 1, so repeated writes
        // name the same id, and OR REPLACE lets a later write take the place of a row it conflicts
        // with.
        db.runInTransaction(() -> db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO `" + table + "` (`entitled`,`id`) VALUES (?,?)", new Object[]{entitlement.entitled ? 1 : 0, entitlement.id}));
    }

    /** A purchase already cached with the same data is not stored again. */
    public void insert(Purchase... purchases) {
        db.runInTransaction(() -> {
            final SupportSQLiteDatabase _db = db.getOpenHelper().getWritableDatabase();
            for (Purchase purchase : purchases) {
                // Each purchase is stored as its original JSON and signature, the two values
                // getPurchases later passes back to the Purchase constructor.
                _db.execSQL("INSERT OR IGNORE INTO `purchase_table` (`data`,`signature`) VALUES (?,?)", new Object[]{purchase.getOriginalJson(), purchase.getSignature()});
            }
        });
    }

    public List<PurchaseEntry> getPurchases() throws JSONException {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`, `data`, `signature` FROM `purchase_table`", 0);
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final List<PurchaseEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column indexes follow the SELECT order: 0 is id, 1 is data, 2 is signature. The
                // Purchase constructor parses data as JSON, so one unreadable row ends the whole
                // read with JSONException, after the finally block has closed the cursor and
                // released the statement.
                final PurchaseEntry _item = new PurchaseEntry(new Purchase(_cursor.getString(1), _cursor.getString(2)));
                _item.id = _cursor.getInt(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Runs a stored query against SkuDetailsDao's db and turns every row into a SkuItem. Each column
 * is found by name, so the query may list its columns in any order but must return all seven; a
 * missing one throws IllegalArgumentException. The query is kept after each call, not released, so
 * the same callable can run again.
 */
package app.billing.entitlement;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Maps the rows of an AugmentedSkuDetails query to SkuItems. */
public class InAppSkuCallable implements Callable<List<? extends SkuItem>> {
    private final SkuDetailsDao dao;
    private final RoomSQLiteQuery query;

    public InAppSkuCallable(SkuDetailsDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<? extends SkuItem> call() {
        final Cursor _cursor = DBUtil.query(dao.db, query, false, null);
        try {
            // An empty result gives an empty list, never null.
            final List<SkuItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SkuItem _item = new SkuItem();
                // canPurchase is stored as an integer, and any non-zero value reads as true.
                _item.canPurchase = _cursor.getInt(_cursor.getColumnIndexOrThrow("canPurchase")) != 0;
                _item.sku = _cursor.getString(_cursor.getColumnIndexOrThrow("sku"));
                _item.type = _cursor.getString(_cursor.getColumnIndexOrThrow("type"));
                _item.price = _cursor.getString(_cursor.getColumnIndexOrThrow("price"));
                _item.title = _cursor.getString(_cursor.getColumnIndexOrThrow("title"));
                _item.description = _cursor.getString(_cursor.getColumnIndexOrThrow("description"));
                _item.skuDetailSource = _cursor.getString(_cursor.getColumnIndexOrThrow("originalJson"));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}

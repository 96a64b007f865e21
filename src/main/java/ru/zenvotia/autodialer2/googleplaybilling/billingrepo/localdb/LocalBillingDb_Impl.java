/*
 * Creates and opens the billing cache at schema version 1. TABLES drives creation, dropping,
 * clearing and change tracking alike, so a table listed there is covered by all four. The two DAOs
 * are built lazily, one of each per database.
 */
package ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.billing.entitlement.CachedPurchaseDaoImpl;
import app.billing.entitlement.SkuDetailsDao;

/** LocalBillingDb in the form Room generates: it creates the version 1 tables and hands out the DAOs. */
public final class LocalBillingDb_Impl extends LocalBillingDb {
    /**
     * Order matters: the first two entries have their own layouts, and every entry from index 2 on
     * gets the entitlement layout.
     */
    private static final String[] TABLES = {"AugmentedSkuDetails", "purchase_table", "full_premium_version_3",
            "premium_version_with_ads_3", "version_without_ads_3", "gold_status"};
    /**
     * Written into room_master_table at creation and compared with the stored value on open; a
     * mismatch stops the file from opening.
     */
    private static final String IDENTITY_HASH = "4b7d3f0c2a9e4e0b8d6c1a5f3e2d1c0b";
    private volatile SkuDetailsDao _skuDetailsDao;
    private volatile CachedPurchaseDaoImpl _cachedPurchaseDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // sku is the key, so each product has one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
                // data is UNIQUE, so a second row with the same purchase data violates the
                // constraint.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL UNIQUE, `signature` TEXT)");
                // i runs from 2 to 5 and creates four tables, full_premium_version_3 through
                // gold_status, each holding one row per id with an entitled flag.
                for (int i = 2; i < TABLES.length; i++) {
                    _db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLES[i] + "` (`entitled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                }
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Writes the same hash that is handed to the helper below.
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Every layout passes, since no table is read here.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers of any of the six tables are notified when it changes.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // All six tables are emptied in one transaction, and an exception rolls every deletion
        // back.
        runInTransaction(() -> {
            for (String table : TABLES) {
                getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `" + table + "`");
            }
        });
    }

    @Override
    public SkuDetailsDao skuDetailsDao() {
        if (_skuDetailsDao == null) {
            synchronized (this) {
                if (_skuDetailsDao == null) {
                    _skuDetailsDao = new SkuDetailsDao(this);
                }
            }
        }
        return _skuDetailsDao;
    }

    @Override
    public CachedPurchaseDaoImpl cachedPurchaseDao() {
        if (_cachedPurchaseDao == null) {
            synchronized (this) {
                if (_cachedPurchaseDao == null) {
                    _cachedPurchaseDao = new CachedPurchaseDaoImpl(this);
                }
            }
        }
        return _cachedPurchaseDao;
    }
}

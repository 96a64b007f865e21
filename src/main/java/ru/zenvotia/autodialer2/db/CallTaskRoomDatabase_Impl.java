/*
 * Builds and checks the call list database on disk. Room's open helper calls createAllTables for a
 * new file, runs migrations and then onValidateSchema for an older one, and calls onOpen on every
 * open. The identity hash written at creation must match the one handed to the helper, or opening
 * fails. clearAllTables empties the table and reclaims space, and callTaskDao lazily builds one
 * DAO per database.
 */
package ru.zenvotia.autodialer2.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.calltask.data.CallTaskDao;
import app.calltask.data.CallTaskDaoImpl;

/**
 * CallTaskRoomDatabase in the form Room generates: it creates the version 10 table, checks a
 * migrated table against it, and hands out CallTaskDaoImpl.
 */
public final class CallTaskRoomDatabase_Impl extends CallTaskRoomDatabase {
    private volatile CallTaskDaoImpl _callTaskDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 10 is the schema version that files are migrated to.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The NOT NULL text columns carry an empty-text default, so an insert that omits
                // them still succeeds.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `calltask_table_4` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `numberB` TEXT, `order_field` INTEGER NOT NULL, `repetitions` TEXT, `duration` TEXT, `sim_id` TEXT, `status` TEXT, `ext_number` TEXT, `ext_nameB` TEXT NOT NULL DEFAULT '', `comments` TEXT NOT NULL DEFAULT '', `stick_text` TEXT NOT NULL DEFAULT '', `stick_color` TEXT NOT NULL DEFAULT '', `ext_num_del_before_` TEXT NOT NULL DEFAULT '', `is_stop_timer_` TEXT NOT NULL DEFAULT '')");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // INSERT OR REPLACE keeps a single row, and its hash must equal the one handed to
                // RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e2e97345348b8b26d6e1adb4b287b596')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `calltask_table_4`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // The tracker sets up its change tracking on the open database here, and observed
                // queries on calltask_table_4 depend on it.
                internalInitInvalidationTracker(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 14, one per column.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(14);
                // primaryKeyPosition 1 marks _id as the only key column; 0 on the other columns
                // means they are not part of the key.
                _columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("numberB", new TableInfo.Column("numberB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // notNull true must match NOT NULL in the table, or the two layouts compare
                // unequal.
                _columns.put("order_field", new TableInfo.Column("order_field", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("repetitions", new TableInfo.Column("repetitions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("sim_id", new TableInfo.Column("sim_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("ext_number", new TableInfo.Column("ext_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("ext_nameB", new TableInfo.Column("ext_nameB", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columns.put("comments", new TableInfo.Column("comments", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columns.put("stick_text", new TableInfo.Column("stick_text", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columns.put("stick_color", new TableInfo.Column("stick_color", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columns.put("ext_num_del_before_", new TableInfo.Column("ext_num_del_before_", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columns.put("is_stop_timer_", new TableInfo.Column("is_stop_timer_", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("calltask_table_4", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the actual layout of the table as it stands on disk.
                final TableInfo _existing = TableInfo.read(_db, "calltask_table_4");
                // Any difference in a column's name, type, nullability or key position fails the
                // check, and the message shows both layouts so the difference can be found.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "calltask_table_4(app.calltask.data.CallTaskEntity).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e2e97345348b8b26d6e1adb4b287b596");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only calltask_table_4 is observed; there are no views or shadow tables.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), "calltask_table_4");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The rows are deleted inside a transaction, so a failure leaves the table as it was.
            _db.execSQL("DELETE FROM `calltask_table_4`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log so that freed pages can be reclaimed, and closes the
            // cursor at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in
            // one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CallTaskDao callTaskDao() {
        // Fast path without locking once the DAO exists.
        if (_callTaskDao != null) {
            return _callTaskDao;
        }
        synchronized (this) {
            // Checked again under the lock, so concurrent first callers share one DAO.
            if (_callTaskDao == null) {
                _callTaskDao = new CallTaskDaoImpl(this);
            }
            return _callTaskDao;
        }
    }
}

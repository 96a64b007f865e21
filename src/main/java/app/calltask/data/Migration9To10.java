package app.calltask.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrate database from version 9 to version 10 (added ext_num_del_before_ and is_stop_timer_ text fields).
 */
public final class Migration9To10 extends Migration {

    public Migration9To10() {
        super(9, 10);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The '' default keeps existing rows valid under NOT NULL. Each column takes its own
        // statement.
        database.execSQL("ALTER TABLE calltask_table_4 ADD COLUMN ext_num_del_before_ TEXT NOT NULL DEFAULT ''");
        database.execSQL("ALTER TABLE calltask_table_4 ADD COLUMN is_stop_timer_ TEXT NOT NULL DEFAULT ''");
    }
}

package app.calltask.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrate database from version 7 to version 8 (added ext_nameB text field).
 */
public final class Migration7To8 extends Migration {

    public Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // SQLite accepts ADD COLUMN with NOT NULL only when the default is not null. Existing rows
        // get ''.
        database.execSQL("ALTER TABLE calltask_table_4 ADD COLUMN ext_nameB TEXT NOT NULL DEFAULT ''");
    }
}

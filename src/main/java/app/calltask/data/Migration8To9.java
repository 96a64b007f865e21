/*
 * Adds three text columns to calltask_table_4 when Room upgrades the database from version 8 to 9.
 * Each column is NOT NULL with an empty-string default, which SQLite needs in order to fill
 * existing rows, and each is added by its own ALTER statement.
 */
package app.calltask.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrate database from version 8 to version 9 (added comments, stick_text and stick_color text fields).
 */
public final class Migration8To9 extends Migration {

    public Migration8To9() {
        super(8, 9);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE calltask_table_4 ADD COLUMN comments TEXT NOT NULL DEFAULT ''");
        database.execSQL("ALTER TABLE calltask_table_4 ADD COLUMN stick_text TEXT NOT NULL DEFAULT ''");
        database.execSQL("ALTER TABLE calltask_table_4 ADD COLUMN stick_color TEXT NOT NULL DEFAULT ''");
    }
}

/*
 * Gives the app one shared Room database for the call list, built lazily from the application
 * context and brought up to date through registered migrations.
 */
package ru.zenvotia.autodialer2.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import app.calltask.data.CallTaskDao
import app.calltask.data.CallTaskEntity
import app.calltask.data.Migration7To8
import app.calltask.data.Migration8To9
import app.calltask.data.Migration9To10
import m.s.k_2

/**
 * The call list: table calltask_table_4 in database calltasks_database, schema version 10. Room
 * finds the implementation, CallTaskRoomDatabase_Impl, by its name.
 */
@Database(entities = [CallTaskEntity::class], version = 10)
abstract class CallTaskRoomDatabase : k_2() {

    abstract fun callTaskDao(): CallTaskDao

    companion object {
        /**
         * Volatile, so a thread that reads it outside the lock sees a fully built database.
         */
        @Volatile
        var INSTANCE: CallTaskRoomDatabase? = null

        /**
         * Room chains these by their start and end versions to reach version 10 from an older
         * file.
         */
        val FIRST_MIGRATION = Migration7To8()
        val SECOND_MIGRATION = Migration8To9()
        val THIRD_MIGRATION = Migration9To10()

        fun getDatabase(context: Context): CallTaskRoomDatabase = INSTANCE ?: synchronized(this) {
            // The second check inside the lock keeps two threads that both saw null from building
            // two databases.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, CallTaskRoomDatabase::class.java, "calltasks_database")
                .addMigrations(FIRST_MIGRATION, SECOND_MIGRATION, THIRD_MIGRATION)
                .build()
                .also { INSTANCE = it }
        }
    }
}

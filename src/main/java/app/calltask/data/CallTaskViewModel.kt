/*
 * Holds call tasks stored in a Room database and runs the work on them off the main thread: bulk
 * clear and import, a pass that fills in names from the phone's contacts, and flipping a task's
 * status. Every operation goes through one repository, which wraps the DAO of a process-wide
 * database singleton. The only state shared between calls is the job of the last clear. When
 * deleteAll() runs before importItem(), the insert waits for that clear to finish.
 */
package app.calltask.data

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase

/**
 * [ViewModel] class to manage the CallTaskEntities.
 * It allows you to delete, to insert and retrieve a list of CallTaskEntity objects.
 */
class CallTaskViewModel(application: Application) : AndroidViewModel(application) {

    // Builds the shared database on first use
    @JvmField
    val dao = run {
        // Reuses the singleton if it is already set, so the builder runs only when no instance
        // exists yet.
        var database = CallTaskRoomDatabase.INSTANCE
        if (database == null) {
            synchronized(CallTaskRoomDatabase) {
                // The three migrations are registered in order so that an older on-disk schema can
                // be upgraded when the database is opened.
                database = Room.databaseBuilder(
                        application.applicationContext,
                        CallTaskRoomDatabase::class.java,
                        "calltasks_database"
                )
                        .addMigrations(CallTaskRoomDatabase.FIRST_MIGRATION)
                        .addMigrations(CallTaskRoomDatabase.SECOND_MIGRATION)
                        .addMigrations(CallTaskRoomDatabase.THIRD_MIGRATION)
                        .build()
                // Storing the instance lets later ViewModels skip the builder.
                CallTaskRoomDatabase.INSTANCE = database
            }
        }
        // The !! is safe here because every path above leaves database assigned.
        database!!.callTaskDao()
    }

    /**
     * This is the same DAO object under a second name, exposed as a JVM field.
     */
    @JvmField
    val callTaskDao = dao

    /**
     * All reads and writes below go through this repository.
     */
    val repository = CallTaskRepository(dao)


    /**
     * Both streams come straight from the repository, which decides what counts as an active task.
     */
    val callTasks = repository.allTasks
    val callTasksSorted = repository.activeTasks
    /**
     *
     * [Job] that represents the coroutine and allows you to cancel it.
     */

    // The last clearing started; an import waits for it (ImportCsvTask clears, then inserts).
    private var clearing: Job? = null

    /**
     * The returned Job is also kept in clearing, so only the most recent clear is waited on by a
     * later import.
     */
    fun deleteAll() = viewModelScope.launch(Dispatchers.IO) {
        repository.deleteAll()
    }.also { clearing = it }

    suspend fun getAllCalls(): List<CallTaskEntity> {
        return repository.getAllCalls()
    }

    /**
     * If no clear was ever started, clearing is null and the insert runs at once.
     */
    fun importItem(list: List<CallTaskEntity>) = viewModelScope.launch(Dispatchers.IO) {
        clearing?.join()
        repository.insertAll(list)
    }

    /**
     * Returns true when the repository finds any task after currentOrder, for example false when
     * currentOrder belongs to the last task.
     */
    suspend fun getIsNextable(currentOrder: Long): Boolean {
        val nextTask = repository.getNextTask(currentOrder)
        return nextTask != null
    }

    fun refreshNameB(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        val listCalls = getAllCalls()
        var contactsName: String?
        listCalls.forEach { call ->
            contactsName = null
            val phoneNumber = call.numberB
            try {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                    // The number is encoded so that characters such as + or # stay inside a single
                    // path segment of the lookup URI.
                    val uri = Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber)
                    )
                    val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
                    // query time
                    val cursorEx: Cursor? = context.contentResolver.query(uri, projection, null, null, null)

                    if (cursorEx != null) {
                        // Only the first matching contact's display name is used.
                        if (cursorEx.moveToFirst()) {
                            val columnIndex = cursorEx.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                            contactsName = cursorEx.getString(columnIndex)
                        }
                        if (!cursorEx.isClosed) {
                            cursorEx.close()
                        }
                    }
                }
            } catch (e: Exception) {
                r.a.a.d.b(e.localizedMessage)
            }
            if (contactsName != null) {

                // Copies every field of the task and replaces only the name with the contact's
                // display name.
                val newTask = CallTaskEntity(
                        call.id,
                        call.numberB,
                        call.orderField,
                        call.repetitions,
                        call.duration,
                        call.simId,
                        call.status,
                        call.extNumber,
                        contactsName.toString(),
                        call.comments,
                        call.stickText,
                        call.stickColor,
                        call.extNumDelBefore,
                        call.isStopTimer

                )
                // Writes one update for each task whose number matched a contact.
                repository.updateTask(newTask)
            }
        }
    }

    suspend fun toggleStatus(id: Long) {
        val st = repository.getStatus(id)
        // Status 0 becomes "1" and any other value becomes "0", so a stored 2 becomes "0".
        if (st.toInt() == 0) {
            repository.updateStatus(id, "1")
        } else {
            repository.updateStatus(id, "0")
        }
    }

}

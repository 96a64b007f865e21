/*
 * Shows a file picker dialog over device storage. navigateTo lists a directory into items, and
 * show turns items into an AlertDialog whose clicks go to DialogClickListener with codes 0, 1 and
 * 2. The constructor already lists the starting directory, so directoryOnly and filterExtension
 * set afterwards apply only from the next navigateTo call.
 */
package app.dialer

import android.app.Activity
import android.content.DialogInterface
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import ru.zenvotia.autodialer2.R
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.Locale

internal class FileDialog(@JvmField val activity: Activity, directory: File) {
    @JvmField val listeners = ListenerRegistry<FileCallback>()
    @JvmField val itemListeners = ListenerRegistry<FileHandler>()
    val fileListeners get() = listeners
    val directoryListeners get() = itemListeners
    var directoryOnly: Boolean = false
    var showHintButton: Boolean = false
    var filterExtension: String? = null
    @JvmField var currentDir: File? = null
    @JvmField var items: Array<String>? = null

    init {
        // The label lives in the companion object, so each new dialog rewrites it for every
        // instance.
        PARENT_DIR_LABEL = ".." + "     < " + activity.getString(R.string.back) + " >"
        // A missing starting directory falls back to the external storage root.
        navigateTo(if (directory.exists()) directory else Environment.getExternalStorageDirectory())
    }

    fun navigateTo(directory: File) {
        this.currentDir = directory
        val files = ArrayList<String>()
        if (directory.exists()) {
            // No ".." entry is added at the storage root or for a directory without a parent, so
            // the list cannot climb above the root.
            if (directory.absolutePath != Environment.getExternalStorageDirectory().absolutePath) {
                if (directory.parentFile != null) {
                    files.add(PARENT_DIR_LABEL)
                }
            }
            val filtered = directory.list { dir, filename ->
                val file = File(dir, filename)
                if (!file.canRead()) {
                    return@list false
                }
                if (directoryOnly) {
                    return@list file.isDirectory
                }
                // This is a substring test on the lowercased name, so ".csv" also accepts
                // "a.csv.bak" and an uppercase filter matches nothing. Directories always pass, so
                // browsing still works.
                val accept = if (filterExtension != null) filename.lowercase(Locale.getDefault()).contains(filterExtension!!) else true
                accept || file.isDirectory
            } ?: arrayOf()
            // Only the file names are sorted, case-sensitively, so the ".." entry added earlier
            // stays first.
            Arrays.sort(filtered)
            Collections.addAll(files, *filtered)
        }
        items = files.toTypedArray()
    }

    fun show() {
        val dialog = AlertDialog.Builder(activity)
        dialog.setTitle(currentDir!!.path)
        if (directoryOnly) {
            dialog.setPositiveButton(activity.getString(R.string.select_directory), DialogClickListener(0, this)!!)
        }
        if (showHintButton) {
            dialog.setNeutralButton(activity.getString(R.string.hint), DialogClickListener(1, this)!!)
        }
        dialog.setNegativeButton(activity.getString(android.R.string.cancel), CancelDialogListener.INSTANCE)
        dialog.setItems(items, DialogClickListener(2, this)!!)
        val file_dialog = dialog.create()
        file_dialog.show()
        // The dialog's buttons are reachable only after show, so the neutral button's color is set
        // after the first show call.
        file_dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.greenFlat1))
        file_dialog.show()
    }

    companion object {

        @JvmField var PARENT_DIR_LABEL = ".."
    }
}

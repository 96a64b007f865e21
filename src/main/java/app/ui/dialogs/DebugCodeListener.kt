/*
 * Dialog button handler: when the EditText holds a fixed code (leading and trailing whitespace
 * ignored), it starts DebugActivity, which is skipped if context is null. It then dismisses the
 * dialog in every case.
 */
package app.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import ru.zenvotia.autodialer2.utils.DebugActivity

class DebugCodeListener(
    private val editText: EditText,
    private val context: Context?
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val state = editText.text.toString()
        if (state.trim() == "133144") {
            context?.startActivity(Intent(context, DebugActivity::class.java))
        }
        dialog.dismiss()
    }
}

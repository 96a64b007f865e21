/*
 * Handles the dialog's click by comparing the trimmed input with two fixed codes. One code calls
 * y(true) on the result of q.m.i.d.o, broadcasts EXTRA_BROADCAST_SHOW_ADS as false and asks for
 * the purchase settings item to refresh. The other calls y(false), broadcasts the ads extra as
 * true, sends the same refresh and deletes all call tasks. Any other text only closes the dialog.
 */
package app.dialer

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.calltask.data.CallTaskViewModel
import ru.zenvotia.autodialer2.utils.DebugActivity

class DebugDialogClickListener(private val activity: DebugActivity, private val input: EditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {

                if (input.text.toString().trim() == "181219831") {

                    q.m.i.d.o(activity).y(true)
                    val sendIntent = Intent("ACTION_BROADCAST_SHOW_ADS").putExtra("EXTRA_BROADCAST_SHOW_ADS", false)
                    activity.sendBroadcast(sendIntent)
                    val sendIntentAds = Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM").putExtra("EXTRA_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM", true)
                    activity.sendBroadcast(sendIntentAds)


                }

                if (input.text.toString().trim() == "181219830") {

                    q.m.i.d.o(activity).y(false)
                    val sendIntent = Intent("ACTION_BROADCAST_SHOW_ADS").putExtra("EXTRA_BROADCAST_SHOW_ADS", true)
                    activity.sendBroadcast(sendIntent)

                    val sendIntentAds = Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM").putExtra("EXTRA_BROADCAST_REFRESH_PURCHASE_SETTINGS_ITEM", true)
                    activity.sendBroadcast(sendIntentAds)
                    // The view model is scoped to the activity, so this is the same instance any
                    // other ViewModelProvider(activity) lookup returns.
                    val model = ViewModelProvider(activity).get(CallTaskViewModel::class.java)
                    model.deleteAll()
                }



        // The dialog is dismissed for every input, whether or not it matched a code.
        dialog.dismiss()
    }
}

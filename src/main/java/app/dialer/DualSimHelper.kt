/*
 * Adds extras that pick a SIM slot to a call intent: many slot key names at once, plus the
 * matching telecom phone account. The caller builds the intent and starts it afterwards, and
 * applySimSlot only changes it in place.
 */
package app.dialer

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat

object DualSimHelper {
    /**
     * In applySimSlot, every key here receives the same slot number, 0 or 1.
     */
    val SIM_SLOT_EXTRAS: Array<String>

    init {
        SIM_SLOT_EXTRAS = arrayOf(
            "extra_asus_dial_use_dualsim",
            "com.android.phone.extra.slot",
            "slot",
            "simslot",
            "sim_slot",
            "subscription",
            "Subscription",
            "phone",
            "com.android.phone.DialingMode",
            "simSlot",
            "slot_id",
            "simId",
            "simnum",
            "phone_type",
            "slotId",
            "slotIdx",
            "sim_id",
            "simid",
            "slotid",
            "slotidx"
        )
    }


    @SuppressLint("MissingPermission")
    @JvmStatic fun applySimSlot(context: Context, intent: Intent, simSlot: Int) {
        r.a.a.d.a("dualSimCall")
        try {
            // These two extras are set before the permission check. An intent left early for a
            // missing READ_PHONE_STATE still carries them, but has no slot keys or account.
            intent.putExtra("com.android.phone.force.slot", true)
            intent.putExtra("Cdma_Supp", true)
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            val accounts: List<PhoneAccountHandle>? = telecomManager.callCapablePhoneAccounts
            if (simSlot == 1) {
                for (extra in SIM_SLOT_EXTRAS) {
                    intent.putExtra(extra, 1)
                }
                // The account extra is added only when that many accounts exist. With a single
                // account and simSlot 1, only the slot keys are set.
                if (accounts != null && accounts.size > 1) {
                    val phoneAccountHandle = accounts[1]
                    intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandle)
                }
            } else {
                for (extra in SIM_SLOT_EXTRAS) {
                    intent.putExtra(extra, 0)
                }
                if (accounts != null && accounts.size > 0) {
                    val phoneAccountHandle = accounts[0]
                    intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", phoneAccountHandle)
                }
            }
        } catch (e: Exception) {
            // The exception is not rethrown, and the intent keeps whatever extras were already
            // added.
            r.a.a.d.b("dualSimCall error:" + e)
        }
    }
}

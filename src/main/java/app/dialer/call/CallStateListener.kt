/*
 * Reacts to telephony call-state changes, but only when the dialer method setting equals 2. On
 * OFFHOOK it sets the offhook flag and may post a delayed SpeakerphoneRunnable. If the duration
 * setting is on, it also starts OverlayService and registers a CallEndReceiver for a stop
 * broadcast. On an IDLE that follows OFFHOOK it stops the service and rechecks the overlay and
 * answer-calls permissions, switching the duration setting off if either fails, then broadcasts
 * the countdown action. The offhook flag is the only state the two branches share, and getInstance
 * lazily creates one shared listener.
 */
package app.dialer.call

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.dialer.SpeakerphoneRunnable
import app.dialer2.PreferencesProvider
import r.a.a.d
import ru.zenvotia.autodialer2.main.OverlayService

class CallStateListener : PhoneStateListener {

    /**
     * Used for every settings read, service call and broadcast below; the many !! uses throw if
     * the listener was built with a null context.
     */
    var currentContext: Context? = null
    @JvmField var receiver: BroadcastReceiver? = null
    /**
     * True from an OFFHOOK until the next IDLE, so IDLE can tell a finished call from an idle
     * state with no call; a RINGING followed by IDLE leaves it false.
     */
    var offhook = false

    constructor(appContext: Context?) : super() {
        currentContext = appContext
    }

    /**
     * Any exception from building the intent or stopping the service is caught, so a failed stop
     * never breaks the IDLE handling that calls it.
     */
    fun stopOverlayService() {
        d.a("DRH_ stopOverlayService")
        try {
            val srev = Intent(currentContext, OverlayService::class.java)
            currentContext!!.stopService(srev)
        } catch (e: Exception) {
            d.b(e.localizedMessage)
        }
    }

    /**
     * Changes no state; the two branches differ only in their message.
     */
    override fun onCallForwardingIndicatorChanged(cfi: Boolean) {
        if (cfi) {
            d.a("HEE_ Call forwarding enabled!")
        } else {
            d.a("HEE_  Call forwarding disabled!")
        }
    }

    override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {

                d.a("DRH_ IDLE")

                // The flag is cleared before the work below, so a repeated IDLE callback does not
                // stop the service or resend the broadcast a second time.
                if (offhook) {
                    d.a("DRH_ IDLE was offhook")
                    offhook = false
                    if (PreferencesProvider.getSettings(currentContext!!).methodDialer == 2) {

                        stopOverlayService()

                        // Starts true, so when the duration setting is already off, nothing below
                        // changes it.
                        var blnCanDrawOverlays = true
                        if (PreferencesProvider.getSettings(currentContext!!).isDurationEnabledAndroidPhone) {
                            // From O_MR1 the system answer is used as is; on older versions a
                            // false answer is checked again by actually adding a view.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                blnCanDrawOverlays =
                                    Settings.canDrawOverlays(currentContext!!)
                            } else {
                                blnCanDrawOverlays = true
                                if (!Settings.canDrawOverlays(currentContext!!)) {
                                    // Probe the overlay permission by briefly adding an empty view
                                    run {
                                        try {
                                            val wm =
                                                currentContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                            val ll = View(currentContext)
                                            val paramsAlarmRemain: WindowManager.LayoutParams
                                            // A 0×0, transparent, non-touchable, non-focusable
                                            // window that is removed at once; if addView throws,
                                            // overlays are treated as not allowed.
                                            paramsAlarmRemain = WindowManager.LayoutParams(
                                                0,
                                                0,
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                                PixelFormat.TRANSPARENT
                                            )
                                            ll.layoutParams = paramsAlarmRemain
                                            wm.addView(ll, paramsAlarmRemain)
                                            wm.removeView(ll)
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                            blnCanDrawOverlays = false
                                        }
                                    }
                                }
                            }
                            // On P and later, a missing ANSWER_PHONE_CALLS grant also counts as
                            // failure, even when overlays are allowed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(
                                    currentContext!!,
                                    Manifest.permission.ANSWER_PHONE_CALLS
                                )
                                != PackageManager.PERMISSION_GRANTED
                            ) {
                                blnCanDrawOverlays = false
                            }
                        }

                        // Example: SDK 29, overlays allowed, ANSWER_PHONE_CALLS denied → flag
                        // false → the setting is saved as false, so the next OFFHOOK does not
                        // start OverlayService.
                        if (!blnCanDrawOverlays) {
                            d.a("DUC_ 7")
                            PreferencesProvider.getSettings(currentContext!!).isDurationEnabledAndroidPhone =
                                false
                        }

                        // Sent on every IDLE that ends a call under method 2, whether or not the
                        // setting was just turned off.
                        val intentBroadcastHandleCountdown =
                            Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_HANDLE_COUNTDOWN")
                        currentContext!!.sendBroadcast(
                            intentBroadcastHandleCountdown
                        )
                    }
                }
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                d.a("DRH_ offhook")
                // Set before the method check; IDLE checks methodDialer again on its own.
                offhook = true
                if (PreferencesProvider.getSettings(currentContext!!).methodDialer == 2) {
                    // The outer catch covers failures while reading the setting; the inner one
                    // covers getting AudioManager and posting.
                    try {
                        if (PreferencesProvider.getSettings(currentContext!!).isSpeakerphoneEnabled) {
                            val c = currentContext!!
                            d.a("CCC_ switchSP")
                            try {
                                // Handler() binds to the current thread's Looper and throws if
                                // there is none; the inner catch then skips the speakerphone step.
                                // The runnable runs after 1100 ms.
                                val audioManager = c.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                                // Switch to speakerphone once the call has settled
                                Handler().postDelayed(SpeakerphoneRunnable(audioManager), 1100L)
                            } catch (e: Exception) {
                                d.b(e.message)
                            }
                        }
                    } catch (e: Exception) {
                        d.b(e.localizedMessage)
                    }
                    // Settings are read again rather than cached, so a value turned off on an
                    // earlier IDLE is seen here.
                    val st = PreferencesProvider.getSettings(currentContext!!)
                    if (st.isDurationEnabledAndroidPhone) {
                        d.a("RVU_ DRG_ here3 swDurationAfterAnswer!!.isChecked true")

                        d.a("DRH_ startOverlayService")
                        val srev = Intent(currentContext, OverlayService::class.java)
                        currentContext!!.startService(srev)
                        // A new receiver is made on each qualifying OFFHOOK; if registration
                        // throws, the field still holds it.
                        receiver = CallEndReceiver(this)
                        try {
                            currentContext!!.registerReceiver(
                                receiver,
                                IntentFilter(
                                    "ru.zenvotia.autodialer2.ACTION_BROADCAST_DURATION_ENABLED_ANDROID_PHONE_STOP"
                                )
                            )

                        } catch (e: Exception) {
                            val msg: String = "e:$e"
                            d.b(msg)
                        }
                    }
                }
            }
            // Ringing changes no state, so a call that is never answered leaves offhook false.
            TelephonyManager.CALL_STATE_RINGING -> {
                d.a("DRH_ SIC_ RINGING")
                d.a("DRH_ CALL_STATE_RINGING")
            }
        }
    }

    companion object {
        var instance: CallStateListener? = null
            private set

        /**
         * Synchronized so concurrent first calls create one instance; later calls ignore their
         * argument, and the first context is kept.
         */
        @Synchronized
        fun getInstance(appContext: Context?): CallStateListener {
            if (instance == null) {
                instance = CallStateListener(appContext)
            }
            return instance!!
        }
    }
}

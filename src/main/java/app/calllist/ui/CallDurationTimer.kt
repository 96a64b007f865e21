/*
 * Counts down a call's remaining time in an overlay and hangs up the active call when the
 * countdown ends. CountDownTimer calls onTick at each interval. onTick turns the remaining
 * milliseconds into an hours, minutes and seconds text and writes it to the overlay service's
 * callDurationInfo_OW view. onFinish then ends the call. On Android 9 and later it uses
 * TelecomManager.endCall, guarded by the ANSWER_PHONE_CALLS check. On older versions it reaches
 * the telephony endCall by reflection, first through TelephonyManager and, if that throws, through
 * ServiceManager and the ITelephony stub.
 */
package app.calllist.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.main.OverlayService
import timber.log.Timber
import java.lang.reflect.Method

/**
 * Keeps the overlay service so both callbacks can reach an application context and the overlay's
 * duration view.
 */
class CallDurationTimer(private val overlayService: OverlayService, duration: Int, millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        Timber.d("DDF_9 onFinish countdowntimer")

        val context: Context = overlayService.getApplicationContext()
        Timber.d("DDF_ here endCallDefaultApp")
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {  // если андроид 9 и выше то используем этот интерфейс
           val telecom = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
           // Without this permission endCall is not attempted, so the call keeps going and only a
           // log line records it.
           if ( ContextCompat.checkSelfPermission(
                   context,
                   Manifest.permission.ANSWER_PHONE_CALLS
               )
               == PackageManager.PERMISSION_GRANTED) {
               Timber.d("DDF_ here endCallDefaultApp endCall")
               telecom.endCall()
           }else{
               Timber.d("DDF_ here endCallDefaultApp no permissions")
           }
        }else{
             try {
                val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val classTM: Class<*>
                // Uses the runtime class of the TelephonyManager instance, because
                // getDeclaredMethod only finds methods declared on that exact class.
                classTM = Class.forName(telManager.javaClass.name)
                val methodGetITelephony: Method? = classTM.getDeclaredMethod("getITelephony")
                if (methodGetITelephony != null) {
                    // getITelephony is not public, so access has to be opened before it can be
                    // invoked.
                    methodGetITelephony.setAccessible(true)
                    // The returned object is the internal telephony interface; endCall is then
                    // looked up on its own runtime class and invoked with no arguments.
                    val telephonyInterface: Any = methodGetITelephony.invoke(telManager)
                    val telephonyInterfaceClass: Class<*> =
                        Class.forName(telephonyInterface.javaClass.name)
                    val methodEndCallTelephonyInterface: Method =
                        telephonyInterfaceClass.getDeclaredMethod("endCall")
                    methodEndCallTelephonyInterface.invoke(telephonyInterface)
                }
            } catch (e: Exception) {
                 // Any failure of the first route, such as a missing method, is logged and the
                 // second route below is tried.
                 var text = "QWE_ TOB_  "
                 text += "" + e.message + " \n " + e.cause
                 Timber.e(text)
                       try {
                           val itelephonyClass =
                               Class.forName("com.android.internal.telephony.ITelephony")
                           val classArr = itelephonyClass.getClasses()
                           // The first nested class of ITelephony is taken as its stub, whose
                           // asInterface turns a raw binder into the interface.
                           val telephonyStubClass: Class<*> = classArr[0]
                           val serviceManagerClass =
                               Class.forName("android.os.ServiceManager")
                           val serviceManagerNativeClass =
                               Class.forName("android.os.ServiceManagerNative")
                           val getService: Method =
                               serviceManagerClass.getMethod(
                                   "getService",
                                   String::class.java
                               )
                           val tempInterfaceMethod: Method =
                               serviceManagerNativeClass.getMethod(
                                   "asInterface",
                                   IBinder::class.java
                               )
                           // asInterface needs an IBinder, so this local Binder is given an
                           // interface descriptor and passed in to get a service manager object on
                           // which getService can be invoked.
                           val tmpBinder = Binder()
                           tmpBinder.attachInterface(null, "fake")
                           val serviceManagerObject: Any =
                               tempInterfaceMethod.invoke(null, tmpBinder)
                           // Fetches the binder registered under the name phone, which the stub
                           // then wraps as ITelephony.
                           val retbinder = getService.invoke(serviceManagerObject, "phone") as IBinder
                           val serviceMethod: Method = telephonyStubClass.getMethod(
                               "asInterface",
                               IBinder::class.java
                           )
                           val telephonyObject: Any = serviceMethod.invoke(null, retbinder)
                           val telephonyClass: Class<*> = itelephonyClass
                           // endCall is looked up on the ITelephony interface rather than on the
                           // proxy's class, then invoked on the wrapped object.
                           val endCallMethod: Method = telephonyClass.getMethod("endCall")
                           endCallMethod.invoke(telephonyObject)
                       } catch (e: Exception) {
                           // If this route fails too, the error is only logged and the call stays
                           // up.
                           var text = "QWE_ TOB_  "
                           text += "" + e.message + " \n " + e.cause
                           Timber.e(text)
                       }

            }
          }
       }

    override fun onTick(millisUntilFinished: Long) {
        val applicationContext = overlayService.applicationContext

        // Text shown when the remaining time is not formatted below, that is when it is 0 or -1.
        var text_countdown_duration: String? = "00:00"

        val extraInt: Long? = try{
            java.lang.Long.valueOf(millisUntilFinished.toString())
        }catch (e: Exception){
            Timber.e(e.localizedMessage)
            null
        }

        if (extraInt != null && millisUntilFinished.toString() != "-1" && millisUntilFinished.toString().trim() != "" &&
            extraInt != -1L && extraInt != 0L) {

            val duration = java.lang.Long.valueOf(millisUntilFinished.toString())
            // For 3,725,000 ms: 3725 s % 60 gives 5 seconds, 62 min % 60 gives 2 minutes, and 1 h
            // % 24 gives 1 hour.
            val seconds = (duration / 1000).toInt() % 60
            val minutes = ((duration / (1000 * 60)) % 60).toInt()
            val hours = ((duration / (1000 * 60 * 60)) % 24).toInt()
            var sec = seconds.toString()
            var min = minutes.toString()
            var hour = hours.toString()
            // With no hours the hour part is empty, and if minutes are also zero the minute part
            // is empty too, so only seconds show.
            if (hours == 0) {
                hour = ""
                if (minutes == 0) {
                    min = ""
                } else {
                    min = ""
                    if (minutes < 10) {
                        min += "0"
                    }
                    min += minutes.toString() + " " + applicationContext.getString(
                        R.string.min
                    ) + " "
                }
            } else {
                // Once hours are present the minute part always shows, even at zero, so 3,605,000
                // ms gives 01, 00 and 05 with their unit strings.
                hour = ""
                if (hours < 10) {
                    hour += "0"
                }
                hour += hours.toString() + " " + applicationContext.getString(R.string.hours) + " "

                min = ""
                if (minutes < 10) {
                    min += "0"
                }
                min += minutes.toString() + " " + applicationContext.getString(R.string.min) + " "
            }

            // Seconds always show, padded to two digits and followed by the localized unit string.
            sec = ""
            if (seconds < 10) {
                sec += "0"
            }
            sec += seconds.toString() + " " + applicationContext.getString(R.string.sec)

            // For 3,725,000 ms this joins 01, 02 and 05, each followed by its unit label.
            text_countdown_duration = hour + min + sec
        }
        // Any exception from setting the overlay text is logged, so a tick never throws out of the
        // timer.
        try {
            overlayService.callDurationInfo_OW.text=text_countdown_duration
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }

    }
}

/*
 * Turns call durations into localized text, names the phone's default dialer app and opens a
 * support email chooser. The three duration formatters share one layout: two-digit zero padding,
 * hours always followed by minutes, minutes dropped when both hours and minutes are zero, and
 * seconds always last. They differ only in the label prefix and in where the numbers come from.
 * The static sendSupportEmail lets callers reach the extension function without a receiver of
 * their own.
 */
package app.dialer

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import ru.zenvotia.autodialer2.R

object DialerUtils {
    /**
     * Both instance and Companion refer to the object itself.
     */
    @JvmField val instance: DialerUtils = this
    @JvmField val Companion: DialerUtils = this

    /**
     * Forwards to the sendSupportEmail extension declared below, with utils as the receiver.
     */
    @JvmStatic fun sendSupportEmail(utils: DialerUtils, context: Context) = utils.sendSupportEmail(context)

    /**
     * Converts millis to text so that the String overload's parsing and checks apply to both
     * forms.
     */
    fun formatDurationString(context: Context, millis: Long) = formatDurationString(context, millis.toString())

    /**
     * Returns this app's name when it is the default dialer. Otherwise it returns the default
     * dialer's label, or failing that the first app that answers ACTION_DIAL, and the system
     * unknown-name string when the package is not installed.
     */
    fun getDefaultDialerName(context: Context?): String {
        val telecomManager: TelecomManager? = context?.getSystemService(TelecomManager::class.java)

        val defaultDialerPackage = telecomManager?.defaultDialerPackage
        if (defaultDialerPackage != context?.packageName) {

            val callAppList: MutableList<String> = ArrayList()
            val callHandlers = Intent()
            callHandlers.action = Intent.ACTION_DIAL
            val callPack = context?.packageManager?.queryIntentActivities(callHandlers, 0)

            if (callPack != null)
                for (resInfo in callPack) {
                    callAppList.add(resInfo.activityInfo.applicationInfo.packageName)
                }
            // With neither a default dialer nor any ACTION_DIAL handler, the lookup below runs
            // with an empty package name.
            val pkgName = defaultDialerPackage ?: callAppList.firstOrNull() ?: ""
            var appInfo: ApplicationInfo? = null

            try {
                appInfo = context?.packageManager?.getApplicationInfo(pkgName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                appInfo = null
            }
            val callAppName = if (appInfo != null) context?.packageManager?.getApplicationLabel(appInfo) as String else context!!.getString(android.R.string.unknownName)
            return callAppName
        } else {
            return context!!.getString(R.string.app_name)
        }
    }


    /**
     * Example: hours 0, minutes 5, seconds 7 give the call-duration label, a space, then "05 min
     * 07 sec" in the localized unit words. Hours 1, minutes 0, seconds 30 give "01 hours 00 min 30
     * sec". All zeros return the hang-up-immediately text instead, and values of 10 or more are
     * not padded.
     */
    fun formatDuration(context: Context, hours: Int, minutes: Int, seconds: Int): String {


        var hh: String? = null
        var mm: String? = null
        var ss: String? = null

        if(hours == 0 && minutes == 0 && seconds == 0){

            return context.getString(R.string.hang_up_immediately_after_answering)

        } else {

            hh = hours.toString()
            mm = minutes.toString()
            ss = seconds.toString()


            var tempString = ""

            // no hours: minutes are shown only if there are any
            if (hours === 0) {

                tempString = if (minutes === 0) "" else if (minutes < 10) "0" + mm + " " + context.getString(R.string.min) + " " else "" + mm + " " + context.getString(R.string.min) + " "
            } else {
                // hours exist
                tempString += if (hours < 10) "0" + hh + " " + context.getString(R.string.hours) + " " else "" + hh + " " + context.getString(R.string.hours) + " "
                // minutes are always shown with the hours
                tempString += if (minutes < 10) "0" + mm + " " + context.getString(R.string.min) + " " else "" + mm + " " + context.getString(R.string.min) + " "
            }

            tempString += if (seconds < 10) "0" + ss + " " + context.getString(R.string.sec) else "" + ss + " " + context.getString(R.string.sec)

            return context.getString(R.string.call_duration_colon) + " " + tempString
        }

    }

    /**
     * Uses the same layout as formatDuration but without the call-duration label, so 0, 0, 45
     * gives only "45 sec" with the localized unit.
     */
    fun formatDurationCompact(context: Context, hours: Int, minutes: Int, seconds: Int): String {


        var hh: String? = null
        var mm: String? = null
        var ss: String? = null

        if(hours == 0 && minutes == 0 && seconds == 0){

            return context.getString(R.string.hang_up_immediately_after_answering)

        } else {

            hh = hours.toString()
            mm = minutes.toString()
            ss = seconds.toString()


            var tempString = ""

            // no hours: minutes are shown only if there are any
            if (hours === 0) {

                tempString = if (minutes === 0) "" else if (minutes < 10) "0" + mm + " " + context.getString(R.string.min) + " " else "" + mm + " " + context.getString(R.string.min) + " "
            } else {
                // hours exist
                tempString += if (hours < 10) "0" + hh + " " + context.getString(R.string.hours) + " " else "" + hh + " " + context.getString(R.string.hours) + " "
                // minutes are always shown with the hours
                tempString += if (minutes < 10) "0" + mm + " " + context.getString(R.string.min) + " " else "" + mm + " " + context.getString(R.string.min) + " "
            }

            tempString += if (seconds < 10) "0" + ss + " " + context.getString(R.string.sec) else "" + ss + " " + context.getString(R.string.sec)


            return tempString
        }

    }

    /**
     * Treats the string as milliseconds. Text that fails to parse, or -1, gives the not-set text,
     * and 0 gives the hang-up-immediately text.
     */
    fun formatDurationString(context: Context, millis: String): String {

        val parsed = try {
            millis.toLong()
        } catch (e: Exception) {
            return context.getString(R.string.call_duration_not_set)
        }

        if (millis == "-1" || millis.trim() == "" || parsed == -1L) return context.getString(R.string.call_duration_not_set)

        if (parsed == 0L) {

            return context.getString(R.string.hang_up_immediately_after_answering)

        } else {


            // Example: 3725000 ms gives s = 3725, so hh = 1, mm = 2, ss = 5, shown as "01 hours 02
            // min 05 sec". Sub-second remainders are dropped, so 500 ms becomes "00 sec". Hours
            // wrap at 24, so 90000000 ms (25 hours) shows as "01 hours 00 min 00 sec".
            val s = millis.toLong() / 1000
            val ss = s.toInt() % 60
            val mm = (s / 60 % 60).toInt()
            val hh = (s / (60 * 60) % 24).toInt()

            var hh_str: String? = null
            var mm_str: String? = null
            var ss_str: String? = null

            hh_str = hh.toString()
            mm_str = mm.toString()
            ss_str = ss.toString()


            var tempString = ""

            // no hours: minutes are shown only if there are any
            if (hh === 0) {

                tempString = if (mm === 0) "" else if (mm < 10) "0" + mm_str + " " + context.getString(R.string.min) + " " else "" + mm_str + " " + context.getString(R.string.min) + " "
            } else {
                // hours exist
                tempString += if (hh < 10) "0" + hh_str + " " + context.getString(R.string.hours) + " " else "" + hh_str + " " + context.getString(R.string.hours) + " "
                // minutes are always shown with the hours
                tempString += if (mm < 10) "0" + mm_str + " " + context.getString(R.string.min) + " " else "" + mm_str + " " + context.getString(R.string.min) + " "
            }

            tempString += if (ss < 10) "0" + ss_str + " " + context.getString(R.string.sec) else "" + ss_str + " " + context.getString(R.string.sec)


            // Unlike formatDuration, this puts a line break between the label and the time.
            return context.getString(R.string.call_duration_colon) + " \n " + tempString
        }
    }

}



/**
 * Opens a chooser for a mailto intent with an empty body. Its subject joins the support string,
 * the app name and a pipe-separated line of version name, device, model and API level.
 */
fun DialerUtils.sendSupportEmail(context:Context) {
    var packageInfo: PackageInfo? = null
    try {
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    // If the package lookup failed, the version part is empty and the line starts with a pipe.
    val versionName = if (packageInfo != null) packageInfo.versionName else ""

    val api = Build.VERSION.SDK_INT
    try {

        val message =
            versionName + "|" + Build.DEVICE + "|" + Build.MODEL + "|" + api
        val sendto = Intent(
            Intent.ACTION_SENDTO, Uri
                .fromParts(
                    "mailto", "support@app.example", null
                )
        )

        sendto.putExtra(
            Intent.EXTRA_SUBJECT, context!!.resources
                .getString(R.string.support).toString()
                    + ' '.toString() + context!!.getString(R.string.app_name)
                    + ' '.toString() + message
        )
        sendto.putExtra(Intent.EXTRA_TEXT, "")
        sendto.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val intent = Intent.createChooser(
            sendto, context.resources
                .getString(R.string.title_intent_email)
        )
        // FLAG_ACTIVITY_NEW_TASK on the chooser lets startActivity work when the context is not an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } catch (ex: Exception) {
        // Any exception while building or starting the chooser is not rethrown. Only its message
        // goes to r.a.a.d.b.
        r.a.a.d.b(ex.message)
    }

}

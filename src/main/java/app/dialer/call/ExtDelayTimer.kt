/*
 * Runs a countdown on CallActivityCallByList before an extension is dialed. Each tick writes the
 * formatted number and the remaining whole seconds into the call-procedure view. On finish it
 * restores the plain number and launches startDialExtNumber on an IO coroutine stored in callJob.
 */
package app.dialer.call

import android.os.CountDownTimer
import android.widget.TextView
import app.ads.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.phone.CallActivityCallByList

class ExtDelayTimer(
    private val activity: CallActivityCallByList,
    private val number: String,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    constructor(activity: CallActivityCallByList, number: String, delay: Ref.LongRef, millisInFuture: Long, countDownInterval: Long) :
        this(activity, number, millisInFuture, countDownInterval)

    /**
     * Seconds use integer division, so 4999 ms shows as 4; the view is looked up again on every
     * tick.
     */
    override fun onTick(millisUntilFinished: Long) {
        val message =
            activity.formattedNumber + " \n" +
            activity.getString(R.string.delay_before_ext) +
            " " + (millisUntilFinished / 1000).toString() +
            " " + activity.getString(R.string.sec)

        val viewNumberCallProcedure: TextView =
            activity.findViewById(ViewIds.numberCallProcedure_callbylist)

        viewNumberCallProcedure.text = message
    }

    override fun onFinish() {
        val viewNumberCallProcedure: TextView =
            activity.findViewById(ViewIds.numberCallProcedure_callbylist)

        viewNumberCallProcedure.text = activity.formattedNumber

        // The view is reset before dialing starts; the launched Job replaces whatever callJob
        // held.
        activity.callJob = CoroutineScope(Dispatchers.IO).launch {
            activity.startDialExtNumber(number)
        }
    }
}

/*
 * Runs a Countdown on CallActivity before an extension is dialed. Each tick replays the animation
 * and shows the remaining seconds. On finish it clears the animation, sets the ext_dot text and
 * launches dialExtNumber on an IO coroutine stored in dialExtJob.
 */
package app.dialer.call

import android.view.animation.Animation
import android.widget.TextView
import app.dialer2.Countdown
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.phone.CallActivity

class ExtDialTicker(
    private val activity: CallActivity,
    private val view: TextView,
    private val animation: Animation,
    private val number: String,
    delayMillis: Long,
    millisInFuture: Long,
    countDownInterval: Long
) : Countdown(millisInFuture, countDownInterval) {

    override fun onFinish() {
        view.clearAnimation()
        view.text = activity.getString(R.string.ext_dot)

        activity.dialExtJob = CoroutineScope(Dispatchers.IO).launch {
            activity.dialExtNumber(number)
        }
    }

    /**
     * The animation restarts every tick, so it replays once per interval; 2500 ms shows as 2.
     */
    override fun onTick(millisUntilFinished: Long) {
        view.startAnimation(animation)
        val message = activity.getString(R.string.delay_before_ext) + ":  " +
                (millisUntilFinished / 1000).toString() +
                " " + activity.getString(R.string.sec)
        view.text = message
    }
}

/*
 * Applies each frame of a color animation to the call screen's root layout, and skips frames once
 * the activity reports that the call has ended.
 */
package app.dialer.call

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.ViewIds
import ru.zenvotia.autodialer2.phone.CallActivity

class BackgroundColorListener(
    private val activity: CallActivity,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if (!activity.isCallEnded) {
            val layout = activity.findViewById<ConstraintLayout>(ViewIds.callActivityLayout)
            // The animator must yield Int values, since any other type makes this cast throw.
            layout.setBackgroundColor((valueAnimator.animatedValue as Int))
        }
    }
}

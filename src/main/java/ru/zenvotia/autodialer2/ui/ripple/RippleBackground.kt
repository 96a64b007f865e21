/*
 * Draws four translucent circles behind the layout's children. Each grows from 30% to full size
 * while fading out over three seconds, and their starts are staggered so a new circle begins every
 * 750 ms. Repeated start or stop calls do nothing.
 */
package ru.zenvotia.autodialer2.ui.ripple

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * Circles that grow and fade out behind the layout's children, one after another, while the
 * ripple animation runs.
 */
class RippleBackground @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Alpha 90 of 255 gives white at about 35% opacity.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(90, 255, 255, 255) }
    private val ripples = ArrayList<View>()
    private val animatorSet = AnimatorSet()
    private var running = false

    init {
        val duration = 3000L
        val count = 4
        val animators = ArrayList<Animator>()
        for (i in 0 until count) {
            val ripple = object : View(context) {
                override fun onDraw(canvas: Canvas) {
                    // The radius is half the shorter side, so the circle fits inside the view.
                    canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
                }
            }
            ripple.visibility = View.INVISIBLE
            // Index 0 puts each ripple behind everything, including children inflated later from
            // XML, which are appended after it.
            addView(ripple, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            ripples.add(ripple)
            for ((property, from, to) in listOf(Triple(View.SCALE_X, 0.3f, 1f), Triple(View.SCALE_Y, 0.3f, 1f), Triple(View.ALPHA, 1f, 0f))) {
                animators.add(ObjectAnimator.ofFloat(ripple, property, from, to).apply {
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    // Ripple i waits i × 3000 / 4 ms, giving 0, 750, 1500 and 2250; the delay
                    // applies only before the first cycle, so the offsets persist across repeats.
                    startDelay = i * duration / count
                    this.duration = duration
                })
            }
        }
        animatorSet.playTogether(animators)
    }

    fun startRippleAnimation() {
        if (running) return
        ripples.forEach { it.visibility = View.VISIBLE }
        animatorSet.start()
        running = true
    }

    fun stopRippleAnimation() {
        if (!running) return
        // end() stops every repeating animator, and the ripples stay hidden until the next start.
        animatorSet.end()
        ripples.forEach { it.visibility = View.INVISIBLE }
        running = false
    }
}

/*
 * Dialpad key that, while touch exploration is on, turns a hover ending inside its padding-inset
 * area into a click. onSizeChanged keeps hitRect equal to the view bounds minus padding, and
 * onHoverEvent tests the hover exit point against it. The hover path and
 * performAccessibilityAction both make a click the same way: pressed on, a TYPE_VIEW_CLICKED
 * event, then pressed off. The setPressed override passes every such change to the registered
 * OnPressedListener.
 */
package ru.zenvotia.autodialer2.ui

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout

/**
 * Custom layout for each of the keys in the dialpad. This widget
 * provides a larger target area for each key in accessibility mode.
 * The padding on the widget holds the bounds of the touch area.
 */
class DialpadKeyButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Starts as an empty rect, and contains() is false for an empty rect, so hover exits before
     * the first size change never click.
     */
    private val hitRect = Rect() // The hit rectangle for the key
    private var pressedListener: OnPressedListener? = null

    var accessibilityManager: AccessibilityManager? = null

    init {
        accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }

    override fun onHoverEvent(event: MotionEvent): Boolean {
        if (accessibilityManager!!.isEnabled) {
            if (accessibilityManager!!.isTouchExplorationEnabled) {
                val action = event.getActionMasked()
                when (action) {
                    MotionEvent.ACTION_HOVER_EXIT -> {
                        // Rect.contains uses half-open bounds. On a 100x100 key with 10px padding
                        // on every side, exits at (10,50) or (89,50) click, while exits at (5,50)
                        // or (90,50) do nothing.
                        if (hitRect.contains(event.getX().toInt(), event.getY().toInt()) && !isPressed) {
                            setPressed(true)
                            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
                            setPressed(false)
                        }
                        // Clickability is off from hover entry until hover exit, and is restored
                        // on exit whether or not a click was sent.
                        this.isClickable = true
                    }
                    MotionEvent.ACTION_HOVER_ENTER -> this.isClickable = false
                }
            }
        }
        return super.onHoverEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        hitRect.left = getPaddingLeft()
        hitRect.right = w - getPaddingRight()
        hitRect.top = getPaddingTop()
        hitRect.bottom = h - getPaddingBottom()
    }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            if (!isPressed) {
                setPressed(true)
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
                setPressed(false)
            }
            // Reports the click as handled even when the key was already pressed and no event was
            // sent.
            return true
        }
        return super.performAccessibilityAction(action, arguments)
    }

    /*
     * Listener notified when the pressed state of this dialpad button changes
     */
    interface OnPressedListener {
        fun onPressedChanged(dialpadKey: View, pressed: Boolean)
    }

    fun setOnPressedListener(listener: OnPressedListener?) {
        pressedListener = listener
    }

    /**
     * Each simulated click reaches the listener as two calls, pressed true and then false.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressedListener != null) {
            pressedListener!!.onPressedChanged(this, pressed)
        }
    }
}

package ru.zenvotia.autodialer2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public final class CustomAppCompatImageView extends AppCompatImageView {

    public CustomAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true for ACTION_DOWN so the view keeps getting the gesture. The click fires on
     * ACTION_UP (from the base handler once a listener makes the view clickable), and all other
     * actions report unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                return false;
            }
            if (!isClickable()) super.performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }
}

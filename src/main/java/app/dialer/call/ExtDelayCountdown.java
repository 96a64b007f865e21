/*
 * A countdown tied to one label: once millisInFuture has passed after start(), the label is
 * hidden.
 */
package app.dialer.call;

import android.view.View;
import android.widget.TextView;

import app.dialer2.Countdown;

/**
 * Hides the label when the countdown ends. INVISIBLE keeps its layout space, and ticks do nothing.
 */
public final class ExtDelayCountdown extends Countdown {
    public final TextView label;

    public ExtDelayCountdown(TextView label, long initialMillis, long millisInFuture, long countDownInterval) {
        // CountDownTimer calls onFinish only if the countdown runs out. After cancel() the label
        // keeps its visibility.
        super(millisInFuture, countDownInterval);
        this.label = label;
    }

    @Override
    public void onFinish() {
        label.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}

package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivity;

/**
 * A class, instances of which are used as a click event handler for button-6.
 * Appends the digit to the input panel and invokes the [CallManager.sendDtmfTone] method with it.
 * Also scrolls the input panel to its right end.
 *
 */
public final class DigitSixClickListener implements View.OnClickListener {
        public final CallActivity activity;

        public DigitSixClickListener(CallActivity activity) {
            super(); this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            ((TextView) this.activity.findCachedView(ViewIds.inputPanel)).append("6");
            // Bound to the main looper, so the scroll runs on the UI thread whichever thread posts
            // it.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    ((HorizontalScrollView) DigitSixClickListener.this.activity.findCachedView(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
                }
            };
            // The 100 ms delay lets the panel lay out the new digit first; 66 is View.FOCUS_RIGHT.
            handler.postDelayed(runnable, 100L);
            // Sent immediately after the append, not after the scroll.
            CallManager.sendDtmfTone('6');
        }
}

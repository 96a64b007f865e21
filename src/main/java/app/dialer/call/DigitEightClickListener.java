package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivity;

/**
 * A class, instances of which are used as a click event handler for button-8.
 * Appends the digit to the input panel and invokes the [CallManager.sendDtmfTone] method with it.
 * Also scrolls the input panel to its right end.
 *
 */
public final class DigitEightClickListener implements View.OnClickListener {
        public final CallActivity activity;

        public DigitEightClickListener(CallActivity activity) {
            super(); this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            ((TextView) this.activity.findCachedView(ViewIds.inputPanel)).append("8");
            // Main-looper handler keeps the delayed scroll on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    ((HorizontalScrollView) activity.findCachedView(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
                }
            };
            // 100 ms lets the panel lay out the added digit first; 66 is View.FOCUS_RIGHT.
            handler.postDelayed(runnable, 100L);
            // Sent at once, ahead of the scroll.
            CallManager.sendDtmfTone('8');
        }
}

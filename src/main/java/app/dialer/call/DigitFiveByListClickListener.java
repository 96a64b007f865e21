package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

/**
 * A class, instances of which are used as a click event handler for button-5.
 * Appends the digit to the input panel and invokes the [CallManager.sendDtmfTone] method with it.
 * Also scrolls the input panel to its right end.
 *
 */
public final class DigitFiveByListClickListener implements View.OnClickListener {
        public final CallActivityCallByList callList;

        public DigitFiveByListClickListener(CallActivityCallByList callList) {
            super(); this.callList = callList;
        }

        @Override
        public final void onClick(View view) {
            ((TextView) this.callList.getViewById(ViewIds.inputPanel)).append("5");
            // Main-looper handler, so the delayed scroll always runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    ((HorizontalScrollView) DigitFiveByListClickListener.this.callList.getViewById(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
                }
            };
            // Delayed 100 ms so the appended digit is laid out before scrolling; 66 is
            // View.FOCUS_RIGHT, the right end.
            handler.postDelayed(runnable, 100L);
            // Sent at once; the tone never waits for the pending scroll.
            CallManager.sendDtmfTone('5');
        }
}

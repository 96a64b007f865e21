package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivity;

/**
 * A class, instances of which are used as a click event handler for button-7.
 * Appends the digit to the input panel and invokes the [CallManager.sendDtmfTone] method with it.
 * Also scrolls the input panel to its right end.
 *
 */
public final class DigitSevenClickListener implements View.OnClickListener {
        public final CallActivity activity;

        public DigitSevenClickListener(CallActivity callList) {
            super(); this.activity = callList;
        }
        @Override
        public final void onClick(View view) {
            ((TextView) this.activity.findCachedView(ViewIds.inputPanel)).append("7");
            // Main-looper handler, so the deferred scroll runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable runnable = new Runnable() {
                @Override
                public final void run() {
                    ((HorizontalScrollView) DigitSevenClickListener.this.activity.findCachedView(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
                }
            };
            // 100 ms gives the panel time to lay out the new digit; 66 is View.FOCUS_RIGHT.
            handler.postDelayed(runnable, 100L);
            CallManager.sendDtmfTone('7');
        }
}

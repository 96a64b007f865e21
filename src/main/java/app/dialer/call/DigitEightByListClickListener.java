/*
 * Handles a press of the 8 key on the call-by-list screen: the digit is added to the text in the
 * input panel, the matching tone is sent, and the scroll to the right end is run later on the main
 * thread.
 */
package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

/**
 * Click handler for button-8: appends the digit, scrolls the input panel to its right end
 * and passes the digit to [CallManager.sendDtmfTone].
 */
public final class DigitEightByListClickListener implements View.OnClickListener {
    public final CallActivityCallByList callList;

    public DigitEightByListClickListener(CallActivityCallByList callList) {
        super(); this.callList = callList;
    }

    @Override
    public final void onClick(View view) {
        ((TextView) this.callList.getViewById(ViewIds.inputPanel)).append("8");
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                ((HorizontalScrollView) DigitEightByListClickListener.this.callList.getViewById(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
            }
        };
        // The 100 ms delay lets the scroll run after this handler returns, once the panel can take
        // in the appended digit; the tone on the next line is sent at once, without waiting for
        // the scroll.
        handler.postDelayed(runnable, 100L);
        CallManager.sendDtmfTone('8');
    }
}

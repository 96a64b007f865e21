/*
 * Handles a press of the 9 key on the call-by-list screen: the digit goes into the input panel,
 * the tone is sent straight away, and scrolling to the newest digit is deferred to the main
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
 * Click handler for button-9: appends the digit, scrolls the input panel to its right end
 * and passes the digit to [CallManager.sendDtmfTone].
 */
public final class DigitNineByListClickListener implements View.OnClickListener {
    public final CallActivityCallByList callList;

    public DigitNineByListClickListener(CallActivityCallByList callList) {
        super(); this.callList = callList;
    }

    @Override
    public final void onClick(View view) {
        ((TextView) this.callList.getViewById(ViewIds.inputPanel)).append("9");
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                ((HorizontalScrollView) callList.getViewById(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
            }
        };
        // Posting with a 100 ms delay, rather than scrolling now, runs the scroll after this click
        // returns, when the panel can show the longer text; sendDtmfTone does not wait for it.
        handler.postDelayed(runnable, 100);
        CallManager.sendDtmfTone('9');
    }
}

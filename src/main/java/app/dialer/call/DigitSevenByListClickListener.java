/*
 * Handles a press of the 7 key on the call-by-list screen by adding the digit to the input panel,
 * sending its tone, and later scrolling the panel so the last typed digit stays in view.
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
 * Click handler for button-7: appends the digit, scrolls the input panel to its right end
 * and passes the digit to [CallManager.sendDtmfTone].
 */
public final class DigitSevenByListClickListener implements View.OnClickListener {
    public final CallActivityCallByList callList;
    public DigitSevenByListClickListener(CallActivityCallByList callList) {
        super(); this.callList = callList;
    }

    @Override
    public final void onClick(View view) {
        ((TextView) this.callList.getViewById(ViewIds.inputPanel)).append("7");
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                ((HorizontalScrollView) DigitSevenByListClickListener.this.callList.getViewById(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
            }
        };
        // The scroll runs 100 ms later on the main looper, after this handler has returned and the
        // appended digit can be laid out; the tone below is sent immediately, not after the
        // scroll.
        handler.postDelayed(runnable, 100L);
        CallManager.sendDtmfTone('7');
    }
}

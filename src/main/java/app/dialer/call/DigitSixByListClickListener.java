/*
 * Handles a press of the 6 key on the call-by-list screen: the digit is appended to the input
 * panel, its tone is sent, and the panel is scrolled to its right end a moment later on the main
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
 * Click handler for button-6: appends the digit, scrolls the input panel to its right end
 * and passes the digit to [CallManager.sendDtmfTone].
 */
public final class DigitSixByListClickListener implements View.OnClickListener {
    public final CallActivityCallByList callList;

    public DigitSixByListClickListener(CallActivityCallByList callList) {
        super(); this.callList = callList;
    }
    @Override
    public final void onClick(View view) {
        ((TextView) this.callList.getViewById(ViewIds.inputPanel)).append("6");
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                ((HorizontalScrollView) DigitSixByListClickListener.this.callList.getViewById(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
            }
        };
        // The 100 ms delay moves the scroll past the end of this click, so it can take the newly
        // appended digit into account; sending the tone below does not wait for it.
        handler.postDelayed(runnable, 100L);
        CallManager.sendDtmfTone('6');
    }
}

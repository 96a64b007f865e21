/*
 * Handles a tap on the 4 key of the call screen. The digit is added to the input panel, the
 * panel's scroll view is moved to its right end, and the matching DTMF tone is sent to the current
 * call.
 */
package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivity;

public final class Key4Listener implements View.OnClickListener {
    public final CallActivity activity;

    public Key4Listener(CallActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((TextView) activity.findCachedView(ViewIds.inputPanel)).append("4");
        // The scroll is posted 100 ms later instead of being done inside the click, so it runs
        // after this handler has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ((HorizontalScrollView) activity.findCachedView(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
        // sendDtmfTone plays the tone only when a call is current and stops it 300 ms later; with
        // no call only the text changes.
        CallManager.sendDtmfTone('4');
    }
}

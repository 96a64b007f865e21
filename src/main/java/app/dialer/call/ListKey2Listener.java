/*
 * Handles a tap on the 2 key of the list-calling screen. The digit goes into the input panel, the
 * scroll view is moved to its right end, and the matching DTMF tone is sent to the current call.
 */
package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

public final class ListKey2Listener implements View.OnClickListener {
    public final CallActivityCallByList list;

    public ListKey2Listener(CallActivityCallByList list) {
        this.list = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((TextView) list.getViewById(ViewIds.inputPanel)).append("2");
        // The scroll is posted 100 ms later instead of being done inside the click, so it runs
        // after this handler has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                ((HorizontalScrollView) list.getViewById(ViewIds.scrollInputPanel)).fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
        // sendDtmfTone plays the tone only when a call is current and stops it 300 ms later; with
        // no call only the text changes.
        CallManager.sendDtmfTone('2');
    }
}

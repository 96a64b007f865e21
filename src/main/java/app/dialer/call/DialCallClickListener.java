/*
 * Starts calling when its view is clicked, first showing the dialing panel and then calling
 * startCalling on the call-by-list screen.
 */
package app.dialer.call;

import android.content.Context;
import android.view.View;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

/**
 * Click listener that shows the dialing panel of [CallActivityCallByList] and starts calling.
 *
 */
public final class DialCallClickListener implements View.OnClickListener {
    public final CallActivityCallByList callList;
    public DialCallClickListener(CallActivityCallByList callList) {
        super(); this.callList = callList;
    }

    @Override
    public final void onClick(View view) {
        CallActivityCallByList.showDialingPanelFromList(this.callList);
        CallActivityCallByList cbl = this.callList;
        Context context = this.callList.getApplicationContext();

        q.o.c.h.b(context, "applicationContext");
        // The application context is passed, not the clicked view's context, so startCalling
        // receives a context tied to the application rather than to this screen.
        cbl.startCalling(context);
    }
}

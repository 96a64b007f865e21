/*
 * Stops the DTMF tone on whichever call CallManager holds when it runs, and does nothing when
 * there is none. One shared instance is posted after each tone.
 */
package app.dialer.call;

import android.telecom.Call;

public final class StopDtmfRunnable implements Runnable {
    public static final StopDtmfRunnable INSTANCE;

    static {
        StopDtmfRunnable stopDtmfRunnable = new StopDtmfRunnable();
        INSTANCE = stopDtmfRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The call is read at run time, not when the stop was scheduled.
        Call call = CallManager.currentCall;
        if (call != null) {
            call.stopDtmfTone();
        }
    }
}

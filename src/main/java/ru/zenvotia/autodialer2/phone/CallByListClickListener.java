/*
 * Handles two buttons of the call-by-list screen. Kind 0 hides the dialpad, stops calling and
 * starts a WaitingCallJob for the activity in GlobalScope. Kind 1 clears the pause state, waits
 * for the next disconnected call state, hands control to ListFinishConsumer two seconds after it,
 * and stops calling.
 */
package ru.zenvotia.autodialer2.phone;

import android.view.View;

import app.dialer.call.CallManager;
import app.dialer.call.DisconnectedFilter;
import app.dialer.call.ListFinishConsumer;
import app.dialer.call.WaitingCallJob;

import java.util.concurrent.TimeUnit;

import k.a.o0;
import kotlinx.coroutines.GlobalScope;

import io.reactivex.disposables.Disposable;

public final class CallByListClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CallByListClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallActivityCallByList.hideDialpadFromList(((CallActivityCallByList) target));
                ((CallActivityCallByList) target).stopCalling();
                CallActivityCallByList activity = ((CallActivityCallByList) target);
                if (activity == null) {
                    throw (RuntimeException) null;
                }
                q.m.i.d.z(GlobalScope.INSTANCE, o0.a(), null, new WaitingCallJob(activity), 2, null);
                return;
            }
            case 1: {
                CallActivityCallByList.hideDialpadFromList(((CallActivityCallByList) target));
                ((CallActivityCallByList) target).isPaused = false;
                ((CallActivityCallByList) target).resetPauseButton();
                CallActivityCallByList v = ((CallActivityCallByList) target);
                if (v == null) {
                    throw (RuntimeException) null;
                } else {
                    r.a.a.d.a("FDR_ DDf nextCall", new Object[0]);
                    // Only the first disconnected state counts: firstElement ends the stream after
                    // it, and the two-second delay postpones ListFinishConsumer.
                    Disposable subscription = CallManager.callStateObservable
                            .filter(DisconnectedFilter.INSTANCE)
                            .delay(2L, TimeUnit.SECONDS)
                            .firstElement()
                            .subscribe(new ListFinishConsumer<>(v));
                    // Kept in the activity's disposables, so the pending wait can be disposed
                    // together with the others.
                    v.disposables.add(subscription);
                    // Subscribing comes before stopCalling, so a disconnected state emitted after
                    // stopping still reaches the filter.
                    v.stopCalling();
                    return;
                }
            }
            // Any other kind ends in a NullPointerException.
            default: {
                throw (RuntimeException) null;
            }
        }
    }
}

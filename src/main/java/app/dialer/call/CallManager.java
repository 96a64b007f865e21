/*
 * Tracks the one Telecom call in progress and turns its state changes into a stream of integer
 * states. setActiveCall moves a single shared callback from the previous call to the new one and
 * pushes the new call's state at once; the callback then pushes each later change.
 * callStateSubject, callStates and callStateObservable all refer to the same BehaviorSubject, so a
 * subscriber on any of them sees the same values, starting with the latest one. DTMF and hang-up
 * act on currentCall as it stands when they are called.
 */
package app.dialer.call;

import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;

import io.reactivex.subjects.BehaviorSubject;

public final class CallManager {
    public static final CallManager INSTANCE = null;
    public static final BehaviorSubject<Integer> callStateSubject;
    /** The one stream of Telecom call states that every subscriber uses. */
    public static final BehaviorSubject<Integer> callStates;
    public static final BehaviorSubject<Integer> callStateObservable;
    public static Call currentCall;
    /**
     * True until a callback reports a state; after that it is true only while the last reported
     * state was STATE_DISCONNECTED.
     */
    public static boolean callEnded = true;
    public static final Call.Callback callback;

    public static final void sendDtmfTone(char sign) {
        Call call = currentCall;
        if (call != null) {
            call.playDtmfTone(sign);
        }
        // The stop is scheduled even with no call, and it acts on whichever call is current when
        // it fires 300 ms later. Taps 200 ms apart each schedule their own stop, so the first stop
        // also ends the second tone, about 100 ms after it began.
        new Handler(Looper.getMainLooper()).postDelayed(StopDtmfRunnable.INSTANCE, 300);
    }

    public static final void playDtmfTone(char sign) {
        sendDtmfTone(sign);
    }

    public static final void hangUp() {
        Object[] objArr = new Object[0];
        String message = "FFF_ hangup in ongoingcall";
        r.a.a.d.a(message, objArr);
        try {
            Call call = currentCall;
            // disconnect() is reached only when a call is set; any Exception thrown on the way is
            // caught and logged instead of escaping.
            if (call == null) {
                q.o.c.h.e();
                throw null;
            }
            call.disconnect();
        } catch (Exception e) {
            r.a.a.d.b("e:" + e, new Object[0]);
        }
    }

    public static final void setActiveCall(Call call) {
        // Unregistering from the previous call first keeps the shared callback from reporting
        // states of a call that is no longer current.
        Call call2 = currentCall;
        if (call2 != null) {
            call2.unregisterCallback(callback);
        }
        if (call != null) {
            call.registerCallback(callback);
            // Pushing the state right away lets subscribers react without waiting for the next
            // change. Passing null only detaches the old call and clears currentCall, with nothing
            // emitted.
            callStateSubject.onNext(Integer.valueOf(call.getState()));
        }
        currentCall = call;
    }

    static {
        BehaviorSubject<Integer> callStateSubject2 = BehaviorSubject.create();
        q.o.c.h.b(callStateSubject2, "BehaviorSubject.create()");
        callStateSubject = callStateSubject2;
        callStates = callStateSubject2;
        callStateObservable = callStateSubject2;
        callback = new Call.Callback() {
            @Override
            public void onStateChanged(Call call, int state) {
                if (call == null) {
                    q.o.c.h.f("call");
                    throw null;
                }
                // Every listed state except STATE_DISCONNECTED, and any state not listed below,
                // leaves callEnded false.
                callEnded = false;
                String name = "";

                if (state == Call.STATE_ACTIVE) {
                    callEnded = false;
                    name = "active";
                } else if (state == Call.STATE_CONNECTING) {
                    callEnded = false;
                    name = "connecting";
                } else if (state == Call.STATE_DIALING) {
                    callEnded = false;
                    name = "dialing";
                } else if (state == Call.STATE_DISCONNECTED) {
                    callEnded = true;
                    name = "disconnected";
                } else if (state == Call.STATE_DISCONNECTING) {
                    callEnded = false;
                    name = "disconnecting";
                } else if (state == Call.STATE_HOLDING) {
                    callEnded = false;
                    name = "holding";
                } else if (state == Call.STATE_PULLING_CALL) {
                    callEnded = false;
                    name = "pulling call";
                } else if (state == Call.STATE_RINGING) {
                    callEnded = false;
                    name = q.m.i.d.d(2);
                } else if (state == Call.STATE_SELECT_PHONE_ACCOUNT) {
                    callEnded = false;
                    name = "state_select_phone_account";
                } else if (state == Call.STATE_NEW) {
                    callEnded = false;
                    name = q.m.i.d.d(0);
                }
                // name is used only for this log line; a state matched by none of the branches
                // above logs an empty name.
                final String s = "AAC_ status="+name;
                Object[] objArr = new Object[0];
                r.a.a.d.a(s, objArr);

                // The raw Telecom state is emitted for every change, whether or not a branch above
                // matched it.
                callStateSubject.onNext(Integer.valueOf(state));
            }
        };
    }
}

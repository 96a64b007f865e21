/*
 * Handles the answer and hang-up buttons of the call screen. Kind 0 stores the tapped button's
 * centre as the reveal origin and answers the current call as audio only; kind 1 hands over to
 * onDisconnected.
 */
package ru.zenvotia.autodialer2.phone;

import android.graphics.Point;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.View;

import app.dialer.call.CallManager;

public final class CallClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CallClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                try {
                    q.o.c.h.b(view, "it");
                    int[] loc = new int[2];
                    view.getLocationOnScreen(loc);
                    // Screen coordinates of the view's top-left corner; adding half the size gives
                    // the centre, e.g. (100, 800) with size 200 by 120 gives (200, 860).
                    Point p = new Point(loc[0], loc[1]);
                    ((CallActivity) target).revealX = p.x + view.getWidth() / 2;
                    ((CallActivity) target).revealY = p.y + view.getHeight() / 2;
                } catch (Exception e) {
                    // A failure here is only logged, so answering still goes ahead.
                    r.a.a.d.b("E:" + e.getLocalizedMessage(), new Object[0]);
                }

                Call call = CallManager.currentCall;
                // With no current call the click fails rather than answering.
                if (call == null) {
                    q.o.c.h.e();
                    throw (RuntimeException) null;
                } else {
                    call.answer(VideoProfile.STATE_AUDIO_ONLY);
                    return;
                }
            }
            case 1: {
                ((CallActivity) target).onDisconnected();
                return;
            }
            default: {
                throw (RuntimeException) null;
            }
        }
    }
}

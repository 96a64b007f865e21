/*
 * Implements the slide gestures on the incoming-call screen, with kind choosing the button being
 * touched. On press, a hit rectangle is measured from that button's ripple layout and stored on
 * the CallActivity, while the other ripple starts animating. On move, a flag records whether the
 * finger has left that rectangle; on release, both ripple animations stop and the flag decides the
 * outcome. Kind 0 ends the call through onDisconnected unless the finger left the band, and kind 1
 * sets the reveal origin and answers the current call unless it left. Every event is then passed
 * on to the view's own onTouchEvent.
 */
package ru.zenvotia.autodialer2.phone;

import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.ads.ViewIds;
import app.dialer.call.CallManager;

import ru.zenvotia.autodialer2.ui.ripple.RippleBackground;

public final class CallSwipeTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public CallSwipeTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // kind 0 tracks the hang-up button, kind 1 the answer button
        switch (kind) {
            case 0: {
                // A null event gives a null action, which falls through every branch.
                Integer action = event != null ? event.getAction() : null;
                if (action == null || action != MotionEvent.ACTION_DOWN) {
                    if (action == null || action != MotionEvent.ACTION_UP) {
                        if (action == null || action != MotionEvent.ACTION_MOVE) {
                            if ((action == null || action != MotionEvent.ACTION_OUTSIDE) && action != null) {
                                action.intValue();
                            }
                        } else {
                            r.a.a.d.a("MEE_ ACTION_MOVE", new Object[0]);
                            CallActivity activity = (CallActivity) this.target;
                            // rectHangup is set on ACTION_DOWN, so a move without a prior press
                            // reaches the failure branch.
                            Rect rectHangup = activity.rectHangup;
                            if (rectHangup == null) {
                                q.o.c.h.g("rectHangup");
                                throw (RuntimeException) null;
                            }
                            ImageButton hangup = (ImageButton) activity.findCachedView(ViewIds.hangup);
                            q.o.c.h.b(hangup, "hangup");
                            // Only the vertical position is tested, with x fixed at 0, the band's
                            // left edge. Example: band 1500 to 1700, button top 1550 and event y
                            // 100 give 1650, inside; y 200 gives 1750, outside because the bottom
                            // edge is exclusive.
                            if (!rectHangup.contains(0, hangup.getTop() + (int) event.getY())) {
                                // Leaving the band sets revealDone, which cancels the hang-up on
                                // release.
                                r.a.a.d.a("MEE_ TOUCH OUTSIDE", new Object[0]);
                                ((CallActivity) this.target).revealDone = true;
                            } else {
                                r.a.a.d.a("MEE_ here touch", new Object[0]);
                                ((CallActivity) this.target).revealDone = false;
                            }
                        }
                    } else {
                        r.a.a.d.a("MEE_ ACTION_UP", new Object[0]);
                        ((RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutAnswerRipple)).stopRippleAnimation();
                        ((RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutHangupRipple)).stopRippleAnimation();
                        CallActivity activity = (CallActivity) this.target;
                        // revealDone only changes on ACTION_MOVE, so a release with no move uses
                        // the value it already had.
                        if (!activity.revealDone) {
                            activity.onDisconnected();
                        }
                    }
                } else {
                    // On press the answer ripple animates while the hang-up ripple layout gives
                    // the band.
                    r.a.a.d.a("MEE_ ACTION_DOWN", new Object[0]);
                    ((RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutAnswerRipple)).startRippleAnimation();
                    WindowManager windowManager = ((CallActivity) this.target).getWindowManager();
                    q.o.c.h.b(windowManager, "windowManager");
                    windowManager.getDefaultDisplay().getSize(new Point());
                    CallActivity activity = (CallActivity) this.target;
                    RelativeLayout hangupRipple = (RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutHangupRipple);
                    q.o.c.h.b(hangupRipple, "layoutHangupRipple");
                    int top = hangupRipple.getTop();
                    hangupRipple = (RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutHangupRipple);
                    q.o.c.h.b(hangupRipple, "layoutHangupRipple");
                    int right = hangupRipple.getRight();
                    hangupRipple = (RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutHangupRipple);
                    q.o.c.h.b(hangupRipple, "layoutHangupRipple");
                    int bottom = hangupRipple.getBottom();
                    // The band spans from x 0 to the ripple's right edge and covers its full
                    // height, in the parent's coordinates.
                    activity.rectHangup = new Rect(0, top, right, bottom);
                }

                // The event always goes on to the view's own handling; with no view it is reported
                // as consumed.
                return v != null ? v.onTouchEvent(event) : true;
            }
            case 1: {
                Integer action = event != null ? event.getAction() : null;
                if (action == null || action != MotionEvent.ACTION_DOWN) {
                    if (action == null || action != MotionEvent.ACTION_UP) {
                        if (action != null && action == MotionEvent.ACTION_MOVE) {
                            CallActivity activity = (CallActivity) this.target;
                            // Read through getRectAnswer here, while ACTION_DOWN writes the
                            // rectAnswer field directly.
                            Rect rectAnswer = activity.getRectAnswer();
                            ImageButton answer = (ImageButton) ((CallActivity) this.target).findCachedView(ViewIds.answer);
                            q.o.c.h.b(answer, "answer");
                            // Converts the event's view-relative position to the parent's
                            // coordinates by adding the button's left and top offsets.
                            int touchX = answer.getLeft() + (int) event.getX();
                            ImageButton answerButton = (ImageButton) ((CallActivity) this.target).findCachedView(ViewIds.answer);
                            q.o.c.h.b(answerButton, "answer");
                            // answerOutside records whether the finger has left the answer area,
                            // updated on each move.
                            activity.answerOutside = !rectAnswer.contains(touchX, answerButton.getTop() + (int) event.getY());
                        }
                    } else {
                        ((RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutAnswerRipple)).stopRippleAnimation();
                        ((RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutHangupRipple)).stopRippleAnimation();
                        CallActivity activity = (CallActivity) this.target;
                        // A release inside the area answers the call; as with kind 0, the flag
                        // only changes on ACTION_MOVE.
                        if (!activity.answerOutside) {
                            activity.revealX = activity.getRectAnswer().left + (int) event.getX();
                            CallActivity revealActivity = (CallActivity) this.target;
                            Resources resources = revealActivity.getResources();
                            q.o.c.h.b(resources, "resources");
                            // revealY is measured from the bottom of the screen: with a display
                            // 2000 pixels high, rectAnswer bottom at 1800 and event y 40, it is
                            // 240.
                            revealActivity.revealY = resources.getDisplayMetrics().heightPixels - ((CallActivity) this.target).getRectAnswer().bottom
                                    + (int) event.getY();
                            Call call = CallManager.currentCall;
                            // With no current call the release fails instead of answering.
                            if (call == null) {
                                q.o.c.h.e();
                                throw (RuntimeException) null;
                            }

                            call.answer(VideoProfile.STATE_AUDIO_ONLY);
                        }
                    }
                } else {
                    ((RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutHangupRipple)).startRippleAnimation();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        WindowManager windowManager = ((CallActivity) this.target).getWindowManager();
                        q.o.c.h.b(windowManager, "windowManager");
                        Display display = windowManager.getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        // The answer area runs from the ripple's left edge to the full screen
                        // width, so any point right of the ripple up to the screen edge counts as
                        // inside.
                        int screenWidth = size.x;
                        CallActivity activity = (CallActivity) this.target;
                        RelativeLayout answerRipple = (RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutAnswerRipple);
                        q.o.c.h.b(answerRipple, "layoutAnswerRipple");
                        int left = answerRipple.getLeft();
                        answerRipple = (RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutAnswerRipple);
                        q.o.c.h.b(answerRipple, "layoutAnswerRipple");
                        int top = answerRipple.getTop();
                        answerRipple = (RippleBackground) ((CallActivity) this.target).findCachedView(ViewIds.layoutAnswerRipple);
                        q.o.c.h.b(answerRipple, "layoutAnswerRipple");
                        int bottom = answerRipple.getBottom();
                        activity.rectAnswer = new Rect(left, top, screenWidth, bottom);
                    }
                }

                return v != null ? v.onTouchEvent(event) : true;
            }
            default: {
                // Any other kind ends in a NullPointerException.
                throw (RuntimeException) null;
            }
        }
    }
}

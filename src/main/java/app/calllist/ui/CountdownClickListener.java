/*
 * Handles the three clicks around the dialer's countdown button, picked by kind: 0 opens the
 * interval dialog, 1 lowers the value by one and 2 raises it by one. Every branch first gets the
 * settings from the context, and isActiveCallProcedure decides what is changed. While calling is
 * active, the number shown on the button is the running countdown: it is edited, and the
 * fragment's timer is cancelled and restarted. Otherwise the stored interval between calls is
 * edited and the button shows the saved value.
 */
package app.calllist.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.ads.ViewIds;
import app.dialer2.Countdown;
import app.dialer2.SettingsPrefs;

public final class CountdownClickListener implements View.OnClickListener {
    /**
     * Selects the action: 0 dialog, 1 decrement, 2 increment.
     */
    public final int kind;
    /**
     * The DialerFragment that owns the countdown timer.
     */
    public final Object target;
    public final Object context;
    /**
     * Root view that holds the countdown button.
     */
    public final Object root;

    public CountdownClickListener(int kind, Object target, Object context, Object root) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.root = root;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0: {
                SettingsPrefs prefs = null;
                // Settings are only looked up with a non-null context; otherwise prefs stays null
                // and the failure branch below runs.
                if (context != null) {
                    prefs = q.m.i.d.o(((Context) context));
                }

                if (prefs == null) {
                    q.o.c.h.e();
                    throw (RuntimeException) null;
                } else {
                    // The interval dialog is only offered when no calling run is active; during a
                    // run the click does nothing.
                    if (!prefs.isActiveCallProcedure()) {
                        // The second findViewById runs on the button itself and returns that same
                        // button, because a view matches its own id.
                        DialerFragment.showIntervalDialog((DialerFragment) target, ((Context) context), (Button) ((Button) ((View) root).findViewById(ViewIds.countdownTimer)).findViewById(ViewIds.countdownTimer));
                    }

                    return;
                }
            }
            case 1: {
                SettingsPrefs prefs = null;
                if (context != null) {
                    prefs = q.m.i.d.o(((Context) context));
                }

                if (prefs == null) {
                    q.o.c.h.e();
                    throw (RuntimeException) null;
                } else {
                    if (prefs.isActiveCallProcedure()) {
                        Button timerButton = (Button) ((View) root).findViewById(ViewIds.countdownTimer);
                        q.o.c.h.b(timerButton, "root.countdownTimer");
                        // Parses the visible countdown, so non-numeric button text throws
                        // NumberFormatException.
                        int seconds = Integer.parseInt(timerButton.getText().toString()) - 1;
                        // Only results above 1 are applied: a button showing 3 becomes 2, one
                        // showing 2 is left unchanged.
                        if (seconds > 1) {
                            String secondsText = String.valueOf(seconds);
                            Countdown countdown = ((DialerFragment) target).countdownTimer;
                            // Without a running Countdown the button text is left unchanged as
                            // well.
                            if (countdown != null) {
                                countdown.cancel();
                                timerButton = (Button) ((View) root).findViewById(ViewIds.countdownTimer);
                                q.o.c.h.b(timerButton, "root.countdownTimer");
                                // Example: text "10" becomes "9" and the timer restarts with 10,
                                // one more than the shown value.
                                timerButton.setText(secondsText);
                                ((DialerFragment) target).startTimer((long) (seconds + 1));
                            }
                        }
                    } else if (prefs.getIntervalBetweenCalls() > 1) {
                        // When idle the saved interval is lowered but never below 1: a stored 5
                        // becomes 4, a stored 1 stays 1.
                        prefs.setIntervalBetweenCalls(prefs.getIntervalBetweenCalls() - 1);
                        Button timerButton = (Button) ((View) root).findViewById(ViewIds.countdownTimer);
                        q.o.c.h.b(timerButton, "root.countdownTimer");
                        // Reads the value back from the settings, so the button shows what was
                        // saved.
                        timerButton.setText(String.valueOf(prefs.getIntervalBetweenCalls()));
                    }

                    return;
                }
            }
            case 2: {
                SettingsPrefs prefs = null;
                if (context != null) {
                    prefs = q.m.i.d.o(((Context) context));
                }

                if (prefs == null) {
                    q.o.c.h.e();
                    throw (RuntimeException) null;
                } else {
                    if (prefs.isActiveCallProcedure()) {
                        Button timerButton = (Button) ((View) root).findViewById(ViewIds.countdownTimer);
                        q.o.c.h.b(timerButton, "root.countdownTimer");
                        int seconds = Integer.parseInt(timerButton.getText().toString()) + 1;
                        // Upper bound for the countdown; a result of 824000 or more is ignored.
                        if (seconds < 824000) {
                            String secondsText = String.valueOf(seconds);
                            timerButton = (Button) ((View) root).findViewById(ViewIds.countdownTimer);
                            q.o.c.h.b(timerButton, "root.countdownTimer");
                            // Unlike the decrement branch, the new text is shown before the
                            // Countdown check, so it updates even with no timer running.
                            timerButton.setText(secondsText);
                            Countdown countdown = ((DialerFragment) target).countdownTimer;
                            if (countdown != null) {
                                // Example: text "10" becomes "11" and startTimer receives 12.
                                countdown.cancel();
                                ((DialerFragment) target).startTimer((long) (seconds + 1));
                            }
                        }
                    } else if (prefs.getIntervalBetweenCalls() < 824000) {
                        // The saved interval grows by one only while it is below 824000, so it
                        // never exceeds that value.
                        prefs.setIntervalBetweenCalls(prefs.getIntervalBetweenCalls() + 1);
                        Button timerButton = (Button) ((View) root).findViewById(ViewIds.countdownTimer);
                        q.o.c.h.b(timerButton, "root.countdownTimer");
                        timerButton.setText(String.valueOf(prefs.getIntervalBetweenCalls()));
                    }

                    return;
                }
            }
            default: {
                // Any other kind ends in a NullPointerException.
                throw (RuntimeException) null;
            }
        }
    }
}

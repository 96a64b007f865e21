/*
 * Turns the speakerphone on by starting a separate thread that tries up to three audio modes in
 * turn: in-call, then normal, then in-communication, each followed by a speakerphone request.
 * Switching stops once isSpeakerphoneOn reports true. run() returns right after starting the
 * thread, so the attempts finish later, and a null AudioManager makes it do nothing.
 */
package app.dialer;

import android.media.AudioManager;

public final class SpeakerphoneRunnable implements Runnable {

    public final AudioManager audioManager;

    public SpeakerphoneRunnable(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        try {
            // The null check runs on the calling thread; because the field is final, the worker
            // sees the same non-null manager.
            if (this.audioManager != null) {
                // Tries several audio modes until the speakerphone reports being on.
                new Thread() {

                    @Override
                    public void run() {
                        // Exceptions in the worker are caught here and only their message is
                        // passed on; they never reach the outer catch, which covers only starting
                        // the thread and catches only SecurityException.
                        try {
                            if (!SpeakerphoneRunnable.this.audioManager.isSpeakerphoneOn()) {
                                r.a.a.d.a("AAG_ 1 here", new Object[0]);
                                // When the first attempt works, the later checks read true and the
                                // mode stays MODE_IN_CALL; when only the third works, the mode
                                // passes through all three and ends at MODE_IN_COMMUNICATION.
                                SpeakerphoneRunnable.this.audioManager.setMode(AudioManager.MODE_IN_CALL);
                                SpeakerphoneRunnable.this.audioManager.setSpeakerphoneOn(true);
                            }
                            if (!SpeakerphoneRunnable.this.audioManager.isSpeakerphoneOn()) {
                                r.a.a.d.a("AAG_ 2 here", new Object[0]);
                                SpeakerphoneRunnable.this.audioManager.setMode(AudioManager.MODE_NORMAL);
                                SpeakerphoneRunnable.this.audioManager.setSpeakerphoneOn(true);
                            }
                            if (!SpeakerphoneRunnable.this.audioManager.isSpeakerphoneOn()) {
                                r.a.a.d.a("AAG_ 3 here", new Object[0]);
                                SpeakerphoneRunnable.this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                SpeakerphoneRunnable.this.audioManager.setSpeakerphoneOn(true);
                            }
                        } catch (Exception e) {
                            r.a.a.d.a(n.a.b.a.a.k("AAG_ 5 here error:").append(e.getMessage()).toString(), new Object[0]);
                        }
                    }
                }.start();
                r.a.a.d.a("FRE_ here", new Object[0]);
            }
        } catch (SecurityException e) {
            String message = e.getMessage();
            r.a.a.d.b(message, new Object[0]);
        }
    }
}

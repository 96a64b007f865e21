package app.dialer.call;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that does nothing - no-operation.
 *
 */
public final class NoOpAnimatorListener extends AnimatorListenerAdapter {

}

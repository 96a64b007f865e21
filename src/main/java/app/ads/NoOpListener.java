/*
 * Shared single instance of an ads-SDK initialization callback that ignores the completion status,
 * for code that must pass a listener but needs no reaction.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpListener implements OnInitializationCompleteListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onInitializationComplete(InitializationStatus event) {
    }
}

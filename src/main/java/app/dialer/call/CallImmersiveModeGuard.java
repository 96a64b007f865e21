package app.dialer.call;

import android.view.View;

/**
 * Whenever bit 4 is cleared from the visibility, the stored flags are reapplied to the decor view.
 */
public final class CallImmersiveModeGuard implements View.OnSystemUiVisibilityChangeListener {
    public final View decorView;
    public final int flags;

    public CallImmersiveModeGuard(View decorView, int flags) {
        this.decorView = decorView;
        this.flags = flags;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            View view = this.decorView;
            q.o.c.h.b(view, "decorView");
            view.setSystemUiVisibility(this.flags);
        }
    }
}

/*
 * Runs a one-time circular reveal of the call activity's root layout once that layout has been
 * measured.
 */
package app.dialer.call;

import android.animation.Animator;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import app.ads.ViewIds;
import ru.zenvotia.autodialer2.phone.CallActivity;

public final class CallRevealListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CallActivity activity;

    public CallRevealListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // These hold the reveal centre, taken from the activity's revealX and revealY.
        int finalWidth = activity.revealX;
        int finalHeight = activity.revealY;
        // The radius grows to 1.1 times the layout's larger side; a 1080 by 1920 px layout gives
        // 1920 × 1.1 = 2112 px.
        float maxRadiuspx = (float) ((double) Math.max(activity.findCachedView(ViewIds.callActivityLayout).getWidth(), activity.findCachedView(ViewIds.callActivityLayout).getHeight()) * 1.1d);
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(activity.findCachedView(ViewIds.callActivityLayout), finalWidth, finalHeight, 0.0f, maxRadiuspx);
        q.o.c.h.b(circularReveal, "circularReveal");
        circularReveal.setDuration(400);
        circularReveal.setInterpolator(new AccelerateInterpolator());
        circularReveal.addListener(new NoOpAnimatorListener());
        circularReveal.start();
        // Removing the listener after starting keeps later layout passes from starting the reveal
        // again.
        activity.findCachedView(ViewIds.callActivityLayout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}

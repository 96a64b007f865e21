/*
 * Stop-button handler for the duration countdown held by OverlayService. It cancels the service's
 * durationTimer and broadcasts the ACTION_BROADCAST_DURATION_ENABLED_ANDROID_PHONE_STOP action.
 */
package app.calllist.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ru.zenvotia.autodialer2.main.OverlayService;

public final class StopDurationClickListener implements View.OnClickListener {
    public final OverlayService service;

    public StopDurationClickListener(OverlayService overlayService) {
        this.service = overlayService;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CountDownTimer timer = this.service.durationTimer;
        if (timer != null) {
            timer.cancel();
            this.service.sendBroadcast(new Intent("ru.zenvotia.autodialer2.ACTION_BROADCAST_DURATION_ENABLED_ANDROID_PHONE_STOP"));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("timerDurationPhoneAndroid");
        throw null;
    }
}

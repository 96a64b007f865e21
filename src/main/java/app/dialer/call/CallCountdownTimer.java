package app.dialer.call;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import app.ads.ViewIds;
import app.dialer.DialerUtils;
import ru.zenvotia.autodialer2.phone.CallActivityCallByList;
import timber.log.Timber;

/**
 * Shows the remaining time on each tick; on finish, when the task's isStopTimer is "0", it hands off to the
 * next-call handling and stops calling.
 */
public final class CallCountdownTimer extends CountDownTimer {
    public final CallActivityCallByList callList;

    public CallCountdownTimer(CallActivityCallByList callList, String name, long millisecondsInFuture, long countDownTimes) {
        super(millisecondsInFuture, countDownTimes); this.callList = callList;
    }

    /**
     * millisUntilFinished is passed as a decimal string to formatDurationString.
     */
    @Override public void onTick(long millisUntilFinished) {
        Context applicationContext = this.callList.getApplicationContext();
        q.o.c.h.b(applicationContext, "applicationContext");
        String durationText = DialerUtils.instance.formatDurationString(applicationContext, String.valueOf(millisUntilFinished));
        TextView durationView = (TextView) callList.getViewById(ViewIds.durationCallProcedure_callbylist);
        q.o.c.h.b(durationView, "durationCallProcedure_callbylist");
        durationView.setText(durationText);
    }

    @Override public void onFinish() {
        Object[] objValAppLog = new Object[0];
        Timber.d("DDF_9 onFinish countdowntimer", objValAppLog);
            // hasPendingState is set before subscribing, so a repeated finish cannot start a
            // second hand-off.
            if (q.o.c.h.a(CallActivityCallByList.getCurrentCallTask(this.callList).isStopTimer, "0") && !this.callList.hasPendingState) {
                Timber.d("FDR_ DDf nextCallWithRemainsHandler");
                this.callList.hasPendingState = true;
                // The subscription is made before stopCalling, so the state change caused by
                // stopping can reach DisconnectResultHandler; it is kept in callList.disposables.
                io.reactivex.disposables.Disposable disposable = CallManager.callStateSubject.filter(DisconnectedCheck.INSTANCE).delay(2L, TimeUnit.SECONDS).firstElement().subscribe(new DisconnectResultHandler(this.callList));
                this.callList.disposables.add(disposable);
                this.callList.stopCalling();
            }
    }
}
/**
 * A countdown timer that shows the remaining time of the call procedure on every tick.
 * When it finishes and the current call task's isStopTimer is "0", it subscribes the next-call
 * handler to the call state updates and invokes stopCalling.
 *
 *
 */

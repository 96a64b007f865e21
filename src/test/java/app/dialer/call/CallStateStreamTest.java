/*
 * Drives the shared CallManager.callStates stream by hand and watches CallActivity react to it.
 * RxJava's computation scheduler is swapped for a TestScheduler, so the close delay can be stepped
 * through exactly. States are pushed before and after the screen starts, and virtual time is
 * advanced in steps. isFinishing is checked 999 ms after the disconnect and again at 1000 ms. The
 * After method destroys the activity and resets the RxJava plugins, so neither the subscription
 * nor the scheduler override leaks into later tests.
 */
package app.dialer.call;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import ru.zenvotia.autodialer2.phone.CallActivity;

/** CallManager's call states reach the call screen's subscribers: a disconnect closes it 1 s later. */
@RunWith(RobolectricTestRunner.class)
public class CallStateStreamTest {

    private ActivityController<CallActivity> controller;

    /** Ends the screen, and with it its subscriptions to CallManager's shared stream. */
    @After
    public void closeScreen() {
        // controller is null when the test failed before the screen was built. Destroying the
        // screen comes before the plugin reset, so its subscriptions end while the test clock is
        // still installed.
        if (controller != null) controller.pause().stop().destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void disconnectedStateFinishesCallScreenAfterOneSecond() {
        TestScheduler clock = new TestScheduler();
        // This must run before the screen subscribes. The handler is consulted on every
        // Schedulers.computation() call, so timed operators created afterwards use this virtual
        // clock and move only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // The dialing state is pushed before the screen exists, as when a call has just been
        // placed.
        CallManager.callStates.onNext(Call.STATE_DIALING);
        // the screen asks to dismiss a locked keyguard; Robolectric's unlocked one rejects its null callback
        shadowOf((KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // started as CallService starts it for a placed call
        controller = Robolectric.buildActivity(CallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CallActivity.class).setData(Uri.parse("tel:123"))).setup();
        CallActivity screen = controller.get();

        CallManager.callStates.onNext(Call.STATE_ACTIVE);
        // Five virtual seconds of an active call must not close the screen, so only a disconnect
        // starts the delay.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());

        CallManager.callStates.onNext(Call.STATE_DISCONNECTED);
        // 999 ms is one short of the delay. The extra 1 ms below reaches exactly 1000 ms, where
        // the close must have happened.
        clock.advanceTimeBy(999, TimeUnit.MILLISECONDS);
        assertFalse(screen.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
    }
}

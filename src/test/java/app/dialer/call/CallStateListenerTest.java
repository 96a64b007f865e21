/*
 * Runs DefaultAppCallService under Robolectric with dialer method 2 and a 3 s duration limit set
 * in the "Prefs" shared preferences. It then flips the shadow TelephonyManager's call state and
 * follows what the listener does. Off-hook must ask for OverlayService, whose countdown runs on
 * the main looper, while the shadow endCall counts hang-ups instead of ending anything. Idle must
 * reopen MainActivity and send the countdown broadcast. Other tests cover a destroyed service,
 * dragging and closing the window, and a missing ANSWER_PHONE_CALLS grant.
 */
package app.dialer.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;
import ru.zenvotia.autodialer2.main.OverlayService;
import ru.zenvotia.autodialer2.phone.DefaultAppCallService;

/** Method 2: a call made by the phone's own dialer, followed through its state, with the duration window. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallStateListenerTest.EndCallShadow.class)
public class CallStateListenerTest {

    @Implements(TelecomManager.class)
    public static class EndCallShadow extends ShadowTelecomManager {
        /**
         * The count is static because Robolectric creates the shadow itself; start() resets it to
         * 0 before each test.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DefaultAppCallService> service;

    /** Method 2 with a 3 s limit, the listener started as the dialer tab starts it; gives the phone whose state it follows. */
    private TelephonyManager start() {
        // commit, unlike apply, writes synchronously, so the settings are stored before the
        // service is built.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().putInt("METHOD_DIALER__", 2)
                .putBoolean("IS_DURATION_ENABLED_ANDROID_PHONE__", true).putInt("duration_call_seconds", 3).commit();
        ShadowSettings.setCanDrawOverlays(true);
        // Clears the listener's static instance so that nothing left by an earlier test is reused.
        ReflectionHelpers.setStaticField(CallStateListener.class, "instance", null);
        EndCallShadow.ended = 0;
        // Start id 1 with no flags, as for a first start of the service.
        service = Robolectric.buildService(DefaultAppCallService.class, new Intent("ACTION_START_SERVICE")).create().startCommand(0, 1);
        return (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void durationWindowEndsTheCallAndTheBroadcastsArrive() {
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        TelephonyManager phone = start();

        // Off-hook means the call is up. Robolectric only records the service the listener starts,
        // so the test builds OverlayService from that recorded intent.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Intent overlayIntent = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), overlayIntent.getComponent().getClassName());
        OverlayService overlay = Robolectric.buildService(OverlayService.class, overlayIntent).create().startCommand(0, 1).get();
        // At 1.5 s the countdown shows a seconds value and the call is still up. Another 2 s
        // passes the 3 s limit, so endCall has run exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView countdown = overlay.getDurationInfoView();
        assertTrue(countdown.getText().toString().endsWith(app.getString(R.string.sec)));
        assertEquals(0, EndCallShadow.ended);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, EndCallShadow.ended);

        // Tapping cancelDuration_OW closes the window, which shows up as OverlayService being
        // stopped.
        overlay.getRootView().findViewById(R.id.cancelDuration_OW).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Idle after the call brings MainActivity back, and the limit stays enabled because ending
        // calls was permitted.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("IS_DURATION_ENABLED_ANDROID_PHONE__", false));
        // Any broadcast with the COUNTDOWN2 action passes the check, whatever its extras.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "ru.zenvotia.autodialer2.ACTION_BROADCAST_HANDLE_COUNTDOWN2".equals(i.getAction())));
    }

    @Test
    public void afterTheRunTheUsersOwnCallsAreLeftAlone() {
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        TelephonyManager phone = start();
        // The end of the run stops the service.
        service.destroy();
        // With the service destroyed, going off-hook asks for no overlay. After 5 s nothing has
        // ended the call or opened an activity.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, EndCallShadow.ended);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void durationWindowIsDraggedUnderTheFingerAndStopsItsTimerWhenClosed() {
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        shadowOf(start()).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ServiceController<OverlayService> window = Robolectric.buildService(OverlayService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        OverlayService overlay = window.get();
        // Idling lets the window be laid out before screen positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = overlay.getRootView();
        int[] top = new int[2], anchor = new int[2];
        root.getLocationOnScreen(top);
        overlay.touchOverlayView.getLocationOnScreen(anchor);
        // Dragged 50 px down: the window's middle, its offset from the centred anchor, follows.
        overlay.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        overlay.onTouch(root, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
        // Expected y is the window top plus 50, plus half its height, minus the anchor's screen y;
        // top 0, height 200 and anchor 100 give 0 + 50 + 100 - 100 = 50.
        assertEquals(top[1] + 50 + root.getHeight() / 2 - anchor[1], ((WindowManager.LayoutParams) root.getLayoutParams()).y);

        // Closed before the limit: the user's call is not ended.
        window.destroy();
        // 5 s passes the 3 s limit, so endCall staying at 0 shows that destroying the window
        // stopped its timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, EndCallShadow.ended);
    }

    @Test
    public void withoutPermissionToEndCallsTheLimitIsSwitchedOffAfterTheCall() {
        // ANSWER_PHONE_CALLS is not granted here, unlike in the other tests.
        TelephonyManager phone = start();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // Off-hook then idle, with the call never ended, leaves
        // IS_DURATION_ENABLED_ANDROID_PHONE__ false.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).getBoolean("IS_DURATION_ENABLED_ANDROID_PHONE__", true));
    }
}

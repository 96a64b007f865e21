/*
 * Runs CallActivity against FakeTelecom: each test adds a fake call to the service, opens the
 * screen through the fake, then changes the call's state and clicks views, checking what the
 * screen shows and the requests the fake records as strings of method, call id and arguments.
 * Main-thread work posted by the screen runs only when idle() moves the looper clock, while the
 * delays that end a call run on telecom.rx and are moved with advanceTimeBy. setUp clears the
 * "Prefs" file so settings written by one test never reach another, and tearDown closes the fake.
 */
package ru.zenvotia.autodialer2.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.dialer.call.CallInfo;
import ru.zenvotia.autodialer2.R;

/** The single-call screen as CallService opens it for an outgoing call. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private Application app;
    private FakeTelecom telecom;
    private Call call;
    private CallActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit() rather than apply() so the cleared file is written before the screen reads it.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit().clear().commit();
        telecom = new FakeTelecom();
    }

    @After
    public void tearDown() {
        telecom.close();
    }

    private void open() {
        // The first call the fake creates is recorded as "call1" in the request strings the tests
        // compare.
        call = telecom.call("+79123456789", true);
        // The call is added to the service before the screen opens, so CallManager already holds
        // it when the activity starts.
        telecom.service.onCallAdded(call);
        activity = telecom.open(CallActivity.class);
        idle(0);
    }

    private void idle(long millis) {
        // idleFor moves the main looper's clock by millis and runs every task due by then; 0 runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void stateChangesShowOnTheScreen() throws Exception {
        open();
        FakeTelecom.setState(call, Call.STATE_DIALING);
        assertEquals(app.getString(R.string.calling_status), text(R.id.textviewCallStatus));
        // Spaces, dashes and brackets of the formatted number are stripped so only digits and +
        // are compared.
        assertTrue(text(R.id.numberInfo).replaceAll("[^0-9+]", "").equals("+79123456789"));
        // The country appears from work off the main thread: poll up to 100 × 20 ms = 2 s of real
        // time, idling each round so the posted update can land.
        for (int i = 0; i < 100 && !shown(R.id.textViewCountryOfNumber); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals("Russia", text(R.id.textViewCountryOfNumber));
        assertFalse(activity.findViewById(R.id.buttonDialPad).isEnabled());

        // The background animation runs while dialling and must stop once the call is active.
        assertTrue(activity.getBackgroundAnimator().isRunning());
        FakeTelecom.setState(call, Call.STATE_ACTIVE);
        assertFalse(activity.getBackgroundAnimator().isRunning());
        assertFalse(shown(R.id.textviewCallStatus));
        assertTrue(shown(R.id.chronometerCallStatus));
        assertTrue(activity.findViewById(R.id.buttonDialPad).isEnabled());

        // Held near the ear when the call ends: the screen lets the proximity lock go.
        activity.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY)).setValues(new float[]{0f}).build());
        // A proximity value of 0 takes the wake lock, which is held at the moment the call ends.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        FakeTelecom.setState(call, Call.STATE_DISCONNECTED);
        // The screen finishes only after one second on the rx clock has passed.
        telecom.rx.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        // The lock is checked after telecom.close(); tearDown closes the fake a second time.
        telecom.close();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void dialpadSendsDtmfAndHangUpEndsTheCall() {
        open();
        FakeTelecom.setState(call, Call.STATE_ACTIVE);
        // Earlier asserts show the dial pad button is enabled only once the call is active.
        activity.findViewById(R.id.buttonDialPad).performClick();
        assertTrue(shown(R.id.dialpad));
        activity.findViewById(R.id.dialFive).performClick();
        activity.findViewById(R.id.dialSharp).performClick();
        // 300 ms lets the posted tone stops run; the requests then begin with the two tones in key
        // order, followed at some point by a stop.
        idle(300);
        assertEquals("5#", text(R.id.inputPanel));
        assertEquals("playDtmfTone call1 5", telecom.requests.get(0));
        assertEquals("playDtmfTone call1 #", telecom.requests.get(1));
        assertTrue(telecom.requests.contains("stopDtmfTone call1"));

        activity.findViewById(R.id.buttonSpeakerphone).performClick();
        activity.findViewById(R.id.buttonMic).performClick();
        // idle(0) lets the route and mute changes reach the service's audio state.
        idle(0);
        assertEquals(CallAudioState.ROUTE_SPEAKER, telecom.service.getCallAudioState().getRoute());
        assertTrue(telecom.service.getCallAudioState().isMuted());

        // An accessibility service's click comes without arguments.
        assertTrue(activity.findViewById(R.id.dialFive).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null));

        activity.findViewById(R.id.hangup).performClick();
        assertEquals(app.getString(R.string.call_ended), text(R.id.textviewCallStatus));
        // Hang-up shows the ended status at once, but the screen finishes only after two seconds
        // on the rx clock.
        assertTrue(telecom.requests.contains("disconnectCall call1"));
        idle(0);
        telecom.rx.advanceTimeBy(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void extensionIsSentAsToneAfterAnswer() throws Exception {
        // Static value read when the screen opens; the screen empties it after sending, as
        // asserted below.
        CallInfo.extNumber = "5";
        open();
        FakeTelecom.setState(call, Call.STATE_ACTIVE);
        // Waits up to 250 × 20 ms = 5 s of real time for the tone, idling each round.
        for (int i = 0; i < 250 && !telecom.requests.contains("playDtmfTone call1 5"); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertEquals("playDtmfTone call1 5", telecom.requests.get(0));
        assertEquals("5", text(R.id.extNumberInfo));
        assertEquals("", CallInfo.extNumber);
        // Held and made active again: the extension is not dialled a second time.
        Object sending = activity.getDialExtJob();
        FakeTelecom.setState(call, Call.STATE_HOLDING);
        FakeTelecom.setState(call, Call.STATE_ACTIVE);
        assertSame(sending, activity.getDialExtJob());
    }

    @Test
    public void incomingCallIsAnsweredByTap() {
        call = telecom.call("5551234", true);
        // The ringing state is set before onCallAdded, so the screen opens in its incoming layout.
        FakeTelecom.setState(call, Call.STATE_RINGING);
        telecom.service.onCallAdded(call);
        activity = telecom.open(CallActivity.class);
        assertEquals(app.getString(R.string.incoming_call), text(R.id.textviewCallStatus));
        assertTrue(shown(R.id.layoutAnswerRipple));
        activity.findViewById(R.id.answer).performClick();
        // The answer is the first request recorded, carrying 0 as its argument.
        assertEquals("answerCall call1 0", telecom.requests.get(0));
    }

    @Test
    public void ringingCallIsHungUpBySwipeInsideTheBand() {
        call = telecom.call("5551234", true);
        FakeTelecom.setState(call, Call.STATE_RINGING);
        telecom.service.onCallAdded(call);
        activity = telecom.open(CallActivity.class);
        View hangup = activity.findViewById(R.id.hangup);
        // Up and off the button (so no click), but still inside the hang-up band.
        float[] ys = {10, -20, -20};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            hangup.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, actions[i], 10, ys[i], 0));
        }
        assertTrue(telecom.requests.contains("disconnectCall call1"));
    }

    @Test
    public void durationLimitEndsTheCall() {
        // A 3-second limit: after 1.5 s the call is still up and the countdown text is filled, and
        // after 3.5 s in total the screen has asked to disconnect and shows the ended status.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("is_call_duration_enabled", true).putInt("duration_call_seconds", 3).commit();
        open();
        FakeTelecom.setState(call, Call.STATE_ACTIVE);
        assertTrue(shown(R.id.callDurationInfoRL));
        idle(1500);
        assertFalse(telecom.requests.contains("disconnectCall call1"));
        assertFalse(text(R.id.callDurationInfo1).isEmpty());
        idle(2000);
        assertTrue(telecom.requests.contains("disconnectCall call1"));
        assertEquals(app.getString(R.string.call_ended), text(R.id.textviewCallStatus));
    }
}

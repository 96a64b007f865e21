/*
 * Feeds calls to FakeTelecom's service with onCallAdded and checks what follows: the screen intent
 * recorded by the application's shadow, CallManager.currentCall, the audio route and the
 * disconnect or redial requests. Only one call is handled at a time; with CallInfo.state at 2 the
 * list screen opens instead of the single-call screen. setUp builds a new fake for each test and
 * tearDown closes it.
 */
package ru.zenvotia.autodialer2.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.CallAudioState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialer.call.CallInfo;
import app.dialer.call.CallManager;

/** CallService as Telecom binds it: which screen each added call opens, one call at a time. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {
    private Application app;
    private FakeTelecom telecom;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        telecom = new FakeTelecom();
    }

    @After
    public void tearDown() {
        telecom.close();
    }

    @Test
    public void outgoingCallOpensCallActivityAndASecondCallIsRejected() {
        Call call = telecom.call("+79123456789", true);
        telecom.service.onCallAdded(call);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
        // The "+" is percent-encoded in the tel URI as %2B.
        assertEquals("tel:%2B79123456789", screen.getData().toString());
        assertSame(call, CallManager.currentCall);
        // A new outgoing call starts on the earpiece.
        assertEquals(CallAudioState.ROUTE_EARPIECE, telecom.service.getCallAudioState().getRoute());

        FakeTelecom.setState(call, Call.STATE_ACTIVE);
        Call second = telecom.call("+79990000000", true);
        telecom.service.onCallAdded(second);
        // A second call while the first is active is disconnected at once, as the latest request,
        // opens no screen and leaves the current call unchanged.
        assertEquals("disconnectCall call2", telecom.requests.get(telecom.requests.size() - 1));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSame(call, CallManager.currentCall);
    }

    @Test
    public void listModeOpensTheListScreenOnce() {
        CallInfo.state = 2;
        telecom.service.onCallAdded(telecom.call("5551234", true));
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivityCallByList.class.getName(), screen.getComponent().getClassName());
        // SINGLE_TOP must be set among the flags, so a later call reaches the open list screen
        // instead of stacking another; the state then drops to 0.
        assertTrue((screen.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertEquals(0, CallInfo.state);
    }

    @Test
    public void callWithoutAccountIsDroppedAndPlacedAgain() {
        // false makes the call one without an account, which the service drops and places again.
        telecom.service.onCallAdded(telecom.call("5551234", false));
        // The redial is posted to the main looper, so it shows only after idle(); it keeps the
        // same number and sets CallInfo.state to 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(telecom.requests.contains("disconnectCall call1"));
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, again.getAction());
        assertEquals("tel:5551234", again.getData().toString());
        assertEquals(1, CallInfo.state);
    }
}

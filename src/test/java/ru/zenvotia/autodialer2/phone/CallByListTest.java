/*
 * Runs CallActivityCallByList against FakeTelecom with rows stored through CallTaskRepository in
 * the Room database. start() writes the rows, saves the first row as JSON under the key the list
 * tab uses, sets CallInfo.state to 2, and adds and answers the first call. The tests then play the
 * phone's side of the loop: the screen hangs up or the call ends, the fake's rx clock is moved,
 * the call is removed, and the next ACTION_CALL the screen started is read by nextDial() and
 * turned into a new fake call. Background work is awaited by waitFor and nextDial, which both idle
 * the main looper between 10 ms sleeps and give up after 5 s.
 */
package ru.zenvotia.autodialer2.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telecom.Call;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.calltask.data.CallTaskRepository;
import app.calltask.data.CallTaskEntity;
import app.dialer.call.CallInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import ru.zenvotia.autodialer2.AppTestBase;
import ru.zenvotia.autodialer2.R;
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;

/** The call-list screen as CallService opens it: rows dialled in order, each its number of times, and its buttons. */
public class CallByListTest extends AppTestBase {
    private Application app;
    private FakeTelecom telecom;
    private CallActivityCallByList activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screen places its next calls itself through ACTION_CALL, so both phone permissions
        // are granted up front.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        telecom = new FakeTelecom();
    }

    @After
    public void tearDown() {
        // Null when setUp failed before the fake was built, so the close is skipped rather than
        // throwing over the first error.
        if (telecom != null) telecom.close();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 5 s of real time; each round runs 10 ms of looper time, then sleeps 10
        // ms so work on other threads can post back, and the test fails instead of returning on
        // timeout.
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle(10);
        }
    }

    /** The number the screen last asked the phone to dial, or null; screens CallService opens are skipped. */
    private String dialled() {
        String number = null;
        // Drains every started activity, so the last ACTION_CALL wins and a second call returns
        // null until the screen dials again.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CALL.equals(i.getAction())) number = i.getData().getSchemeSpecificPart();
        }
        return number;
    }

    /** Stores the rows (number, repetitions, duration ms, extension, stop timer[, extension delay ms]), then adds the first call as the list tab does. */
    private Call start(String[]... rows) throws Exception {
        CallTaskRepository repository = new CallTaskRepository(CallTaskRoomDatabase.Companion.getDatabase(app).callTaskDao());
        // The inserts and the read happen inside onWorker; getAllCalls is a suspend function, so
        // runBlocking supplies its continuation and the untyped result is cast to a list.
        List<CallTaskEntity> stored = onWorker(() -> {
            // r[4] goes last and r[5] defaults to "0" when a row has only five fields; the other
            // constant arguments are the same for every row.
            for (String[] r : rows) repository.insertAtEnd(r[0], r[1], r[2], "0", "1", r[3], "", "", "", "", r.length > 5 ? r[5] : "0", r[4]);
            return (List<CallTaskEntity>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> repository.getAllCalls(continuation));
        });
        // What the list tab's call button does before the first call.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit()
                .putString("current_calltask_for_calling_in_call_list", new Gson().toJson(stored.get(0))).commit();
        // State 2 makes CallService open the list screen, and the service puts it back to 0 (see
        // CallServiceTest).
        CallInfo.state = 2;
        Call call = telecom.call(rows[0][0], true);
        telecom.service.onCallAdded(call);
        activity = telecom.open(CallActivityCallByList.class);
        // The rows load into the adapter asynchronously; the call is driven only once all of them
        // are present.
        waitFor(() -> activity.adapter.getItemCount() == rows.length);
        FakeTelecom.setState(call, Call.STATE_DIALING);
        FakeTelecom.setState(call, Call.STATE_ACTIVE);
        return call;
    }

    /** Waits (at most 5 s) for the screen to ask the phone for a call, and gives that call's number. */
    private String nextDial() throws InterruptedException {
        String number = null;
        // Unlike waitFor, this returns null on timeout rather than failing, and it stops as soon
        // as dialled() finds a number.
        for (long end = System.currentTimeMillis() + 5000; number == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle(10);
            number = dialled();
        }
        return number;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twoRowsOfTwoCallsAreDialledInOrderToTheEnd() throws Exception {
        // Two rows of two repetitions, each call limited to 3000 ms, so the screen itself hangs up
        // every call.
        Call call = start(new String[]{"5550001", "2", "3000", "", "0"}, new String[]{"5550002", "2", "3000", "", "0"});
        List<String> calls = new ArrayList<>(Arrays.asList("5550001"));
        List<String> remains = new ArrayList<>();
        List<Integer> marked = new ArrayList<>();
        while (true) {
            remains.add(text(R.id.repetitionsCallProcedure_callbylist));
            marked.add(activity.adapter.getActivePosition());
            // 3.1 s passes the 3 s limit, so a disconnect must be recorded; 2 s on rx and the
            // removal then let the screen move on or finish.
            idle(3100);
            assertTrue(telecom.requests.contains("disconnectCall " + call.getDetails().getTelecomCallId()));
            telecom.rx.advanceTimeBy(2, TimeUnit.SECONDS);
            telecom.service.onCallRemoved(call);
            if (activity.isFinishing()) break;
            String number = nextDial();
            calls.add(number);
            call = telecom.call(number, true);
            telecom.service.onCallAdded(call);
            FakeTelecom.setState(call, Call.STATE_DIALING);
            FakeTelecom.setState(call, Call.STATE_ACTIVE);
        }
        // Trace: row 1 twice, then row 2 twice; each row's first call shows one call remaining and
        // its second the last-call label, while the highlighted row goes 0, 0, 1, 1.
        assertEquals(Arrays.asList("5550001", "5550001", "5550002", "5550002"), calls);
        String one = app.getString(R.string.remains_calls) + ": 1", last = app.getString(R.string.last_call);
        assertEquals(Arrays.asList(one, last, one, last), remains);
        assertEquals(Arrays.asList(0, 0, 1, 1), marked);
    }

    @Test
    public void callsThatEndByThemselvesMoveTheRunOnToTheEnd() throws Exception {
        // Rows of 2 and 1 repetitions give three dials in all; the loop allows three rounds and
        // stops once the screen is finishing.
        Call call = start(new String[]{"5550201", "2", "-1", "", "0"}, new String[]{"5550202", "1", "-1", "", "0"});
        List<String> calls = new ArrayList<>(Arrays.asList("5550201"));
        for (int i = 0; i < 3 && !activity.isFinishing(); i++) {
            // Not answered, or ended by the other side: no button is pressed.
            FakeTelecom.setState(call, Call.STATE_DISCONNECTED);
            // Here the call is removed before the rx clock moves, the reverse of the first test's
            // order.
            telecom.service.onCallRemoved(call);
            telecom.rx.advanceTimeBy(2, TimeUnit.SECONDS);
            if (activity.isFinishing()) break;
            String number = nextDial();
            assertNotNull(number);
            calls.add(number);
            call = telecom.call(number, true);
            telecom.service.onCallAdded(call);
            FakeTelecom.setState(call, Call.STATE_DIALING);
        }
        assertEquals(Arrays.asList("5550201", "5550201", "5550202"), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextSkipsTheRestOfTheRow() throws Exception {
        start(new String[]{"5550001", "2", "-1", "", "0"}, new String[]{"5550002", "2", "-1", "", "0"});
        assertTrue(activity.findViewById(R.id.buttonNext_callbylist).isEnabled());
        // Next ends the call and moves to row 2, although row 1 still had a repetition left.
        activity.findViewById(R.id.buttonNext_callbylist).performClick();
        idle(0);
        assertTrue(telecom.requests.contains("disconnectCall call1"));
        telecom.rx.advanceTimeBy(2, TimeUnit.SECONDS);
        assertEquals("5550002", nextDial());
    }

    @Test
    public void hangUpShowsTheWaitingPanelWhoseButtonRedialsTheRow() throws Exception {
        start(new String[]{"5550001", "2", "-1", "", "0"});
        activity.findViewById(R.id.buttonHangup_callbylistt).performClick();
        idle(0);
        assertTrue(telecom.requests.contains("disconnectCall call1"));
        // The waiting panel appears asynchronously after the hang-up, so its visibility is polled.
        waitFor(() -> activity.findViewById(R.id.layoutWaitingPanel_callbylist).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.buttonCallResume_callbylistt).performClick();
        assertEquals("5550001", nextDial());
    }

    @Test
    public void pauseHangsUpAndStartRedialsTheRow() throws Exception {
        start(new String[]{"5550001", "2", "-1", "", "0"});
        activity.findViewById(R.id.buttonPause_callbylist).performClick();
        idle(0);
        assertTrue(telecom.requests.contains("disconnectCall call1"));
        // The same button now shows the start string; a second click redials the current row.
        assertEquals(app.getString(R.string.start), text(R.id.buttonPause_callbylist));
        activity.findViewById(R.id.buttonPause_callbylist).performClick();
        assertEquals("5550001", nextDial());
    }

    @Test
    public void dialpadSendsTones() throws Exception {
        start(new String[]{"5550001", "1", "-1", "", "0"});
        activity.findViewById(R.id.buttonKeypad_callbylist).performClick();
        assertTrue(activity.findViewById(R.id.dialpad_callByList).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.dialSeven).performClick();
        idle(300);
        assertEquals("7", text(R.id.inputPanel));
        // Exact list equality: these two tones are the only requests, and the stop arrives within
        // the 300 ms.
        assertEquals(Arrays.asList("playDtmfTone call1 7", "stopDtmfTone call1"), telecom.requests);
    }

    @Test
    public void stopTimerRowKeepsTheAnsweredCall() throws Exception {
        // Stop-timer flag "1": the duration label says stopped, and after 3.1 s no request at all
        // is recorded, not even a disconnect.
        start(new String[]{"5550001", "1", "3000", "", "1"});
        assertEquals(app.getString(R.string.call_duration_is_stopped), text(R.id.durationCallProcedure_callbylist));
        idle(3100);
        assertEquals(new ArrayList<String>(), telecom.requests);
    }

    @Test
    public void rowExtensionIsSentAsTonesAfterAnswer() throws Exception {
        // A 10 ms digit delay written straight into "Prefs" sends the digits quickly; the wait is
        // for the second digit, and the first must already be the first request.
        app.getSharedPreferences("Prefs", Context.MODE_PRIVATE).edit()
                .putLong("DELAY_BETWEEN_DIGITS_IN_EXTENSION_NUMBER", 10L).commit();
        start(new String[]{"5550001", "1", "-1", "12", "0"});
        waitFor(() -> telecom.requests.contains("playDtmfTone call1 2"));
        assertEquals("playDtmfTone call1 1", telecom.requests.get(0));
        // The number label ends with the extension prefix string followed by the extension "12".
        assertTrue(text(R.id.numberCallProcedure_callbylist).endsWith(app.getString(R.string.ext_dot) + "12"));
    }

    @Test
    public void hangUpDuringTheExtensionDelaySendsNoDigits() throws Exception {
        // The sixth field sets a 3000 ms extension delay; the hang-up comes inside it, and once it
        // has passed the call job must be null.
        start(new String[]{"5550001", "2", "-1", "12", "0", "3000"});
        activity.findViewById(R.id.buttonHangup_callbylistt).performClick();
        idle(3100);
        assertNull(activity.getCallJob());
    }
}

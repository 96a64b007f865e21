/*
 * Stands in for Telecom in the call tests. The constructor resets the static call state in
 * CallManager and CallInfo, sends RxJava's computation scheduler to one TestScheduler and creates
 * a CallService. call() builds Call objects whose in-call adapter is a dynamic proxy that writes
 * every request into the shared requests list. setState() changes a call's state through its
 * Robolectric shadow, and open() launches a screen the service started. close() must run at the
 * end of each test, because the scheduler hook and CallManager's fields are static and would
 * otherwise carry over into the next test.
 */
package ru.zenvotia.autodialer2.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.telecom.PhoneAccountHandle;

import com.android.internal.telecom.IInCallAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.dialer.call.CallInfo;
import app.dialer.call.CallManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Telecom's side for the call tests: the bound CallService, and calls whose adapter records what
 * the app asks of them ("disconnectCall call1", "playDtmfTone call1 5") and, as Telecom does,
 * reports a disconnect back as STATE_DISCONNECTED. RxJava's delays run on {@link #rx}.
 */
final class FakeTelecom {
    final List<String> requests = new ArrayList<>();
    final TestScheduler rx = new TestScheduler();
    final CallService service;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private int count;

    FakeTelecom() {
        // CallManager and CallInfo keep static fields that outlive a single test, so they are
        // reset here, before the service is built; close() resets CallManager's fields again.
        CallManager.setActiveCall(null);
        CallManager.callEnded = true;
        CallInfo.state = 0;
        // Every delay that runs on the computation scheduler, such as Observable.timer by default,
        // now lands on rx, so a test moves time forward with rx.advanceTimeBy. This holds for all
        // RxJava code in the process until close() calls RxJavaPlugins.reset.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rx);
        service = Robolectric.buildService(CallService.class).create().get();
    }

    /** Opens the screen CallService last started, as the system would (over a locked keyguard). */
    <T extends Activity> T open(Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // The keyguard is marked locked so the screen is tested as shown over the lock screen;
        // nothing here unlocks it again.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        // getNextStartedActivity takes that intent off Robolectric's record of started activities,
        // so each start can be opened only once. setup() then takes the activity through create,
        // start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup();
        // Kept so that close() can tear the screen down.
        screens.add(controller);
        return controller.get();
    }

    /** Closes the screens, so their subscriptions to CallManager's shared stream end with the test. */
    void close() {
        // Pause, stop and destroy run in lifecycle order. The plugins are reset only afterwards,
        // so work the screens do while closing still runs on rx.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        screens.clear();
        RxJavaPlugins.reset();
        CallManager.setActiveCall(null);
        CallManager.callEnded = true;
    }

    /** A new outgoing call to number, connecting, with or without a phone account. */
    Call call(String number, boolean withAccount) {
        // Ids count from one for each FakeTelecom, so the first call is call1 and the second is
        // call2.
        String id = "call" + (++count);
        // A one-element array lets the proxy's handler reach the Call, which does not exist yet
        // when the proxy is made; self[0] is filled just before call() returns.
        Call[] self = new Call[1];
        IInCallAdapter binder = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    // Object's methods also reach the proxy. equals compares identity, hashCode
                    // gives the identity hash and toString gives "adapter", so none of them is
                    // recorded as a request.
                    if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? (Object) (proxy == args[0])
                            : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "adapter";
                    StringBuilder r = new StringBuilder(method.getName());
                    // Each argument is appended after a space through its toString; a method with
                    // no arguments is recorded by its name alone.
                    for (Object a : args == null ? new Object[0] : args) r.append(' ').append(a);
                    requests.add(r.toString());
                    if (method.getName().equals("disconnectCall")) {
                        // The state change is posted rather than made at once, so the app sees it
                        // only when the main looper runs, after its disconnect request has
                        // returned.
                        new Handler(Looper.getMainLooper()).post(() -> setState(self[0], Call.STATE_DISCONNECTED));
                    }
                    return null;
                });
        // Call is built by reflection with no Phone, the call id, an InCallAdapter wrapping the
        // proxy, STATE_CONNECTING, this app's package and 30 as the target SDK version.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Phone.class, null), ClassParameter.from(String.class, id),
                ClassParameter.from(InCallAdapter.class, new InCallAdapter(binder)),
                ClassParameter.from(int.class, Call.STATE_CONNECTING), ClassParameter.from(String.class, "ru.zenvotia.autodialer2"),
                ClassParameter.from(int.class, 30));
        PhoneAccountHandle account = withAccount
                ? new PhoneAccountHandle(new ComponentName("com.android.phone", "TelephonyConnectionService"), "8970100") : null;
        // The details carry the same id and connecting state as the call, with number as a tel:
        // URI and the account handle, which is null when withAccount is false.
        shadowOf(call).setDetails(Call.Details.createFromParcelableCall(new ParcelableCall.ParcelableCallBuilder()
                .setId(id).setState(Call.STATE_CONNECTING).setHandle(Uri.fromParts("tel", number, null))
                .setAccountHandle(account).setCannedSmsResponses(List.of()).setChildCallIds(List.of())
                .setConferenceableCallIds(List.of()).createParcelableCall()));
        self[0] = call;
        return call;
    }

    static void setState(Call call, int state) {
        shadowOf(call).setState(state);
        shadowOf(call).triggerStateChanged(state);
    }
}

/*
 * Base for Robolectric tests that need a freshly started app. Before clears static singletons left
 * by an earlier test; startMain builds MainActivity and records its controller. After destroys
 * every recorded screen and forgets the call-list database. onWorker and idleUntil let a test wait
 * on work done off the main thread. Subclasses must start MainActivity through startMain, or their
 * screen is not torn down after the test.
 */
package ru.zenvotia.autodialer2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;
import ru.zenvotia.autodialer2.googleplaybilling.billingrepo.localdb.LocalBillingDb;

/** A fresh app per test (no singleton of an earlier test left over), MainActivity as the launcher starts it, Room work off the main thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A single thread shared by all tests and never shut down, so submitted work runs one task at
     * a time in the order it was submitted.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Controllers of the screens started through startMain, destroyed and cleared in closeScreens.
     * The list is static, so any entry left in it would outlive its test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void forgetEarlierApps() throws Exception {
        // The lifecycle library keeps its first Application in a static factory: AndroidViewModels
        // of a later test would open that test's files.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        // sInstance is private, so reflection is needed to null it.
        // AndroidViewModelFactory.getInstance then builds a new factory for this test's
        // Application.
        factory.setAccessible(true);
        factory.set(null, null);
        // The billing database singleton is dropped too, so an earlier test's instance is not
        // reused.
        LocalBillingDb.Companion.setINSTANCE(null);
        dropDatabase();
    }

    @After
    public void closeScreens() {
        // Each screen is run through the rest of its lifecycle in order, as leaving it would.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        dropDatabase();
    }

    // Left open, not closed: work that a test started may still finish on it in the background.
    private static void dropDatabase() {
        CallTaskRoomDatabase.Companion.setINSTANCE(null);
    }

    protected static MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main.get();
    }

    /** Runs Room work on a worker thread, as the app does, and returns its result (5 s at most). */
    protected static <T> T onWorker(Callable<T> work) {
        try {
            // The timeout turns a hung task into a TimeoutException. That, like a failure inside
            // the task, is rethrown as an AssertionError, so the test fails instead of hanging.
            return WORKER.submit(work).get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper while Room and the billing stand-in work on their own threads, until done (5 s at most). */
    protected static boolean idleUntil(BooleanSupplier done) {
        try {
            // At most 250 rounds with a 20 ms sleep, about 5 s in all. Each round first runs
            // pending main-looper tasks, so callbacks posted back from other threads are
            // delivered.
            for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // A last idle delivers what the just-finished work posted. The result is returned rather
        // than asserted, so the caller decides whether a timeout is a failure.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }
}

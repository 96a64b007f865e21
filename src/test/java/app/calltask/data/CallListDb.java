package app.calltask.data;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;

/** Shared set-up of the call-list tests: a fresh database per test, Room calls off the main thread. */
public abstract class CallListDb {

    @Before
    public void freshDatabase() throws Exception {
        dropDatabaseSingleton();
        // The lifecycle library keeps its first Application in a static factory: AndroidViewModels
        // of a later test would open that test's files.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
        dropDatabaseSingleton();
    }

    private static void dropDatabaseSingleton() {
        CallTaskRoomDatabase db = CallTaskRoomDatabase.Companion.getINSTANCE();
        if (db != null) db.close();
        CallTaskRoomDatabase.Companion.setINSTANCE(null);
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    static MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        return main.get();
    }

    /** Runs Room work on a worker thread, as the app does, and returns its result. */
    static <T> T onWorker(Callable<T> work) throws Exception {
        AtomicReference<Object> out = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                out.set(work.call());
            } catch (Throwable e) {
                out.set(e);
            }
        });
        t.start();
        t.join(5000);
        if (out.get() instanceof Throwable) throw new AssertionError((Throwable) out.get());
        @SuppressWarnings("unchecked") T result = (T) out.get();
        return result;
    }

    /** Every row, in list order, through the query callable the list's LiveData uses. */
    static List<CallTaskEntity> rows(CallTaskDaoImpl2 repo) throws Exception {
        return onWorker(() -> new QueryTasksCallable((CallTaskDaoImpl) repo.getDao(),
                RoomSQLiteQuery.acquire("SELECT * FROM calltask_table_4 ORDER BY order_field ASC", 0)).call());
    }

    /** Idles the main looper until the condition holds, for at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    static int count(CallTaskDaoImpl2 repo) {
        try {
            return rows(repo).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static CallTaskEntity task(String number, long order, String ext) {
        return new CallTaskEntity(0L, number, order, "2", "30", "1", "1", ext, "", "", "", "", "0", "0");
    }
}

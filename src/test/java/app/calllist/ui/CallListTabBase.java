/*
 * Base for the call list tab tests. It resets static dialer and selection state around each test,
 * launches MainActivity from the launcher intent and moves its ViewPager to page 1. Its helpers
 * seed and read the Room database off the main thread. Because Room and the coroutines run on
 * other threads, tests use waitFor, which alternates short looper idles with real sleeps, instead
 * of a single idle. The h1200dp qualifier gives a tall screen, so more rows are laid out at once.
 */
package app.calllist.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.calltask.data.CallTaskRepository;
import app.dialer.call.CallInfo;
import app.calltask.data.CallTaskEntity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import ru.zenvotia.autodialer2.AppTestBase;
import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;
import ru.zenvotia.autodialer2.db.CallTaskRoomDatabase;

/** Starts MainActivity as the launcher does and opens its second tab, the call list. */
@Config(qualifiers = "h1200dp")
public abstract class CallListTabBase extends AppTestBase {
    protected Application app;
    protected MainActivity activity;
    protected CallListFragment fragment;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // cleanUp runs before each test as well as after it, so CallInfo.state starts at 0 even if
        // another class left it set. The static selection mode on the companion is switched off
        // too.
        cleanUp();
        CallListFragment.Companion.setSelectionMode(false);
    }

    @After
    public void cleanUp() {
        CallInfo.state = 0;
    }

    protected void openTab() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>. This finds
        // page 1 once idle has let the pager attach it.
        fragment = (CallListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
    }

    protected void idle() {
        // Advances the main looper clock by 20 ms and runs everything due by then, including short
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Polls (at most 5 s) while Room and the coroutines work on their own threads. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition that becomes true at the
            // last poll still passes.
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
        }
    }

    /** Waits until the tab shows n rows and lays them out. */
    protected void waitForRows(int n) throws InterruptedException {
        waitFor(() -> fragment.getAdapter().getItemCount() == n);
        // The extra idle lets the RecyclerView lay out the new rows, so row() finds their holders.
        idle();
    }

    protected View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewListCalls);
        // Rows that were never laid out have no holder, and this line then throws. The tall screen
        // keeps the tested positions laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Adds rows at the end of the list the way InsertNewItemTask does (off the main thread). */
    protected void seed(String... numbers) throws Exception {
        for (String n : numbers) seedRow(n, "", "", "-1");
    }

    protected void seedRow(String number, String name, String comment, String duration) throws Exception {
        CallTaskRepository repository = new CallTaskRepository(CallTaskRoomDatabase.Companion.getDatabase(app).callTaskDao());
        // The strings follow insertAtEnd's parameter order; only number, name, comment and
        // duration vary between seeds. onWorker runs the write off the main thread, where Room
        // allows it.
        onWorker(() -> repository.insertAtEnd(number, "2", duration, "0", "1", "", name, comment, "", "", "0", "0"));
    }

    /** The stored list, read through the view model's query. */
    protected List<CallTaskEntity> stored() {
        // runBlocking lets Java call the suspending getAllCalls by handing it the continuation.
        // onWorker keeps the query off the main thread.
        return onWorker(() -> BuildersKt.<List<CallTaskEntity>>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> fragment.calltaskViewModel.getAllCalls(continuation)));
    }
}

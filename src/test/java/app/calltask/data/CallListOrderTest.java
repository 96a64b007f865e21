/*
 * Checks that the call list's drag reordering is stored. A test starts MainActivity, finds the
 * list fragment by its pager tag and adds A to D through insertAtEnd. It then replays a drag as a
 * chain of single-step onItemMove calls and ends it with onItemClear. It waits until the stored
 * id/order pairs differ from a snapshot taken before the drop, and returns the numbers in stored
 * order.
 */
package app.calltask.data;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.calllist.adapter.CallListAdapter;
import app.calllist.ui.CallListFragment;
import ru.zenvotia.autodialer2.MainActivity;
import ru.zenvotia.autodialer2.R;

/** Dragging an item of the call list (CallListAdapter, then MoveItemTask) stores the new order. */
public class CallListOrderTest extends CallListDb {

    @Test
    public void dragDownPastTwoItemsKeepsEveryItem() throws Exception {
        // From 0 to 2 takes moves 0→1 then 1→2, so B and C shift up, A lands third and D stays
        // last.
        assertEquals(Arrays.asList("B", "C", "A", "D"), dragInList(0, 2));
    }

    @Test
    public void dragUpPastTwoItemsKeepsEveryItem() throws Exception {
        // From 3 to 1 takes moves 3→2 then 2→1, so D passes C and B and settles second.
        assertEquals(Arrays.asList("A", "D", "B", "C"), dragInList(3, 1));
    }

    @Test
    public void dragNextToNeighbourSwapsThem() throws Exception {
        assertEquals(Arrays.asList("B", "A", "C", "D"), dragInList(0, 1));
    }

    @Test
    public void dragToLastPlaceAppends() throws Exception {
        assertEquals(Arrays.asList("B", "C", "D", "A"), dragInList(0, 3));
    }

    /** Adds A..D through the add job's insert, drags one item step by step, and returns the stored order. */
    private static List<String> dragInList(int from, int to) throws Exception {
        MainActivity activity = startMain();
        // The tag is the one a FragmentPagerAdapter gives page 1 of view_pager.
        CallListFragment fragment = (CallListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        CallTaskRepository repo = fragment.getCalltaskViewModel().getRepository();
        for (String n : new String[]{"A", "B", "C", "D"}) {
            onWorker(() -> repo.insertAtEnd(n, "1", "-1", "0", "1", "", "", "", "", "", "0", "0"));
        }
        CallListAdapter adapter = fragment.getAdapter();
        waitFor(() -> adapter.getItemCount() == 4);

        // signum gives +1 or -1, so each call moves the item by exactly one place; from 3 to 1
        // this calls onItemMove(3,2) then onItemMove(2,1).
        for (int p = from; p != to; p += Integer.signum(to - from)) {
            adapter.onItemMove(p, p + Integer.signum(to - from));
        }
        // The snapshot is taken before the drop, so the wait below can tell when the stored order
        // has changed.
        List<CallTaskEntity> before = rows(repo);
        // onItemClear is the drop that stores the order; any holder the adapter creates will do,
        // built on a throwaway parent.
        adapter.onCreateViewHolder(new FrameLayout(activity), 0).onItemClear();
        // The wait ends once any row's id or orderField differs from the snapshot.
        waitFor(() -> {
            try {
                return !sameOrder(before, rows(repo));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        List<String> order = new ArrayList<>();
        for (CallTaskEntity row : rows(repo)) order.add(row.numberB);
        return order;
    }

    /**
     * The lists match only when every position keeps both its id and its orderField, so a
     * renumbering alone also counts as a change.
     */
    private static boolean sameOrder(List<CallTaskEntity> a, List<CallTaskEntity> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).id != b.get(i).id || a.get(i).orderField != b.get(i).orderField) return false;
        }
        return true;
    }
}

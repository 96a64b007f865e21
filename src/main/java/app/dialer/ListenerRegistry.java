/*
 * Keeps entries in one ArrayList reachable under two field names; dispatch and onItem both walk it
 * with a Listener visitor such as FileCallbackNotifier.
 */
package app.dialer;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry<L> {
    public final List<L> items = new ArrayList<>();
    /**
     * An alias of items, not a copy: adding through either field changes both.
     */
    public final List<L> listeners = items;

    // Iterates over a copy so listeners may change the registry while being notified.
    public final void dispatch(Listener<L> listener) {
        for (Object item : new ArrayList<>(this.items)) {
            listener.onItem((L) item);
        }
    }

    /**
     * Delegates straight to dispatch, so the two methods behave identically.
     */
    public final void onItem(Listener<L> listener) {
        dispatch(listener);
    }

    public interface Listener<L> {
        void onItem(L l);
    }
}

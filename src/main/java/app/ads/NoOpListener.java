package app.ads;

import n.b.b.a.a.w.b_2;
import n.b.b.a.a.w.c;

/**
 * Stateless listener that ignores every event, so one shared instance serves all callers.
 */
public final class NoOpListener implements c {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void a(b_2 event) {
    }
}

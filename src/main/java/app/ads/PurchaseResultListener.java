/*
 * Completion callback for a Boolean task, bound to a MainActivity and a billing object. For any
 * non-null task it chooses one of two messages from the task's h() result, then hands both stored
 * references to MainActivity.onTaskCompleted, so the follow-up runs on success and failure alike.
 */
package app.ads;

import n.b.b.a.g.c;
import n.b.b.a.g.h;

import r.a.a;

import ru.zenvotia.autodialer2.MainActivity;

public final class PurchaseResultListener<TResult> implements c<Boolean> {
    public final MainActivity activity;
    public final n.b.c.o.g billing;

    public PurchaseResultListener(MainActivity mainActivity, n.b.c.o.g billing) {
        this.activity = mainActivity;
        this.billing = billing;
    }

    @Override
    public final void a(h<Boolean> task) {
        if (task == null) {
            q.o.c.h.f("task");
            throw null;
        } else if (task.h()) {
            a.d.a("PPO_ success", new Object[0]);
        } else {
            a.d.a("PPO_ failed", new Object[0]);
        }
        MainActivity.onTaskCompleted(this.activity, this.billing);
    }
}

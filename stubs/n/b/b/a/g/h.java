// Stands for com.google.android.gms.tasks.Task: the outcome of a background call; its listeners run on the main thread.
package n.b.b.a.g;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class h<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<c<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    /** isSuccessful */
    public synchronized boolean h() {
        return successful;
    }

    /** addOnCompleteListener(activity, listener) */
    public synchronized h<TResult> b(Activity activity, c<TResult> listener) {
        // activity is ignored, so the listener still runs after that activity stops, whereas Task
        // removes activity-scoped listeners during onStop.
        if (complete) {
            main.post(() -> listener.a(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Ends the task; its listeners run on the main thread. */
    public synchronized void complete(boolean successful) {
        this.complete = true;
        this.successful = successful;
        for (c<TResult> listener : listeners) {
            main.post(() -> listener.a(this));
        }
        listeners.clear();
    }
}

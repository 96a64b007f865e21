// Stands for three library statics under one short name: u1 kotlin.ResultKt.throwOnFailure, j Tasks.call, k5 the Mobile Ads error log.
package m.v;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import n.b.b.a.g.h;

public final class t {
    public static void u1(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Runs callable on executor; the task ends successful, or unsuccessful if it throws. */
    public static <T> h<T> j(Executor executor, Callable<T> callable) {
        h<T> task = new h<>();
        executor.execute(() -> {
            try {
                callable.call();
                // The callable's value and any exception are not passed on; Tasks.call keeps them
                // as the task's result or failure.
                task.complete(true);
            } catch (Exception e) {
                task.complete(false);
            }
        });
        return task;
    }

    public static void k5(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}

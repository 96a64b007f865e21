/*
 * Advances the list-calling activity each time a disconnect result arrives: one fewer remaining
 * call, then either another startCalling, the next list entry, or finishing the activity.
 */
package app.dialer.call;

import io.reactivex.functions.Consumer;

import android.content.Context;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

public final class DisconnectResultHandler<T> implements Consumer {
    public final CallActivityCallByList list;

    public DisconnectResultHandler(CallActivityCallByList list) {
        this.list = list;
    }

    @Override
    public void accept(Object obj) {
        Object[] objArr = new Object[0];
        String message = "DDF_11 resultDisconnected finished";
        r.a.a.d.a(message, objArr);
        CallActivityCallByList list = this.list;
        // The count drops even while paused. From 2 it becomes 1 and startCalling runs again; from
        // 1 it becomes 0 and the next entry plays, or the activity finishes once the adapter
        // reports the list finished.
        list.remainsCalls--;
        if (!list.isPaused) {
            if (list.remainsCalls > 0) {
                Context applicationContext = list.getApplicationContext();
                q.o.c.h.b(applicationContext, "applicationContext");
                list.startCalling(applicationContext);
            } else if (!CallActivityCallByList.getAdapter(list).listFinished) {
                CallActivityCallByList.playNextCall(list);
            } else {
                list.finish();
            }
        }
        // Cleared on every path, paused or not.
        list.hasPendingState = false;
    }
}

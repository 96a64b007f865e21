/*
 * Moves the list-calling activity past its current entry when the stream emits. If the list is not
 * finished, the next entry is played; if it is finished, the activity is closed.
 */
package app.dialer.call;

import io.reactivex.functions.Consumer;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

public final class ListFinishConsumer<T> implements Consumer {
    public final CallActivityCallByList list;

    public ListFinishConsumer(CallActivityCallByList list) {
        this.list = list;
    }

    @Override
    public void accept(Object obj) {
        if (!CallActivityCallByList.getAdapter(list).listFinished) {
            CallActivityCallByList list = this.list;
            // Zeroing the count means the next disconnect result takes it to -1, which fails the
            // remainsCalls > 0 test in DisconnectResultHandler, so no repeat call starts; for
            // example, 3 becomes 0, then -1.
            list.remainsCalls = 0;
            if (!list.isPaused) {
                CallActivityCallByList.playNextCall(list);
            }
        } else {
            // A finished list closes the activity whether or not it is paused.
            list.finish();
        }
    }
}

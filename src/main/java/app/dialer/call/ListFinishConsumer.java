package app.dialer.call;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

public final class ListFinishConsumer<T> implements p.a.h.b_2 {
    public final CallActivityCallByList list;

    public ListFinishConsumer(CallActivityCallByList list) {
        this.list = list;
    }

    @Override // p.a.h.b_2
    public void a(Object obj) {
        // Zeroing remainsCalls drops any repeats left for the current entry. A paused list does
        // not advance.
        if (!CallActivityCallByList.getAdapter(list).listFinished) {
            CallActivityCallByList list = this.list;
            list.remainsCalls = 0;
            if (!list.isPaused) {
                CallActivityCallByList.playNextCall(list);
            }
        } else {
            list.finish();
        }
    }
}

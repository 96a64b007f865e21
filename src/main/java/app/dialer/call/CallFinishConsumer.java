package app.dialer.call;

import ru.zenvotia.autodialer2.phone.CallActivity;

/**
 * Finishes the activity for any emitted value; the value itself is ignored.
 */
public final class CallFinishConsumer<T> implements p.a.h.b_2 {
    public final CallActivity activity;

    public CallFinishConsumer(CallActivity activity) {
        this.activity = activity;
    }

    @Override // p.a.h.b_2
    public void a(Object obj) {
        activity.finish();
    }
}

/*
 * Closes the given call activity whenever the stream it subscribes to emits; the emitted value
 * itself is ignored.
 */
package app.dialer.call;

import io.reactivex.functions.Consumer;

import ru.zenvotia.autodialer2.phone.CallActivity;

public final class CallFinishConsumer<T> implements Consumer {
    public final CallActivity activity;

    public CallFinishConsumer(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) {
        activity.finish();
    }
}

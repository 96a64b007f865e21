/*
 * Handles the choice of a list item: it ignores the value it receives, moves the call-by-list
 * screen to that item's task at the stored position, and then clears the adapter's busy flag,
 * which is cleared only after the jump returns.
 */
package app.dialer.call;

import io.reactivex.functions.Consumer;

import app.calltask.data.CallTaskEntity;
import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

public final class CallStatusConsumer<T> implements Consumer {
    public final CallActivityCallByList callList;
    public final CallTaskEntity item;
    public final int position;

    public CallStatusConsumer(CallActivityCallByList callList, CallTaskEntity item, int position) {
        this.callList = callList; this.item = item; this.position = position;
    }

    @Override public void accept(Object value) {
            CallActivityCallByList.jumpToClickedTask(this.callList, this.item, this.position);
            (CallActivityCallByList.getAdapter(this.callList)).busy = false;
    }
}

/*
 * Reports a press on a call list row to the adapter's listener as soon as the finger goes down,
 * without taking the touch away from the view.
 */
package app.calllist.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.itemtouch.listener.CallListListener;

public final class DownTouchListener implements View.OnTouchListener {

    public final CallListAdapter.CallTaskViewHolder item;
    public final CallListAdapter owner;

    public DownTouchListener(CallListAdapter owner, CallListAdapter.CallTaskViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Notifies the listener as soon as the item is pressed
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CallListListener listener = owner.listener;
            if (listener != null) {
                listener.onItemTouchDown(item);
            }
        }

        // Returning false leaves the event unconsumed, so the view's own handling, such as clicks,
        // still runs.
        return false;
    }
}

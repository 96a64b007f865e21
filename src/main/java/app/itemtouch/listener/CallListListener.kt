/*
 * Both default methods forward to onStartDrag, so an implementer needs only onStartDrag and
 * onResult, and a drag or a touch-down starts the same drag.
 */
package app.itemtouch.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * What the call list tells its fragment: a drag to start and the number of selected rows.
 */
interface CallListListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

    fun onResult(selectedCount: Int)

    fun onItemDrag(viewHolder: RecyclerView.ViewHolder) = onStartDrag(viewHolder)

    fun onItemTouchDown(viewHolder: RecyclerView.ViewHolder) = onStartDrag(viewHolder)
}

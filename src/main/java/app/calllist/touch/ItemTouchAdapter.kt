/*
 * Lets a list adapter move a row or drop it by adapter position.
 */
package app.calllist.touch

interface ItemTouchAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    fun onItemDismiss(position: Int)
}

package app.calllist.touch

/**
 * Lets a row react when a drag picks it up and when it releases it.
 */
interface ItemTouchViewHolder {
    fun onItemSelected()

    fun onItemClear()
}

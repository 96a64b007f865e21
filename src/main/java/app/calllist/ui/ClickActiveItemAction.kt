/*
 * Toggles an entity's status through the fragment's view model and then redraws its row;
 * ClickActiveItemAction wraps this as a suspend function value that ignores the CoroutineScope
 * passed to it.
 */
package app.calllist.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.calltask.data.CallTaskEntity
import r.a.a.d

suspend fun clickActiveItemAction(fragment: CallListFragment, entity: CallTaskEntity, position: Int ) {
    try {

        fragment.calltaskViewModel.toggleStatus(entity.id)

    } catch (ex: Exception) {
        // Any Exception from the toggle is caught here, so the redraw below still runs.
        d.b("DDF_ exception:$ex")
    } finally {
        // the item is redrawn on the main thread whether the toggle succeeded or not
        withContext(Dispatchers.Main) {
            fragment.getAdapter().notifyItemChanged(position, null)
        }
    }
}

class ClickActiveItemAction(
    private val fragment: CallListFragment,
    private val entity: CallTaskEntity,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = clickActiveItemAction(fragment, entity, position)
}

/*
 * Appends one CallTaskEntity through the view model's repository. It can be called directly, or
 * run as a suspend block whose CoroutineScope is ignored.
 */
package app.calltask.data

import kotlinx.coroutines.CoroutineScope

class InsertNewItemTask(
        private val viewModel: CallTaskViewModel,
        private val item: CallTaskEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
                // Every entity field except id is forwarded, so the entity's own id never reaches
                // insertAtEnd.
                viewModel.repository.insertAtEnd(item.numberB, item.repetitions,
                        item.duration, item.simId, item.status, item.extNumber, item.extNameB,
                        item.comments, item.stickText, item.stickColor,
                        item.extNumDelBefore, item.isStopTimer)

    }

}

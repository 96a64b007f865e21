/*
 * Sends an edited CallTaskEntity to the view model's repository. It can be called directly, or run
 * as a suspend block whose CoroutineScope is ignored.
 */
package app.calltask.data

import kotlinx.coroutines.CoroutineScope

class UpdateByIdTask(
        private val viewModel: CallTaskViewModel,
        private val item: CallTaskEntity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {

                // Unlike the insert task, the entity's id is passed here, first, ahead of the same
                // list of fields.
                viewModel.repository.update(item.id, item.numberB, item.repetitions,
                        item.duration, item.simId, item.status, item.extNumber, item.extNameB,
                        item.comments, item.stickText, item.stickColor,
                        item.extNumDelBefore, item.isStopTimer)

    }

}

package app.calltask.data

class MoveItemTask(
        private val viewModel: CallTaskViewModel,
        private val movingUp: Boolean,
        private val itemId: Long,
        private val currentPosition: Long,
        private val fromPosition: Long,
        private val toPosition: Long,
        private val movingDown: Boolean
) {

    suspend operator fun invoke() {
        // movingUp is tested first, so it wins when both flags are true. Both false falls through
        // to delete-and-reinsert.
        if (movingUp) {
            viewModel.repository.updateOrder(itemId, currentPosition)
            viewModel.repository.updateOrder(fromPosition, toPosition)
        } else if (movingDown) {
            viewModel.repository.updateOrder(itemId, currentPosition + 1)
        } else {
            // Remove the item and insert a copy of it at the target order
            val itemToMove = viewModel.repository.getTaskById(itemId)
            // The item was read just above; reading it after this delete would leave nothing to
            // copy.
            viewModel.repository.deleteTaskById(itemId)
            // The copy goes to currentPosition, or currentPosition + 1 when toPosition is lower
            // (current 3, target 1 gives 4). The rows from that order on move one place down first.
            if (currentPosition <= toPosition) {
                viewModel.repository.shiftOrdersFrom(currentPosition)
                viewModel.repository.insertTask(itemToMove.numberB, currentPosition, itemToMove.repetitions,
                        itemToMove.duration, itemToMove.simId, itemToMove.status, itemToMove.extNumber,
                        itemToMove.extNameB, itemToMove.comments, itemToMove.stickText,
                        itemToMove.stickColor, itemToMove.extNumDelBefore, itemToMove.isStopTimer)
            } else {
                viewModel.repository.shiftOrdersFrom(currentPosition+1)
                viewModel.repository.insertTask(itemToMove.numberB, currentPosition+1, itemToMove.repetitions,
                        itemToMove.duration, itemToMove.simId, itemToMove.status, itemToMove.extNumber,
                        itemToMove.extNameB, itemToMove.comments, itemToMove.stickText,
                        itemToMove.stickColor, itemToMove.extNumDelBefore, itemToMove.isStopTimer)
            }
        }
    }

}

package app.calltask.data

class UpdateByIdTask(
        private val viewModel: CallTaskViewModel,
        private val item: CallTaskEntity
) {

    /**
     * item.id is the only key passed; the other twelve fields are all sent as values.
     */
    suspend operator fun invoke() {

                viewModel.repository.update(item.id, item.numberB, item.repetitions,
                        item.duration, item.simId, item.status, item.extNumber, item.extNameB,
                        item.comments, item.stickText, item.stickColor,
                        item.extNumDelBefore, item.isStopTimer)

    }

}

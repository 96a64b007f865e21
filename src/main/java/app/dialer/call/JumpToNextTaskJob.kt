/*
 * Moves a list-dialing activity on to the next call task after the current order, then refreshes
 * its next-button state and call counters from that task. If there is no next task, or anything
 * throws, a flag is set. The finally block then always hands control to NextTaskAction on the main
 * thread, which finishes the activity when the flag is set and otherwise starts calling.
 */
package app.dialer.call

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.zenvotia.autodialer2.phone.CallActivityCallByList
import timber.log.Timber

class JumpToNextTaskJob(val activity: CallActivityCallByList) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        var wasException = false
        try{

            val currentOrder = activity.currentCallTask.orderField
            Timber.d("DDF_8  currentOrder=$currentOrder")
            try {
                val nextTask = activity.viewModel.repository.findNextCallTask(currentOrder)
                // With no next task, the current task stays in place, so the counters below are
                // refilled from it before the activity finishes.
                if (nextTask == null) {
                    wasException = true
                }
                else {
                    activity.currentCallTask = nextTask
                }
            }
            catch (em: Exception){
                wasException = true
                Timber.e(em.localizedMessage)
            }

            Timber.d("DDF_8  currentCallTask.order=${activity.currentCallTask.orderField}")
            val isNextable = activity.viewModel.getIsNextable(activity.currentCallTask.orderField)
            activity.nextButtonEnabled = isNextable
            activity.remainsCalls = activity.currentCallTask.repetitions.toInt()
            activity.totalCalls = activity.remainsCalls
        }
        catch (ef: Exception){
            wasException = true
            Timber.e("DDF_ DDH_ exception:$ef")
        }
        finally {
            // Always continue on the main thread: either finish or start the next call
            withContext(Dispatchers.Main) {
                NextTaskAction(activity, wasException).invoke()
            }
        }
    }

}

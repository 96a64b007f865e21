/*
 * Runs on the main thread after a task switch: it closes the activity if the switch failed, and
 * otherwise starts dialing the new current task.
 */
package app.dialer.call

import ru.zenvotia.autodialer2.phone.CallActivityCallByList
import timber.log.Timber

class NextTaskAction(
    private val activity: CallActivityCallByList,
    private var wasException: Boolean
) {
    operator fun invoke() {
        if(wasException){
            wasException = false
            Timber.d("DDF_8 DDH_ next 2 wasException")
            activity.finish()

        }
        else {
            val appcontext = activity.applicationContext
            activity.startCallingFromCallback(appcontext)
            // This is logged after calling starts, so it shows the order that is now current.
            Timber.d("DDF_1 DDH_ next order=%s", activity.currentCallTask.orderField)
        }
    }
}

/*
 * Waits 3.5 seconds, then switches to the main thread to run WaitingPanelAction, which shows the
 * waiting panel only if the call is inactive by then.
 */
package app.dialer.call

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.zenvotia.autodialer2.phone.CallActivityCallByList

class WaitingCallJob(val activity: CallActivityCallByList) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {

        delay(3500L)
        withContext(Dispatchers.Main) {
            WaitingPanelAction(activity).invoke()
        }

    }
}

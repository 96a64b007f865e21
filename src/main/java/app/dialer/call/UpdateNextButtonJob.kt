/*
 * Recomputes whether the activity's next button is enabled for the given order id. If the lookup
 * throws, the error is logged and the previous value is left unchanged.
 */
package app.dialer.call

import kotlinx.coroutines.CoroutineScope

import ru.zenvotia.autodialer2.phone.CallActivityCallByList
import timber.log.Timber

class UpdateNextButtonJob(private val activity: CallActivityCallByList,
                          private val orderId: Long) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the job be passed directly as a coroutine block, and the scope is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            activity.nextButtonEnabled = activity.viewModel.getIsNextable(orderId)
        }
        catch (e: Exception) {
            Timber.e(e.localizedMessage)
        }
    }
}

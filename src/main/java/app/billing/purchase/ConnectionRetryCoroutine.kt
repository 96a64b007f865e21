/*
 * Delays, then reruns a connection callback, with attempts counted in a counter shared across
 * calls and never reset here.
 */
package app.billing.purchase

import kotlin.math.pow
import kotlinx.coroutines.delay

// Waits with an exponentially growing delay and then retries, for at most 5 attempts.
internal suspend fun BillingRepository.connectionRetryCoroutine(retryAction: () -> Unit) {
    val retryNumber = BillingRepository.RetryPolicies.attempts.getAndIncrement()
    if (retryNumber < 5) {
        // Attempt 3 waits 2^3 = 8 times baseDelay.
        val delayTime = (2f.pow(retryNumber) * BillingRepository.RetryPolicies.baseDelay).toLong()
        delay(delayTime)
        retryAction()
    }
}

/*
 * Wraps startDialExtNumber for one fixed number as a suspend function object, so it can be passed
 * where a suspend (CoroutineScope) -> Unit block is expected. invoke ignores the scope.
 */
package app.dialer.call

import kotlinx.coroutines.CoroutineScope

import ru.zenvotia.autodialer2.phone.CallActivityCallByList

class ExtNumberDialCoroutine(
    private val activity: CallActivityCallByList,
    private val number: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = dial()

    suspend fun dial() {
        activity.startDialExtNumber(number)
    }
}

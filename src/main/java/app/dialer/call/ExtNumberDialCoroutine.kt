package app.dialer.call

import ru.zenvotia.autodialer2.phone.CallActivityCallByList

/**
 * Passes the stored number to the activity; no delay or state check happens here.
 */
class ExtNumberDialCoroutine(
    private val activity: CallActivityCallByList,
    private val number: String
) {

    suspend fun dial() {
        activity.startDialExtNumber(number)
    }
}

/*
 * Gives a CallActivity's extension dialing a suspending invoke, so a coroutine can run it as
 * job().
 */
package app.dialer.call

import ru.zenvotia.autodialer2.phone.CallActivity

class DialExtNumberJob(private val activity: CallActivity) {
    /**
     * This only dials the activity's stored extension number.
     */
    suspend operator fun invoke() {
            activity.dialExtNumber(activity.extNumber)
    }
}

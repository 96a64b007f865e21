/*
 * Maps android.telecom.Call state constants to short lowercase labels.
 */
package app.dialer.extensions

import android.telecom.Call

/** The name of a Telecom call state, as CallManager logs it. */
fun callStateToString(state: Int): String = when (state) {
    // Any other int, such as a negative one, maps to "unknown", so the function never throws and
    // never returns null.
    Call.STATE_NEW -> "new"
    Call.STATE_DIALING -> "dialing"
    Call.STATE_RINGING -> "ringing"
    Call.STATE_HOLDING -> "holding"
    Call.STATE_ACTIVE -> "active"
    Call.STATE_DISCONNECTED -> "disconnected"
    Call.STATE_SELECT_PHONE_ACCOUNT -> "state_select_phone_account"
    Call.STATE_CONNECTING -> "connecting"
    Call.STATE_DISCONNECTING -> "disconnecting"
    Call.STATE_PULLING_CALL -> "pulling call"
    else -> "unknown"
}

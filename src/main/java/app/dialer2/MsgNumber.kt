package app.dialer2

/**
 * State of the single-number dialer for the other tab: name "1" while a run dials number.
 */
data class MsgNumber(val name: String, val number: String?)

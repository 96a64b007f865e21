/*
 * Lets the call list report its selected-row count to its host.
 */
package app.dialer2

/**
 * Told how many rows of the call list are selected.
 */
interface DialerCallback {
    fun onResult(selectedCount: Int)
}

/*
 * Only writes a debug log line when called.
 */
package ru.zenvotia.autodialer2

import timber.log.Timber

/** Runs when MainActivity closes on Back; the app keeps nothing else to release then. */
object ExitHelper {
    fun onExit() {
        Timber.d("onExit")
    }
}

/*
 * Replaces the countdown button with a progress spinner for two seconds, then restores the button
 * and starts the fragment's call procedure on the main dispatcher. Any exception along the way is
 * logged, and the call is then not started.
 */
package app.calllist.ui

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.ads.ViewIds
import timber.log.Timber

suspend fun countdownFromListener(fragment: DialerFragment){
    Timber.d("LSC_ handleCountDownFromListener jobAlienPhone")
    try {
        fragment.requireView().findViewById<ProgressBar>(ViewIds.countdownProgress).visibility =
            View.VISIBLE
        fragment.requireView().findViewById<Button>(ViewIds.countdownTimer).visibility =
            View.GONE

        delay(2000)

        // requireView throws if the fragment has lost its view during the delay, which ends up in
        // the catch below.
        fragment.requireView().findViewById<ProgressBar>(ViewIds.countdownProgress).visibility =
            View.GONE
        fragment.requireView().findViewById<Button>(ViewIds.countdownTimer).visibility =
            View.VISIBLE
        withContext(Dispatchers.Main) {
            fragment.startCallProcedure()
        }
    }catch (e: Exception){
        Timber.e(e.localizedMessage)
    }
}

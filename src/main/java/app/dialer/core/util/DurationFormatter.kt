/*
 * A Kotlin object entry point to the DialerUtils duration formatting, called as
 * DurationFormatter.formatDuration.
 */
package app.dialer.core.util

import android.content.Context
import app.dialer.DialerUtils

object DurationFormatter {
    /** The duration text of a call task: its milliseconds as DialerUtils.formatDurationString gives them. */
    fun formatDuration(context: Context, millis: String): String = DialerUtils.formatDurationString(context, millis)
}

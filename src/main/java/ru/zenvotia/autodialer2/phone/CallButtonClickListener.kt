/*
 * Handles three buttons of CallActivityCallByList with one class, chosen by the kind given at
 * construction: 0 finishes the screen, 1 pauses or resumes the run, and 2 toggles the speakerphone
 * and broadcasts the new state. Each branch first closes the dialpad.
 */
package ru.zenvotia.autodialer2.phone

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import app.ads.ViewIds

import r.a.a

import ru.zenvotia.autodialer2.R

/**
 * kind must be 0, 1 or 2; any other value throws NullPointerException on click.
 */
class CallButtonClickListener(
    private val kind: Int,
    private val activity: CallActivityCallByList
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {

        0 -> {
            activity.hideDialpad()
            activity.finish()
        }
            1 -> {
                a.d.a("FDR_ FFR_ clicked buttonPause_callbylist")
                activity.hideDialpad()
                // Pausing calls stopCalling, which sets hasPendingState, so the ended call does
                // not move on. Resuming redials the same task while remainsCalls is above zero,
                // and otherwise moves to the next task.
                activity.isPaused = !activity.isPaused
                if (activity.isPaused) {
                    a.d.a("FDR_ FFR_ isPause")
                    activity.findViewById<Button>(ViewIds.buttonPause_callbylist).setBackgroundColor(activity.getColor(
                        R.color.greenFlat1))
                    activity.findViewById<Button>(ViewIds.buttonPause_callbylist).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_action_playback_play, 0,0,0
                    )
                    activity.findViewById<Button>(ViewIds.buttonPause_callbylist).text = activity.getString(R.string.start)
                    activity.stopCalling()
                } else {
                    a.d.a("FDR_ FFR_ not isPause")
                    activity.resetPauseButton()
                    if (activity.remainsCalls > 0) {
                        
                        val applicationContext = activity.applicationContext
                        activity.startCalling(applicationContext)
                    } else {
                        activity.playNextCall()
                    }
                }
            }

            2 -> {
                activity.hideDialpad()
                // Both branches use the same action; only the boolean extra differs.
                val intentAction: String
                val state: Boolean
                if (activity.speakerphoneEnabled) {
                    activity.speakerphoneEnabled = false
                    activity.findViewById<ImageButton>(ViewIds.buttonSpeakerphone_callbylist)
                        .setImageResource(R.drawable.ic_volume_mute)
                    state = false
                    intentAction = "ru.zenvotia.autodialer2.EXTRA_SPEAKERPHONE"
                } else {
                    activity.speakerphoneEnabled = true
                    activity.findViewById<ImageButton>(ViewIds.buttonSpeakerphone_callbylist)
                        .setImageResource(R.drawable.ic_volume_up)
                    state = true
                    intentAction = "ru.zenvotia.autodialer2.EXTRA_SPEAKERPHONE"
                }

                // The extra carries the new speakerphone state, false after muting and true after
                // enabling.
                val action = Intent(intentAction).putExtra("is_speakerphone_enabled_action_", state)
                activity.sendBroadcast(action)
            }

            else -> {
                throw NullPointerException()
            }
        }
    }
}

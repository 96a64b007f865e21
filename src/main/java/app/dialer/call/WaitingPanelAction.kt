/*
 * When the activity's call is inactive, this replaces the dialing panel with the waiting panel and
 * wires the resume button to a DialCallClickListener for this activity. Otherwise it does nothing.
 */
package app.dialer.call

import android.view.View
import android.widget.RelativeLayout
import app.ads.ViewIds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.phone.CallActivityCallByList

class WaitingPanelAction(private val activity: CallActivityCallByList) {
    operator fun invoke() {
        // When run from WaitingCallJob, this is checked after that job's delay, so a call that
        // became active in the meantime leaves the panels untouched.
        if(activity.callInactive) {
            val layoutWaitingPanel = activity.findViewById<RelativeLayout>(ViewIds.layoutWaitingPanel_callbylist)
            layoutWaitingPanel.visibility = View.VISIBLE
            val layoutDialingPanel = activity.findViewById<RelativeLayout>(ViewIds.layoutDialingPanel_callbylist)
            layoutDialingPanel.visibility = View.GONE
            val buttonCallResume = activity.findViewById<FloatingActionButton>(R.id.buttonCallResume_callbylistt)
            buttonCallResume.setOnClickListener(
                DialCallClickListener(
                    activity
                )
            )
        }
    }
}

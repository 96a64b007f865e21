/*
 * Flips the picker's hour into the other half of the day on each tap.
 */
package app.ui.dialogs

import android.view.View
import ru.zenvotia.autodialer2.views.TimePicker

/**
 * Switches the picker between AM and PM: the hour moves by 12, and the picker relabels the
 * button and reports the change.
 */
class AmPmClickListener(private val timePicker: TimePicker) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 9 becomes 21, and 21 gives 33 % 24 = 9.
        timePicker.currentHour = (timePicker.currentHour!! + 12) % 24
    }
}

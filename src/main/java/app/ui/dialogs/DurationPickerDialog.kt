/*
 * A title-less AlertDialog wraps the custom TimePicker to pick a call duration in hours, minutes
 * and seconds. The constructor seeds the picker and registers itself as its change listener, so
 * each change rewrites the title through updateTitle. The positive button passes the picker's
 * current values to OnDurationSetListener. Picker values and the 24-hour flag go into the
 * saved-state Bundle and are read back on restore.
 */
package app.ui.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import java.util.Calendar
import ru.zenvotia.autodialer2.R
import ru.zenvotia.autodialer2.views.TimePicker

class DurationPickerDialog(
    context: Context,
    private val listener: OnDurationSetListener?,

    private val hour: Int, private val minute: Int, private val second: Int, private val is24HourView: Boolean
) : AlertDialog(context, 0), DialogInterface.OnClickListener,
    TimePicker.OnTimeChangedListener {
    interface OnDurationSetListener {
        /**
         * @param view The view associated with this listener.
         * @param hour The current hour.
         * @param minute The current minute.
         * @param seconds The current seconds.
         */
        fun onDurationSet(view: TimePicker?, hour: Int, minute: Int, seconds: Int)
    }

    private val timePicker: TimePicker

    init {
        // This must run before the dialog's content is set, because requesting window features
        // after that throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        DateFormat.getTimeFormat(context)
        Calendar.getInstance()

        updateTitle(hour, minute, second)

        setButton(BUTTON_POSITIVE, context.getText(R.string.set_duration), this)
        // A null listener means Cancel only closes the dialog, with no callback.
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), null as DialogInterface.OnClickListener?)
        @SuppressLint("InflateParams") val view: View =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.time_picker_dialog, null)
        setView(view)
        timePicker = view.findViewById(R.id.timePicker)

        // initialize state
        timePicker.setCurrentHour(hour)
        timePicker.setCurrentMinute(minute)
        timePicker.setCurrentSecond(second)
        timePicker.setIs24HourView(is24HourView)
        timePicker.setOnTimeChangedListener(this)
    }

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int, seconds: Int) {
        updateTitle(hourOfDay, minute, seconds)
    }

    /**
     * Each part is zero-padded to at least two digits and placed before its localized label. For
     * example, 1, 5, 0 gives the call_duration_colon text, then " 01" plus the hours label, " 05"
     * plus the min label, " 00" plus the sec label, and a trailing space.
     */
    fun updateTitle(hour: Int, minute: Int, seconds: Int) {
        val hourText = String.format("%02d", hour)
        val minuteText = String.format("%02d", minute)
        val secondsText = String.format("%02d", seconds)

        setTitle(
            context.getString(R.string.call_duration_colon)
                    + " " + hourText
                    + this.getContext().getString(R.string.hours)
                    + " " + minuteText
                    + this.getContext().getString(R.string.min)
                    + " " + secondsText
                    + this.getContext().getString(R.string.sec)
                    + " "
        )
    }

    /**
     * This runs only for the positive button, the only one registered with this listener. With no
     * listener nothing happens; otherwise a null from any picker getter throws because of !!.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (listener != null) {
            timePicker.clearFocus()
            listener.onDurationSet(timePicker, timePicker.getCurrentHour()!!, timePicker.getCurrentMinute()!!, timePicker.getCurrentSeconds()!!)
        }
    }

    /**
     * This reads the keys written by onSaveInstanceState, so the names in both methods must match;
     * a missing key yields 0 or false. The title is rebuilt because it is derived only from these
     * values.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val hour = savedInstanceState.getInt("hour")
        val minute = savedInstanceState.getInt("minute")
        val seconds = savedInstanceState.getInt("seconds")
        timePicker.setCurrentHour(hour)
        timePicker.setCurrentMinute(minute)
        timePicker.setCurrentSecond(seconds)
        timePicker.setIs24HourView(savedInstanceState.getBoolean("is24hour"))
        timePicker.setOnTimeChangedListener(this)
        updateTitle(hour, minute, seconds)
    }

    /**
     * It stores the picker's current values, not the constructor arguments, so recreation keeps
     * what the user chose.
     */
    override fun onSaveInstanceState(): Bundle {
        val state = super.onSaveInstanceState()
        state.putInt("hour", timePicker.getCurrentHour()!!)
        state.putInt("minute", timePicker.getCurrentMinute()!!)
        state.putInt("seconds", timePicker.getCurrentSeconds()!!)
        state.putBoolean("is24hour", timePicker.is24HourView!!)
        return state
    }
}

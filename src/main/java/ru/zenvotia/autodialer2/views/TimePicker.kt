/*
 * Hour, minute and second picker built from an inflated layout of three NumberPickers and an AM/PM
 * button. It keeps the time in the hour, minute and seconds fields, with hour treated as 0–23.
 * Each setter writes its field, pushes the value to the matching picker and ends in
 * notifyTimeChanged, which reports all three values to the single OnTimeChangedListener. Switching
 * between 12-hour and 24-hour display changes the hour picker's range and format and the button's
 * visibility, but never the stored hour. Only hour and minute go into saved instance state.
 */
package ru.zenvotia.autodialer2.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.NumberPicker
import app.ui.dialogs.AmPmClickListener
import ru.zenvotia.autodialer2.R
import java.text.DateFormatSymbols
import java.util.Calendar

class TimePicker(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private var onTimeChangedListener: OnTimeChangedListener? = null

    private val hourPicker: NumberPicker
    private val minutePicker: NumberPicker
    private val secondPicker: NumberPicker
    @JvmField val amPmButton: Button
    /**
     * Read from DateFormatSymbols for the default locale, where index 0 holds the AM marker and
     * index 1 holds the PM marker.
     */
    @JvmField val amString: String
    @JvmField val pmString: String

    /**
     * Stored in 0–23 form in both display modes; updateDisplayedTime converts it only for the hour
     * picker's value.
     */
    @JvmField var hour: Int = 0
    var currentHour: Int?
        get() = this.hour
        set(hour) {
            this.hour = hour!!
            updateDisplayedTime()
        }

    @JvmField var minute: Int = 0
    var currentMinute: Int?
        get() = this.minute
        set(minute) {
            this.minute = minute!!
            this.minutePicker.setValue(this.minute)
            notifyTimeChanged()
        }

    @JvmField var seconds: Int = 0
    val currentSeconds: Int?
        get() = this.seconds

    fun setCurrentHour(hour: Int) { currentHour = hour }
    fun setCurrentMinute(minute: Int) { currentMinute = minute }
    /**
     * These JVM names stop the functions from clashing with the getCurrentHour, getCurrentMinute
     * and getCurrentSeconds getters that the properties already generate.
     */
    @JvmName("currentHourValue") fun getCurrentHour(): Int? = currentHour
    @JvmName("currentMinuteValue") fun getCurrentMinute(): Int? = currentMinute
    @JvmName("currentSecondsValue") fun getCurrentSeconds(): Int? = currentSeconds

    fun setCurrentSecond(seconds: Int?) {
        this.seconds = seconds!!
        this.secondPicker.setValue(this.seconds)
        notifyTimeChanged()
    }

    @JvmField var isAm: Boolean = false
    @JvmField var is24HourView: Boolean? = false

    fun setIs24HourView(value: Boolean?) {
        if (this.is24HourView === value)
            return

        this.is24HourView = value

        // The range must change before the value is written. Switching to 24-hour with hour 0 sets
        // the 0–23 range first, so the picker can take 0, which the old 1–12 range would not hold.
        updateHourRange()
        updateDisplayedTime()
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.time_picker_widget, this, true)

        this.hourPicker = this.findViewById<View>(R.id.hour) as NumberPicker
        // The listeners get 0, 1 and 2 for the hour, minute and second pickers respectively.
        this.hourPicker.setOnValueChangedListener(TimePickerValueListener(0, this))

        this.minutePicker = this.findViewById<View>(R.id.minute) as NumberPicker
        this.minutePicker.setMinValue(0)
        this.minutePicker.setMaxValue(59)
        this.minutePicker.setFormatter(TWO_DIGIT_FORMATTER)
        this.minutePicker.setOnValueChangedListener(TimePickerValueListener(1, this))

        this.secondPicker = this.findViewById<View>(R.id.seconds) as NumberPicker
        this.secondPicker.setMinValue(0)
        this.secondPicker.setMaxValue(59)
        this.secondPicker.setFormatter(TWO_DIGIT_FORMATTER)
        this.secondPicker.setOnValueChangedListener(TimePickerValueListener(2, this))

        this.amPmButton = this.findViewById<View>(R.id.amPm) as Button

        // Sets the hour range before the first hour is written below; is24HourView starts false,
        // so this is the 1–12 range.
        updateHourRange()

        // initialize to current time
        val sysCal = Calendar.getInstance()
        // Installed before the setters below, because each of them ends in notifyTimeChanged,
        // which dereferences the listener with !!.
        setOnTimeChangedListener(NO_OP_LISTENER)

        this.currentHour = sysCal.get(Calendar.HOUR_OF_DAY)
        this.currentMinute = sysCal.get(Calendar.MINUTE)
        this.setCurrentSecond(sysCal.get(Calendar.SECOND))

        this.isAm = hour < 12

        // set AM or PM
        val amPmStrings = DateFormatSymbols().amPmStrings
        this.amString = amPmStrings[0]
        this.pmString = amPmStrings[1]

        // Sets the label here, after amString and pmString have been read.
        this.amPmButton.setText(if (this.isAm) this.amString else this.pmString)
        this.amPmButton.setOnClickListener(AmPmClickListener(this))

        // update controls to initial state
        if (!isEnabled())
            setEnabled(false)
    }

    fun updateHourRange() {
        if (this.is24HourView!!) {
            this.hourPicker.setMinValue(0)
            this.hourPicker.setMaxValue(23)
            this.hourPicker.setFormatter(TWO_DIGIT_FORMATTER)

            // Don't show AMPM in 24hour mode
            this.amPmButton.setVisibility(View.GONE)
        } else {
            this.hourPicker.setMinValue(1)
            this.hourPicker.setMaxValue(12)
            this.hourPicker.setFormatter(null)

            // Put up the appropriate AM/PM
            this.amPmButton.setVisibility(View.VISIBLE)
        }
    }

    override fun getBaseline(): Int {
        return this.hourPicker.getBaseline()
    }

    fun updateDisplayedTime() {
        var currentHour = this.hour

        if (!is24HourView!!) {
            // convert [0,23] ordinal to wall clock display
            if (currentHour > 12) {
                currentHour -= 12
            } else if (currentHour == 0) {
                currentHour = 12
            }
        }

        this.hourPicker.setValue(currentHour)

        this.isAm = this.hour < 12

        this.amPmButton.setText(if (this.isAm) this.amString else this.pmString)

        notifyTimeChanged()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as SavedState

        super.onRestoreInstanceState(ss.superState)

        // Both setters notify the listener, so one restore fires two callbacks. Seconds keep the
        // value set in the constructor.
        this.currentHour = ss.hour
        this.currentMinute = ss.minute
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()!!
        return SavedState(superState, this.hour, this.minute)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.minutePicker.setEnabled(enabled)
        this.secondPicker.setEnabled(enabled)
        this.hourPicker.setEnabled(enabled)
        this.amPmButton.setEnabled(enabled)
    }

    fun setOnTimeChangedListener(onTimeChangedListener: OnTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener
    }

    fun notifyTimeChanged() {
        // Reports the hour in 0–23 form, even in 12-hour display.
        this.onTimeChangedListener!!.onTimeChanged(this, this.currentHour!!, this.currentMinute!!, this.currentSeconds!!)
    }

    interface OnTimeChangedListener {
        fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int, secs: Int)
    }

    /**
     * A no-op callback used in the constructor.
     */
    private object NO_OP_LISTENER : OnTimeChangedListener {
        override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int, secs: Int) {}
    }

    /**
     * Class for managing state storing/restoring.
     */
    class SavedState : View.BaseSavedState {
        val hour: Int
        val minute: Int

        /**
         * Constructor called from [.onSaveInstanceState].
         */
        constructor(superState: Parcelable, hour: Int, minute: Int) : super(superState) {
            this.hour = hour
            this.minute = minute
        }

        /**
         * Constructor called from [.CREATOR].
         */
        private constructor(parcel: Parcel) : super(parcel) {
            // Reads must follow the write order in writeToParcel: parent state, then hour, then
            // minute.
            this.hour = parcel.readInt()
            this.minute = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(this.hour)
            dest.writeInt(this.minute)
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Formats NumberPicker values as two-digit strings like "01".
     */
    private object TWO_DIGIT_FORMATTER : NumberPicker.Formatter {
        override fun format(value: Int): String {
            // Pads to at least two digits, so 5 shows as "05" and 59 as "59".
            return String.format("%02d", value)
        }
    }
}

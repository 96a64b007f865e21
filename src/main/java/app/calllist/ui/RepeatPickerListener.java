/*
 * On each value change, keeps the picker's range from 1 to one above the new value, with wrapping
 * turned off.
 */
package app.calllist.ui;

import android.widget.NumberPicker;

public final class RepeatPickerListener implements NumberPicker.OnValueChangeListener {
    @Override // android.widget.NumberPicker.OnValueChangeListener
    public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        if (numberPicker != null) {
            numberPicker.setMinValue(1);
        }
        if (numberPicker != null) {
            // For example, newVal 3 gives a range of 1 to 4.
            numberPicker.setMaxValue(newVal + 1);
        }
        if (numberPicker != null) {
            numberPicker.setWrapSelectorWheel(false);
        }
    }
}

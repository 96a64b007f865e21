/*
 * Each change reshapes the picker given at construction, not the callback's argument, to 1 through
 * one above the new value; 3 gives 1..4.
 */
package app.ui.dialogs;

import android.widget.NumberPicker;


public final class RepeatPickerListener implements NumberPicker.OnValueChangeListener {

    public final CustomNumberPicker picker;

    public RepeatPickerListener(CustomNumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.picker.setMinValue(1);
        this.picker.setMaxValue(1 + newVal);
        this.picker.setWrapSelectorWheel(false);
    }
}

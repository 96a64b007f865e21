/*
 * On each change, reshapes the picker held since construction, not the one passed to the callback,
 * to the range 1 through one above the new value; 3 gives 1..4.
 */
package app.ui.dialogs;

import android.widget.NumberPicker;

public final class ManualRepeatPickerListener implements NumberPicker.OnValueChangeListener {

    public final NumberPicker picker;

    public ManualRepeatPickerListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if(this.picker != null) {
            this.picker.setMinValue(1);
        }
        if(this.picker != null) {
            this.picker.setMaxValue(1 + newVal);
        }
        if(this.picker != null) {
            this.picker.setWrapSelectorWheel(false);
        }
    }
}

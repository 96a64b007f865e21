/*
 * After each change the range becomes 0 to one above the new value while that value is below 120,
 * so values grow one step at a time; 5 gives 0..6.
 */
package app.ui.dialogs;

import android.widget.NumberPicker;

public final class DelayExtensionPickerListener implements NumberPicker.OnValueChangeListener {

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker != null) {
            picker.setMinValue(0);
            if (newVal < 120 && picker != null) {
                picker.setMaxValue(newVal + 1);
            }

            if (picker != null) {
                picker.setWrapSelectorWheel(false);
            }
        }
    }
}

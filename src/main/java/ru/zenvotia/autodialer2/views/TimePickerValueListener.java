/*
 * Feeds NumberPicker changes into a TimePicker: kind 0 sets the hour, 1 the minute and 2 the
 * seconds, and each calls notifyTimeChanged after storing the value.
 */
package ru.zenvotia.autodialer2.views;

import android.widget.NumberPicker;

public final class TimePickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int kind;
    public final Object target;

    public TimePickerValueListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (kind) {
            case 0: {
                ((TimePicker) target).hour = newVal;
                // The hour conversion needs the view mode to be known; a null mode fails here.
                Boolean is24HourView = ((TimePicker) target).is24HourView;
                if (is24HourView == null) {
                    q.o.c.h.e();
                    throw (RuntimeException) null;
                }

                // In 12-hour mode the picker value becomes a 24-hour hour: 12 maps to 0, then the
                // PM case adds 12, so 12 AM gives 0, 12 PM gives 12, 3 PM gives 15 and 3 AM stays
                // 3.
                if (!is24HourView) {
                    if (((TimePicker) target).hour == 12) {
                        ((TimePicker) target).hour = 0;
                    }

                    if (!((TimePicker) target).isAm) {
                        ((TimePicker) target).hour += 12;
                    }
                }

                ((TimePicker) target).notifyTimeChanged();
                return;
            }
            case 1: {
                ((TimePicker) target).minute = newVal;
                ((TimePicker) target).notifyTimeChanged();
                return;
            }
            case 2: {
                ((TimePicker) target).seconds = newVal;
                ((TimePicker) target).notifyTimeChanged();
                return;
            }
            default: {
                // Any other kind ends in a NullPointerException.
                throw (RuntimeException) null;
            }
        }
    }
}

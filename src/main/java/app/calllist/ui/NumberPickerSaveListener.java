/*
 * OK handler for a picker dialog. It copies the picked value onto the button as plain digits,
 * passes it to setDelayBeforeDial and closes the dialog.
 */
package app.calllist.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import app.ui.dialogs.CustomNumberPicker;

public final class NumberPickerSaveListener implements DialogInterface.OnClickListener {
    public final Button button;
    public final Context context;
    public final CustomNumberPicker picker;

    public NumberPickerSaveListener(Button button, CustomNumberPicker customNumberPicker, Context context) {
        this.button = button;
        this.picker = customNumberPicker;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button shows only the number, for example 7, with no label text.
        this.button.setText(String.valueOf(this.picker.getValue()));
        q.m.i.d.o(this.context).setDelayBeforeDial(this.picker.getValue());
        dialogInterface.dismiss();
    }
}

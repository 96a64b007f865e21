/*
 * OK handler for the number-of-calls picker dialog. It shows the picked value on the button,
 * stores it under NUMBER_OF_CALLS and passes it to setNumberOfCalls, then dismisses the dialog.
 */
package app.calllist.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import app.ui.dialogs.CustomNumberPicker;
import ru.zenvotia.autodialer2.R;

public final class NumberOfCallsListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Button numberOfCallsButton;
    public final CustomNumberPicker picker;
    public final DialerFragment fragment;

    public NumberOfCallsListener(DialerFragment dialerFragment, CustomNumberPicker customNumberPicker, Button button, Context context) {
        this.fragment = dialerFragment;
        this.picker = customNumberPicker;
        this.numberOfCallsButton = button;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // For example, value 3 shows the number_of_calls_colon string, two spaces, then 3.
        this.numberOfCallsButton.setText(this.fragment.getString(R.string.number_of_calls_colon) + "  " + String.valueOf(this.picker.getValue()));
        q.m.i.d.o(this.context).prefs.edit().putInt("NUMBER_OF_CALLS", this.picker.getValue()).apply();
        // The value is both written under the key above and passed to setNumberOfCalls, with the
        // key write first.
        q.m.i.d.o(this.context).setNumberOfCalls(this.picker.getValue());
        dialogInterface.dismiss();
    }
}

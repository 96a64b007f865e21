/*
 * On OK, writes the picker's current value as decimal text onto the number-of-calls button of the
 * manual add screen and closes the dialog; the button text is the only place this listener records
 * the choice.
 */
package app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.NumberPicker;

import app.ads.ViewIds;

import ru.zenvotia.autodialer2.activities.ManuallyAddToCallListActivity;

public final class ManualRepeatConfirmListener implements DialogInterface.OnClickListener {

    public final ManuallyAddToCallListActivity activity;
    public final NumberPicker picker;

    public ManualRepeatConfirmListener(ManuallyAddToCallListActivity activity, NumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Button button = (Button) activity.viewById(ViewIds.buttonNumberCalls_additemactivity);
        button.setText(String.valueOf(picker.getValue()));
        dialog.dismiss();

    }
}

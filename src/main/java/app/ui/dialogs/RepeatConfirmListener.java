/*
 * On OK, writes the picker's current value as decimal text onto the number-of-calls button of the
 * call task edit screen and closes the dialog; no activity field is changed here.
 */
package app.ui.dialogs;

import android.content.DialogInterface;
import android.widget.Button;

import app.ads.ViewIds;

import ru.zenvotia.autodialer2.activities.EditItemInCallList;

public final class RepeatConfirmListener implements DialogInterface.OnClickListener {

    public final EditItemInCallList activity;
    public final CustomNumberPicker picker;

    public RepeatConfirmListener(EditItemInCallList activity, CustomNumberPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Button button = (Button) activity.findViewCached(ViewIds.buttonNumberCalls_additemactivity);
        button.setText(String.valueOf(picker.getValue()));
        dialog.dismiss();
    }
}

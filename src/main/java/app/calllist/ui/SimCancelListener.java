/*
 * Stateless cancel handler that only dismisses the dialog and changes no stored setting.
 */
package app.calllist.ui;

import android.content.DialogInterface;

public final class SimCancelListener implements DialogInterface.OnClickListener {
    public static final SimCancelListener INSTANCE = new SimCancelListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

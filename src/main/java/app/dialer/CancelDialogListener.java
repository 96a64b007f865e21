/*
 * Dismisses the clicked dialog whatever button index arrives; one stateless INSTANCE is shared by
 * every dialog.
 */
package app.dialer;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * One shared stateless instance serves as a dialog button handler that only dismisses the dialog
 * it belongs to.
 */
package app.calllist.ui;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener instance = new DismissClickListener();
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

/*
 * Stateless negative-button handler for the overlay dialog. It only dismisses the dialog, so the
 * duration setting stays off.
 */
package app.calllist.ui;

import android.content.DialogInterface;

public final class OverlayCancelListener implements DialogInterface.OnClickListener {
    public static final OverlayCancelListener INSTANCE = new OverlayCancelListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

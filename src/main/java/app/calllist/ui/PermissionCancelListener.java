/*
 * Stateless cancel handler that only dismisses the dialog; INSTANCE is the one instance passed to
 * dialog builders.
 */
package app.calllist.ui;

import android.content.DialogInterface;

public final class PermissionCancelListener implements DialogInterface.OnClickListener {
    public static final PermissionCancelListener INSTANCE = new PermissionCancelListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * A single shared instance closes the extension delay dialog on Cancel without changing any stored
 * value.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

public final class DelayExtensionDismissListener implements DialogInterface.OnClickListener {

    public static final DelayExtensionDismissListener instance = new DelayExtensionDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

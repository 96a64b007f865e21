/*
 * A single shared instance closes the manual add screen's extension delay dialog on Cancel,
 * changing no stored value.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

public final class ManualDelayExtensionDismissListener implements DialogInterface.OnClickListener {

    public static final ManualDelayExtensionDismissListener instance = new ManualDelayExtensionDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

/*
 * A single stateless shared instance for dialog buttons that do nothing but dismiss the dialog
 * they are attached to.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

public final class ManualDismissOnClickListener implements DialogInterface.OnClickListener {

    public static final ManualDismissOnClickListener instance = new ManualDismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}

/*
 * Closes whichever dialog was clicked and ignores the button index, so the single stateless
 * INSTANCE can be reused everywhere.
 */
package app.dialer;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

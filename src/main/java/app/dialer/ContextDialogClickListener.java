/*
 * Dialog button listener that passes its stored context, with the shared DialerUtils.instance, to
 * DialerUtils.sendSupportEmail and then dismisses the dialog.
 */
package app.dialer;

import android.content.Context;
import android.content.DialogInterface;

public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        q.o.c.h.b(this.context, "c");
        DialerUtils.sendSupportEmail(DialerUtils.instance, this.context);
        // Dismissal runs after the send call, so if that call throws, the dialog stays open.
        dialogInterface.dismiss();
    }
}

package app.dialer;

import android.content.Context;
import android.content.DialogInterface;

public final class ContextDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextDialogClickListener(Context context2) {
        this.context = context2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialerUtils instance = DialerUtils.instance;
        Context context2 = this.context;
        q.o.c.h.b(context2, "c");
        DialerUtils.sendSupportEmail(instance, context2);
        dialogInterface.dismiss();
    }
}

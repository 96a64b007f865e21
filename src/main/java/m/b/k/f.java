package m.b.k;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Holds androidx.appcompat.app.AlertDialog.Builder under its short name f.a. */
public final class f {
    private f() {
    }

    /** a() create, b/c setNegativeButton, d setPositiveButton, f/g setView. */
    public static class a extends AlertDialog.Builder {
        public a(Context context) {
            super(context);
        }

        public AlertDialog a() {
            return create();
        }

        public a b(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        public a c(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        public a d(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        public a f(int layoutResId) {
            setView(layoutResId);
            return this;
        }

        public a g(View view) {
            setView(view);
            return this;
        }
    }
}

/*
 * Shows the given drawable at the right end of an EditText while it holds text, and removes all
 * compound drawables when it is empty.
 */
package app.ui.edit;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearIconUpdater extends Lambda<Unit> implements Function0<Unit> {
    public final EditText editText;
    public final Drawable drawable;

    public ClearIconUpdater(EditText editText, Drawable drawable) {
        super(0);
        this.editText = editText;
        this.drawable = drawable;
    }

    @Override
    public Unit invoke() {
        EditText editText = this.editText;
        CharSequence text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "text");
        // setCompoundDrawables uses the drawable's existing bounds, so the drawable needs its
        // bounds set before this call in order to appear.
        editText.setCompoundDrawables(null, null, text.length() > 0 ? this.drawable : null, null);
        return Unit.INSTANCE;
    }
}

/*
 * Clears an EditText when invoked; its shape matches the onClearClick parameter of
 * ClearButtonTouchListener.
 */
package app.ui.edit;

import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearTextListener extends Lambda<Unit> implements Function1<EditText, Unit> {
    public final EditText editText;
    public final Function0<Unit> onCleared;

    public ClearTextListener(EditText editText, Function0<Unit> onCleared) {
        super(1);
        this.editText = editText;
        this.onCleared = onCleared;
    }

    @Override
    public Unit invoke(EditText editText) {
        // The argument must be non-null but is otherwise unused; all the work targets the stored
        // editText.
        if (editText == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        this.editText.getText().clear();
        // Removing the drawables here matches what ClearIconUpdater does for empty text.
        this.editText.setCompoundDrawables(null, null, null, null);
        Function0<Unit> function0 = this.onCleared;
        if (function0 != null) {
            function0.invoke();
        }
        // Focus is requested last, after the optional onCleared callback has run.
        this.editText.requestFocus();
        return Unit.INSTANCE;
    }
}

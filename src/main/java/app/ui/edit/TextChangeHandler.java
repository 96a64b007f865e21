/*
 * Reacts to a new text value by calling an optional callback for non-empty text and then a
 * required one for every value.
 */
package app.ui.edit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextChangeHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final Function0<Unit> onChanged;
    public final Function0<Unit> onNotEmpty;

    /**
     * Note the argument order: onNotEmpty comes first and onChanged second.
     */
    public TextChangeHandler(Function0<Unit> onNotEmpty, Function0<Unit> onChanged) {
        super(1);
        this.onNotEmpty = onNotEmpty;
        this.onChanged = onChanged;
    }

    @Override
    public Unit invoke(String str) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        if (str.length() > 0) {
            Function0 function0 = this.onNotEmpty;
            if (function0 != null) {
                function0.invoke();
            }
        }
        // Runs for empty strings too, always after onNotEmpty; a null onChanged raises
        // NullPointerException here.
        this.onChanged.invoke();
        return Unit.INSTANCE;
    }
}

/*
 * Touch listener that turns taps on the right-hand drawable of an EditText into a callback that
 * receives the stored EditText.
 */
package app.ui.edit;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClearButtonTouchListener implements View.OnTouchListener {
    public final EditText editText;
    public final Function1<? super EditText, Unit> onClearClick;

    public ClearButtonTouchListener(EditText editText, Function1<? super EditText, Unit> onClearClick) {
        this.editText = editText;
        this.onClearClick = onClearClick;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view instanceof EditText) {
            Intrinsics.checkNotNullExpressionValue(event, "event");
            // Touch landed on the right-hand compound drawable area
            if (event.getX() >= ((EditText) view).getWidth() - ((EditText) view).getTotalPaddingRight()) {
                // Action 1 is MotionEvent.ACTION_UP, so the callback fires once per tap, on
                // release. It receives the stored editText, not the touched view.
                if (event.getAction() == 1) {
                    onClearClick.invoke(this.editText);
                }
                return true;
            }
        }
        return false;
    }
}

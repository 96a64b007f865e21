/*
 * Static helpers for Java callers. The clear-button helper ties three pieces together: an icon
 * updater that runs once at setup and again after every edit, a text handler that receives the new
 * text, and a touch listener that holds the field and its clear action.
 */
package q.m.i;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.dialer.extensions.CallStateNamesKt;
import app.dialer2.SettingsPrefs;
import app.ui.edit.ClearButtonTouchListener;
import app.ui.edit.ClearIconUpdater;
import app.ui.edit.ClearTextListener;
import app.ui.edit.TextChangeHandler;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The app's static helpers under their short names. */
public final class d {
    /** The app's settings store. */
    public static SettingsPrefs o(Context context) {
        // A new store on every call; nothing is kept here.
        return new SettingsPrefs(context);
    }

    /** launch(scope, context, start, block); a null context or start takes launch's default. */
    @SuppressWarnings("unchecked")
    public static Job z(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        // The block is scheduled on the context's dispatcher, else on the scope's, and the
        // returned Job can cancel it.
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }

    /**
     * CoroutineScope adds a Job when the context has none, so cancelling the scope cancels every
     * coroutine launched in it.
     */
    public static CoroutineScope a(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** The name of a Telecom call state. */
    public static String d(int state) {
        return CallStateNamesKt.callStateToString(state);
    }

    /**
     * Puts a clear button in the field's right-hand drawable slot (its own, else the framework's
     * clear icon), shown while the field has text; a tap on it clears the field.
     */
    public static void A(EditText editText, Function0<Unit> onNotEmpty, Function0<Unit> onCleared) {
        // In the order left, top, right, bottom, index 2 is the right-hand drawable.
        Drawable icon = editText.getCompoundDrawables()[2];
        if (icon == null) {
            icon = ContextCompat.getDrawable(editText.getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // A freshly loaded drawable has empty bounds and would not show; this gives it its
            // natural size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        ClearIconUpdater updateIcon = new ClearIconUpdater(editText, icon);
        // Runs once now, so the icon matches any text already in the field before the first edit.
        updateIcon.invoke();
        TextChangeHandler onTextChanged = new TextChangeHandler(onNotEmpty, updateIcon);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the finished edit is forwarded, as a String.
                onTextChanged.invoke(String.valueOf(s));
            }
        });
        // A view keeps only one touch listener, so this replaces any listener set earlier.
        editText.setOnTouchListener(new ClearButtonTouchListener(editText, new ClearTextListener(editText, onCleared)));
    }
}

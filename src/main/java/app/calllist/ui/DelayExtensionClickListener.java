/*
 * Opens a dialog with a number picker for the delay before dialing the extension, starting with a
 * range of 0 to 120. On OK, the picked value is stored under DELAY_BEFORE_DIAL_EXTENSION_NUMBER__.
 * The stored value is then checked through getDelayExtension to show or hide the delay row in root
 * and to swap the hourglass icon. Cancel only dismisses. While the user scrolls, the nested
 * DelayPickerChangeListener reshapes the picker's range.
 */
package app.calllist.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.ViewIds;
import app.ui.dialogs.CustomNumberPicker;
import kotlin.jvm.internal.Intrinsics;
import ru.zenvotia.autodialer2.R;

public final class DelayExtensionClickListener implements View.OnClickListener {
    /**
     * Used to build the dialog and to reach the stored settings when the dialog opens and on OK.
     */
    public final Context context;
    /**
     * Supplies the title and label strings, and the context for the check after saving.
     */
    public final DialerFragment fragment;
    /**
     * View tree holding the delay row, the hourglass button and the delay text updated on OK.
     */
    public final View root;

    public DelayExtensionClickListener(DialerFragment dialerFragment, Context context, View view) {
        this.fragment = dialerFragment;
        this.context = context;
        this.root = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        final CustomNumberPicker customNumberPicker = new CustomNumberPicker(this.context, null, 2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(customNumberPicker, layoutParams2);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.fragment.getString(R.string.delay_before_dialing_extension));
        builder.setView(relativeLayout);
        // The range is set before the value, so the stored delay is placed within 0 to 120.
        customNumberPicker.setMaxValue(120);
        customNumberPicker.setMinValue(0);
        customNumberPicker.setValue(q.m.i.d.o(this.context).getDelayExtension());
        customNumberPicker.setWrapSelectorWheel(false);
        // After the first scroll, this listener narrows the range, so the 0 to 120 bounds hold
        // only until the value first changes.
        customNumberPicker.setOnValueChangedListener(new DelayPickerChangeListener());
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int i) {
                // The picked value is stored before the check below, which goes through
                // getDelayExtension rather than reading the picker.
                q.m.i.d.o(DelayExtensionClickListener.this.context).prefs.edit().putInt("DELAY_BEFORE_DIAL_EXTENSION_NUMBER__", customNumberPicker.getValue()).apply();
                Context requireContext = DelayExtensionClickListener.this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // A positive delay shows the delay row with the full hourglass. Zero hides the row
                // with INVISIBLE, so it keeps its space, and shows the empty hourglass.
                if (q.m.i.d.o(requireContext).getDelayExtension() > 0) {
                    LinearLayout linearLayout = (LinearLayout) DelayExtensionClickListener.this.root.findViewById(ViewIds.layoutDelayExtNum);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "root.layoutDelayExtNum");
                    linearLayout.setVisibility(View.VISIBLE);
                    ((ImageButton) DelayExtensionClickListener.this.root.findViewById(ViewIds.imagebuttonPauseExtension)).setImageResource(R.drawable.ic_hourglass_full);
                    // For example, value 15 gives the delay_before_ext string, a colon, two
                    // spaces, 15, a space and the sec string.
                    String str = DelayExtensionClickListener.this.fragment.getString(R.string.delay_before_ext) + ":  " + customNumberPicker.getValue() + " " + DelayExtensionClickListener.this.fragment.getString(R.string.sec);
                    TextView textView = (TextView) DelayExtensionClickListener.this.root.findViewById(ViewIds.txtViewDelayExtNumber);
                    Intrinsics.checkNotNullExpressionValue(textView, "root.txtViewDelayExtNumber");
                    textView.setText(str);
                } else {
                    LinearLayout linearLayout2 = (LinearLayout) DelayExtensionClickListener.this.root.findViewById(ViewIds.layoutDelayExtNum);
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "root.layoutDelayExtNum");
                    linearLayout2.setVisibility(View.INVISIBLE);
                    ((ImageButton) DelayExtensionClickListener.this.root.findViewById(ViewIds.imagebuttonPauseExtension)).setImageResource(R.drawable.ic_hourglass_empty);
                }
                dialogInterface.dismiss();
            }
        });
        // Cancel leaves the stored delay as it was and only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, CancelListener.INSTANCE);
        AlertDialog create = builder.create();
        Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
        create.show();
    }

    /**
     * Keeps the minimum at 0 and moves the maximum to one above each new value, without letting it
     * grow past 120.
     */
    public static final class DelayPickerChangeListener implements NumberPicker.OnValueChangeListener {
        @Override // android.widget.NumberPicker.OnValueChangeListener
        public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            if (numberPicker != null) {
                numberPicker.setMinValue(0);
            }
            // For example, newVal 40 gives 0 to 41 and newVal 119 gives 0 to 120. At 120 the
            // maximum is left unchanged.
            if (newVal < 120 && numberPicker != null) {
                numberPicker.setMaxValue(newVal + 1);
            }
            if (numberPicker != null) {
                numberPicker.setWrapSelectorWheel(false);
            }
        }
    }

    /**
     * Stateless Cancel handler; the one INSTANCE serves every dialog that uses it.
     */
    public static final class CancelListener implements DialogInterface.OnClickListener {
        public static final CancelListener INSTANCE = new CancelListener();

        @Override // android.content.DialogInterface.OnClickListener
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }
}

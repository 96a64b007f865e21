/*
 * Opens a dialog on the call task edit screen for the delay before dialing an extension, chosen in
 * whole seconds and stored on the activity as a millisecond string. The picker's starting value
 * comes from activity.delay, DelayExtensionPickerListener reshapes the range as the user scrolls,
 * and OK writes the result back and updates the delay row. activity.delay must hold a decimal
 * number when the button is clicked, since Long.parseLong throws otherwise.
 */
package app.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.ViewIds;

import ru.zenvotia.autodialer2.R;
import ru.zenvotia.autodialer2.activities.EditItemInCallList;

public final class DelayExtensionClickListener implements View.OnClickListener {

    public final EditItemInCallList activity;
    public final Context context;

    public DelayExtensionClickListener(EditItemInCallList activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        RelativeLayout layout = new RelativeLayout(context);
        // The picker sits centered horizontally inside a fresh container that only this dialog
        // uses.
        CustomNumberPicker picker = new CustomNumberPicker(activity, null, 2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(layoutParams);
        layout.addView(picker, param);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.delay_before_dialing_extension));
        builder.setView(layout);
        picker.setMaxValue(120);
        picker.setMinValue(0);
        // The stored delay is in milliseconds, the picker shows seconds
        picker.setValue((int) (Long.parseLong(activity.delay) / 1000));
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new DelayExtensionPickerListener());
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Only a picker value of 0 produces the string "0", which takes the else branch.
                activity.delay = String.valueOf(picker.getValue() * 1000);
                if (!"0".equals(activity.delay)) {
                    LinearLayout linearLayout = (LinearLayout) activity.findViewCached(ViewIds.layoutDelayExtNum_Add);
                    linearLayout.setVisibility(View.VISIBLE);
                    ((ImageButton) activity.findViewCached(ViewIds.imagebuttonPauseExtension_Add)).setImageResource(R.drawable.ic_hourglass_full);
                    // For 15 the label is the delay_before_ext string, then ":  15 ", then the sec
                    // string.
                    String valueText = activity.getString(R.string.delay_before_ext) + ":  " + picker.getValue() + " " + activity.getString(R.string.sec);
                    TextView textView = (TextView) activity.findViewCached(ViewIds.txtViewDelayExtNumber_Add);
                    textView.setText(valueText);
                } else {
                    LinearLayout linearLayout = (LinearLayout) activity.findViewCached(ViewIds.layoutDelayExtNum_Add);
                    // INVISIBLE hides the delay row but keeps its space in the layout, unlike
                    // GONE.
                    linearLayout.setVisibility(View.INVISIBLE);
                    ((ImageButton) activity.findViewCached(ViewIds.imagebuttonPauseExtension_Add)).setImageResource(R.drawable.ic_hourglass_empty);
                }
                dialog.dismiss();
            }
        });
        // Cancel only dismisses, leaving activity.delay and the row untouched.
        builder.setNegativeButton(android.R.string.cancel, DelayExtensionDismissListener.instance);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

/*
 * Opens a dialog on the manual add screen for the delay before dialing an extension, chosen in
 * whole seconds from 0 to 120 and kept on the activity as a millisecond string in extDelay. The
 * picker starts at the stored value, ManualDelayExtensionPickerListener reshapes its range while
 * scrolling, and OK writes the value back and shows or hides the delay row. extDelay must hold a
 * decimal number when the button is clicked, because Long.parseLong throws on anything else.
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
import ru.zenvotia.autodialer2.activities.ManuallyAddToCallListActivity;

public final class ManualDelayExtensionClickListener implements View.OnClickListener {

    public final ManuallyAddToCallListActivity activity;
    public final Context context;

    public ManualDelayExtensionClickListener(ManuallyAddToCallListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {

        RelativeLayout layout = new RelativeLayout(context);
        // A new container and picker are built on every click, so nothing carries over between
        // dialogs except through extDelay.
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
        picker.setValue((int) (Long.parseLong(activity.extDelay) / 1000));
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new ManualDelayExtensionPickerListener());
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                // Only a picker value of 0 yields "0"; any other value, such as 7, yields "7000"
                // and takes the visible branch.
                activity.extDelay = String.valueOf(picker.getValue() * 1000);
                if (activity.extDelay.equals("0")) {
                    LinearLayout layout = (LinearLayout) activity.viewById(ViewIds.layoutDelayExtNum_Add);
                    // INVISIBLE hides the row while keeping its space in the layout.
                    layout.setVisibility(View.INVISIBLE);
                    ((ImageButton) activity.viewById(ViewIds.imagebuttonPauseExtension_Add)).setImageResource(R.drawable.ic_hourglass_empty);
                } else {
                    LinearLayout layout = (LinearLayout) activity.viewById(ViewIds.layoutDelayExtNum_Add);
                    layout.setVisibility(View.VISIBLE);
                    ((ImageButton) activity.viewById(ViewIds.imagebuttonPauseExtension_Add)).setImageResource(R.drawable.ic_hourglass_full);
                    // For 7 the label is the delay_before_ext string, then ":  7 ", then the sec
                    // string.
                    String stringBuilder = activity.getString(R.string.delay_before_ext) + ":  " +
                            picker.getValue() +
                            " " +
                            activity.getString(R.string.sec);
                    TextView textView = (TextView) activity.viewById(ViewIds.txtViewDelayExtNumber_Add);
                    textView.setText(stringBuilder);
                }
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog, leaving extDelay and the row as they were.
        builder.setNegativeButton(android.R.string.cancel, ManualDelayExtensionDismissListener.instance);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

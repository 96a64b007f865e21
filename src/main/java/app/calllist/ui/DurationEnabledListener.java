/*
 * Reacts to the duration switch being toggled, taking one of two paths chosen by getMethod. When
 * the method is 2, turning the switch on needs overlay permission. Without permission, the switch
 * is forced off, the setting is cleared and a non-cancelable dialog offers to request the
 * permission. With permission, the view is scrolled and the duration button row shown. For any
 * other method, the flag is stored under is_call_duration_enabled and the button row is shown or
 * hidden. The beeps checkbox is hidden for method 2 and shown for every other method.
 */
package app.calllist.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.ads.ViewIds;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import ru.zenvotia.autodialer2.R;

public final class DurationEnabledListener implements CompoundButton.OnCheckedChangeListener {
    public final DialerFragment fragment;
    public final View root;

    public DurationEnabledListener(DialerFragment dialerFragment, View view) {
        this.fragment = dialerFragment;
        this.root = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        if (q.m.i.d.o(requireContext).getMethod() == 2) {
            Context requireContext2 = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            // The new state is stored before the permission check, so a missing permission
            // overwrites it with false further down.
            q.m.i.d.o(requireContext2).setDurationEnabled(z);
            r.a.a.d.a("DUC_ here 5 isChecked=" + z, new Object[0]);
            if (z) {
                DialerFragment dialerFragment2 = this.fragment;
                Context requireContext3 = dialerFragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                if (!dialerFragment2.hasOverlayPermission(requireContext3)) {
                    View view = this.fragment.getView();
                    Switch durationSwitch = view != null ? (Switch) view.findViewById(ViewIds.swDuration1) : null;
                    // The switch is looked up on the fragment's view. If it cannot be found, the handler
                    // throws.
                    if (durationSwitch == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The switch and the stored flag are both reset, so the on state is not kept
                    // without the permission.
                    durationSwitch.setChecked(false);
                    Context requireContext4 = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
                    q.m.i.d.o(requireContext4).setDurationEnabled(false);
                    DialerFragment dialerFragment3 = this.fragment;
                    Context requireContext5 = dialerFragment3.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext()");
                    if (dialerFragment3 == null) {
                        throw null;
                    }
                    r.a.a.d.a("DUC_ POC_ dialogAllowOverOtherApp", new Object[0]);
                    // Builds the explanation dialog: one text view, centered horizontally with 25,
                    // 50, 25, 25 margins, inside a relative layout.
                    RelativeLayout relativeLayout = new RelativeLayout(requireContext5);
                    TextView textView = new TextView(requireContext5);
                    textView.setText(dialerFragment3.getString(R.string.dialog_enable_allow_display_over_other_app));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams2.setMargins(25, 50, 25, 25);
                    relativeLayout.setLayoutParams(layoutParams);
                    relativeLayout.addView(textView, layoutParams2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext5);
                    builder.setView(relativeLayout);
                    // The dialog is not cancelable, so it can close only through one of its two
                    // buttons.
                    builder.setCancelable(false);
                    // The go_to button asks MainActivity to request the permission. The switch
                    // stays off, so the user must turn it on again after granting.
                    builder.setPositiveButton(R.string.go_to, new OpenMainActivityListener(dialerFragment3));
                    builder.setNegativeButton(17039360, OverlayCancelListener.INSTANCE);
                    Dialog dialog = builder.create();
                    Intrinsics.checkNotNullExpressionValue(dialog, "builder.create()");
                    dialog.show();
                } else {
                    // With permission, the fragment is scrolled and then the duration button row
                    // is made visible.
                    DialerFragment.scrollFragment(this.fragment, this.root);
                    LinearLayout linearLayout = (LinearLayout) this.root.findViewById(ViewIds.layoutDurationButton);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "root.layoutDurationButton");
                    linearLayout.setVisibility(View.VISIBLE);
                }
            } else {
                LinearLayout linearLayout2 = (LinearLayout) this.root.findViewById(ViewIds.layoutDurationButton);
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "root.layoutDurationButton");
                // Turning the switch off hides the row with INVISIBLE, so it keeps its space in
                // the layout.
                linearLayout2.setVisibility(View.INVISIBLE);
            }
            ((CheckBox) this.fragment.findCachedView(ViewIds.chkDurationTimeWithBeeps)).setVisibility(View.INVISIBLE);
        } else {
            r.a.a.d.a("DUC_ here 4 isChecked=" + z, new Object[0]);
            Context requireContext6 = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext6, "requireContext()");
            // For other methods, the flag is written straight under is_call_duration_enabled
            // instead of through setDurationEnabled, and no permission is checked.
            q.m.i.d.o(requireContext6).prefs.edit().putBoolean("is_call_duration_enabled", z).apply();
            ((CheckBox) this.fragment.findCachedView(ViewIds.chkDurationTimeWithBeeps)).setVisibility(View.VISIBLE);
            // Off hides the button row; on scrolls the fragment and shows the row, the same steps
            // as method 2 with permission.
            if (!z) {
                LinearLayout linearLayout3 = (LinearLayout) this.root.findViewById(ViewIds.layoutDurationButton);
                Intrinsics.checkNotNullExpressionValue(linearLayout3, "root.layoutDurationButton");
                linearLayout3.setVisibility(View.INVISIBLE);
            } else {
                DialerFragment.scrollFragment(this.fragment, this.root);
                LinearLayout linearLayout4 = (LinearLayout) this.root.findViewById(ViewIds.layoutDurationButton);
                Intrinsics.checkNotNullExpressionValue(linearLayout4, "root.layoutDurationButton");
                linearLayout4.setVisibility(View.VISIBLE);
            }
        }
    }
}

/*
 * Handles a selection in the dialing-method AdapterView. For positions 0, 1 and 2, it stops the
 * running call procedure when the method changes and stores the position under METHOD_DIALER__. It
 * then switches between the repeat-calls row and the repeat-switch row, and shows or hides the
 * beeps checkbox. The fragment's listenerActive flag suppresses one selection and is cleared at
 * the end of each call.
 */
package app.calllist.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class MethodSelectedListener implements AdapterView.OnItemSelectedListener {
    public final DialerFragment fragment;
    public final View root;

    public MethodSelectedListener(DialerFragment dialerFragment, View view) {
        this.fragment = dialerFragment;
        this.root = view;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
        // A null parent throws; otherwise clearing the selection does nothing.
        if (adapterView == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (adapterView == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        } else if (!this.fragment.listenerActive && (i == 0 || i == 1 || i == 2)) {
            try {
                Context requireContext = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // The comparison runs before the new position is stored, so selecting the same
                // method again does not stop the procedure.
                if (q.m.i.d.o(requireContext).getMethod() != i) {
                    this.fragment.stopCallProcedure(this.fragment.getRootView());
                }
            } catch (Exception e) {
                r.a.a.d.b("E:" + e, new Object[0]);
            }
            Context requireContext2 = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            q.m.i.d.o(requireContext2).prefs.edit().putInt("METHOD_DIALER__", i).apply();
            // Position 0 hides the repeat-calls row, shows the repeat-switch row, sets the switch
            // up and shows the beeps checkbox.
            if (i == 0) {
                r.a.a.d.a("FDF_ pos 0", new Object[0]);
                LinearLayout linearLayout = (LinearLayout) this.root.findViewById(ViewIds.layoutRepeatCalls);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "root.layoutRepeatCalls");
                linearLayout.setVisibility(View.GONE);
                RelativeLayout relativeLayout = (RelativeLayout) this.root.findViewById(ViewIds.layoutSwRepeatCalls);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "root.layoutSwRepeatCalls");
                relativeLayout.setVisibility(View.VISIBLE);
                DialerFragment dialerFragment = this.fragment;
                Context requireContext3 = dialerFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                dialerFragment.setupRepeatSwitch(requireContext3, this.root);
                CheckBox checkBox = (CheckBox) this.fragment.findCachedView(ViewIds.chkDurationTimeWithBeeps);
                Intrinsics.checkNotNullExpressionValue(checkBox, "chkDurationTimeWithBeeps");
                checkBox.setVisibility(View.VISIBLE);
            } else if (i != 1) {
                r.a.a.d.a("FDF_ pos else", new Object[0]);
                LinearLayout linearLayout2 = (LinearLayout) this.root.findViewById(ViewIds.layoutRepeatCalls);
                Intrinsics.checkNotNullExpressionValue(linearLayout2, "root.layoutRepeatCalls");
                linearLayout2.setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout2 = (RelativeLayout) this.root.findViewById(ViewIds.layoutSwRepeatCalls);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "root.layoutSwRepeatCalls");
                relativeLayout2.setVisibility(View.GONE);
                CheckBox checkBox2 = (CheckBox) this.fragment.findCachedView(ViewIds.chkDurationTimeWithBeeps);
                Intrinsics.checkNotNullExpressionValue(checkBox2, "chkDurationTimeWithBeeps");
                checkBox2.setVisibility(View.INVISIBLE);
                this.fragment.hideDuration1OnOreo(this.root);
            } else {
                r.a.a.d.a("FDF_ pos 1", new Object[0]);
                LinearLayout linearLayout3 = (LinearLayout) this.root.findViewById(ViewIds.layoutRepeatCalls);
                Intrinsics.checkNotNullExpressionValue(linearLayout3, "root.layoutRepeatCalls");
                linearLayout3.setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout3 = (RelativeLayout) this.root.findViewById(ViewIds.layoutSwRepeatCalls);
                Intrinsics.checkNotNullExpressionValue(relativeLayout3, "root.layoutSwRepeatCalls");
                relativeLayout3.setVisibility(View.GONE);
                CheckBox checkBox3 = (CheckBox) this.fragment.findCachedView(ViewIds.chkDurationTimeWithBeeps);
                Intrinsics.checkNotNullExpressionValue(checkBox3, "chkDurationTimeWithBeeps");
                checkBox3.setVisibility(View.VISIBLE);
            }
        }
        // Reset by every call that passes the null check, so a true value blocks only the next
        // selection.
        this.fragment.listenerActive = false;
    }
}

/*
 * Handles a click on the call-duration button by opening a DurationPickerDialog seeded from
 * getHours, getMinutes and getSeconds. When the user sets a duration, the callback writes the
 * formatted text onto the fragment's durButton. It then stores the three parts under
 * duration_call_hours, duration_call_minutes and duration_call_seconds. Every step calls
 * requireContext, so the fragment must be attached both when the button is clicked and when the
 * dialog reports back.
 */
package app.calllist.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.dialer.DialerUtils;
import app.ui.dialogs.DurationPickerDialog;
import kotlin.jvm.internal.Intrinsics;
import ru.zenvotia.autodialer2.views.TimePicker;

public final class DurationClickListener implements View.OnClickListener {
    public final DialerFragment fragment;

    public DurationClickListener(DialerFragment dialerFragment) {
        this.fragment = dialerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The callback gets hours, minutes and seconds in that order; they are passed to
        // formatDuration in the same order and stored under the matching keys.
        DurationPickerDialog.OnDurationSetListener listener = new DurationPickerDialog.OnDurationSetListener() {
            @Override // app.ui.dialogs.DurationPickerDialog.OnDurationSetListener
            public void onDurationSet(TimePicker timePicker, int i, int i2, int i3) {
                if (timePicker != null) {
                    // durButton must already be set on the fragment; if it is null, the callback
                    // throws before any value is stored.
                    Button durButton = DurationClickListener.this.fragment.durButton;
                    if (durButton != null) {
                        DialerUtils dialerUtils = DialerUtils.instance;
                        Context requireContext = DurationClickListener.this.fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        durButton.setText(dialerUtils.formatDuration(requireContext, i, i2, i3));
                        // Each part is written through its own edit and apply, and the button text
                        // is set before any of them.
                        q.m.i.d.o(DurationClickListener.this.fragment.requireContext()).prefs.edit().putInt("duration_call_minutes", i2).apply();
                        q.m.i.d.o(DurationClickListener.this.fragment.requireContext()).prefs.edit().putInt("duration_call_seconds", i3).apply();
                        q.m.i.d.o(DurationClickListener.this.fragment.requireContext()).prefs.edit().putInt("duration_call_hours", i).apply();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("durButton");
                    throw null;
                }
                // A null picker view throws here, before the button text or any stored value
                // changes.
                Intrinsics.checkNotNullParameter(null, "view");
                throw null;
            }
        };
        Context requireContext2 = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        int hours = q.m.i.d.o(requireContext2).getHours();
        Context requireContext3 = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
        int minutes = q.m.i.d.o(requireContext3).getMinutes();
        Context requireContext4 = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
        // The dialog opens at the values currently returned by getHours, getMinutes and
        // getSeconds, in the same order the callback receives them.
        new DurationPickerDialog(requireContext, listener, hours, minutes, q.m.i.d.o(requireContext4).getSeconds(), true).show();
    }
}

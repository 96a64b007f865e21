/*
 * Positive button of the overlay-permission dialog. It hands the fragment's context and activity
 * to MainActivity.requestOverlayPermission, then dismisses the dialog.
 */
package app.calllist.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import ru.zenvotia.autodialer2.MainActivity;

public final class OpenMainActivityListener implements DialogInterface.OnClickListener {
    public final DialerFragment fragment;

    public OpenMainActivityListener(DialerFragment dialerFragment) {
        this.fragment = dialerFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // requireContext and requireActivity both throw if the fragment is no longer attached, so
        // the click must come while it is attached.
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        DialerFragment dialerFragment = this.fragment;
        FragmentActivity requireActivity = dialerFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        MainActivity.requestOverlayPermission(requireContext, requireActivity);
        dialogInterface.dismiss();
    }
}

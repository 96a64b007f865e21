package app.calllist.ui;

import android.widget.CompoundButton;


/**
 * Stores the checkbox state straight into preferences under the duration-with-dialing key. Nothing
 * else reacts to the change here.
 */
public final class DurationWithDialingListener implements CompoundButton.OnCheckedChangeListener {
    public final DialerFragment fragment;

    public DurationWithDialingListener(DialerFragment dialerFragment) {
        this.fragment = dialerFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        q.m.i.d.o(this.fragment.requireContext()).prefs.edit().putBoolean("DURATION_WITH_DIALING_TIME_ENABLED___", z).apply();
    }
}

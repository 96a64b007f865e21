package app.calllist.ui;

import android.widget.CompoundButton;

import n.a.b.a.GeneratedOutlineSupport;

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
        GeneratedOutlineSupport.o(q.m.i.d.o(this.fragment.requireContext()).prefs, "DURATION_WITH_DIALING_TIME_ENABLED___", z);
    }
}

/*
 * Base preference screen whose lifecycle steps run through overridable hooks: the framework calls
 * onCreate, onDestroy or onDetach, each of these calls its hook, and only the base hook reaches
 * the framework method.
 */
package m.q;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

/**
 * androidx.preference.PreferenceFragmentCompat under its short name. Q, V and W are onCreate,
 * onDestroy and onDetach; q/n/x0/w0 getContext, getActivity, requireContext, requireActivity;
 * B getString; g findPreference. Subclasses add their preferences in Q after super.Q.
 */
public abstract class f extends PreferenceFragmentCompat {
    /**
     * Left empty, so nothing is inflated from rootKey and the screen starts with no preferences.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Q(savedInstanceState);
    }

    /**
     * An override must call super.Q, or the framework's onCreate never runs.
     */
    public void Q(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        V();
    }

    public void V() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        W();
    }

    public void W() {
        super.onDetach();
    }

    /**
     * q and n give null while the fragment is not attached; x0 and w0 throw IllegalStateException
     * instead.
     */
    public Context q() {
        return getContext();
    }

    public FragmentActivity n() {
        return getActivity();
    }

    public Context x0() {
        return requireContext();
    }

    public FragmentActivity w0() {
        return requireActivity();
    }

    public String B(int resId) {
        return getString(resId);
    }

    /**
     * Null when no preference has this key.
     */
    public Preference g(CharSequence key) {
        return findPreference(key);
    }
}

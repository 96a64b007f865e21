/*
 * Applies the premium preference through SettingsActivity.SettingsFragment.applyPremiumPreference
 * when a broadcast arrives, passing the fragment, category and preference it was built with. A
 * null category or preference raises a NullPointerException, so that case and any exception from
 * the call end in the same catch, whose text goes to d.b; nothing escapes onReceive.
 */
package app.ui.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import r.a.a.d;

import ru.zenvotia.autodialer2.activities.SettingsActivity;

public final class PreferenceUpdateReceiver extends BroadcastReceiver {

    public final SettingsActivity.SettingsFragment settings;
    public final PreferenceCategory category;
    public final Preference preference;

    public PreferenceUpdateReceiver(SettingsActivity.SettingsFragment settings, PreferenceCategory category, Preference preference) {
        this.settings = settings;
        this.category = category;
        this.preference = preference;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SettingsActivity.SettingsFragment settingsFragment = settings;
            PreferenceCategory category = this.category;
            if(category != null) {
                Preference preference = this.preference;
                if(preference != null) {
                    // The settings fragment itself is passed on without a null check.
                    SettingsActivity.SettingsFragment.applyPremiumPreference(settingsFragment, category, preference);
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            d.b("SIC_2 e:" +  e, new Object[0]);
        }
    }
}

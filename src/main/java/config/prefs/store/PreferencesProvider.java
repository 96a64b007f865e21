/*
 * Builds a new settings store from the given context on every call, so nothing is shared or cached
 * here.
 */
package config.prefs.store;

import android.content.Context;

import app.dialer2.SettingsPrefs;

/** Hands out the app's settings store. */
public final class PreferencesProvider {

    private PreferencesProvider() {
    }

    public static SettingsPrefs getInstance(Context context) {
        return new SettingsPrefs(context);
    }
}

/*
 * A static factory that returns a new SettingsPrefs on each call. The private constructor prevents
 * instances.
 */
package app.dialer2;

import android.content.Context;

/** Hands out the app's settings store. */
public final class PreferencesProvider {

    private PreferencesProvider() {
    }

    public static SettingsPrefs getSettings(Context context) {
        return new SettingsPrefs(context);
    }
}

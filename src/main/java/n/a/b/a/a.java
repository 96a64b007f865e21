/*
 * Small static helpers for building strings and for writing one preference at a time.
 */
package n.a.b.a;

import android.content.SharedPreferences;

/** Outlined helpers: string concatenation and single SharedPreferences writes. */
public class a {
    public static String e(String s, Object o) {
        // A null o appears as the text null.
        return s + o;
    }

    public static StringBuilder k(String s) {
        return new StringBuilder().append(s);
    }

    public static void n(SharedPreferences prefs, String key, int value) {
        // Each call opens its own editor, and apply writes to disk in the background without
        // blocking the caller.
        prefs.edit().putInt(key, value).apply();
    }

    public static void o(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

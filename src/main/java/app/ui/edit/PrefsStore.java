/*
 * Opens the private SharedPreferences file named Prefs for a context and keeps it under two
 * fields.
 */
package app.ui.edit;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public class PrefsStore {

    public final Context context;
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;

    public PrefsStore(Context context) {
        this.context = context;
        SharedPreferences sharedPrefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPrefs, "context.getSharedPrefs()");
        this.prefs = sharedPrefs;
        // Both fields hold the same object, so a write through either one is visible through the
        // other.
        this.preferences = sharedPrefs;
    }
}

package app.ui.edit;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public class PrefsStore {

    public final Context context;
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the "Prefs" file readable only by this app.
        SharedPreferences sharedPrefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        Intrinsics.b(sharedPrefs, "context.getSharedPrefs()");
        this.prefs = sharedPrefs;
    }
}

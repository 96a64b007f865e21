package m.b.k;

import androidx.appcompat.app.AppCompatDelegate;

/** androidx.appcompat.app.AppCompatDelegate statics under its short name: p is setDefaultNightMode. */
public final class i {
    private i() {
    }

    public static void p(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}

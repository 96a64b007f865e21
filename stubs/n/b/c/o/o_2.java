// Stands for the Firebase component that holds the app's FirebaseRemoteConfig; c() is getDefault().
package n.b.c.o;

import android.content.Context;

public final class o_2 {
    private final g config;

    public o_2(Context context) {
        this.config = new g(context);
    }

    public g c() {
        return config;
    }
}

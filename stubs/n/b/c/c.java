// Stands for com.google.firebase.FirebaseApp, the default app through which MainActivity reaches remote config.
package n.b.c;

import android.app.ActivityThread;
import android.content.Context;

import n.b.c.o.o_2;

public final class c {
    private static c instance;

    private final Context context;
    /** The app's components; a(type) gives the one of that type. */
    public final Components d_3;

    private c(Context context) {
        this.context = context;
        this.d_3 = new Components(new o_2(context));
    }

    /**
     * getInstance. The real default app is set up with the application's context by its start-up
     * provider; this one takes the running application.
     */
    public static synchronized c b() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.context != application) {
            instance = new c(application);
        }
        return instance;
    }

    /** checkNotDeleted: the default app is never deleted. */
    public void a() {
    }

    public static final class Components {
        private final o_2 remoteConfig;

        Components(o_2 remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public <T> T a(Class<T> type) {
            // Only o_2 is held, so any other type throws ClassCastException, whereas Firebase's
            // component container gives null for a type it lacks.
            return type.cast(remoteConfig);
        }
    }
}

// Stands for the remote config's ConfigGetParameterHandler: a the activated configs, b the defaults.
package n.b.c.o.q;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class l {
    /** Nothing is ever fetched, so nothing is activated. */
    public final Map<String, String> a = new ConcurrentHashMap<>();
    public final Map<String, String> b = new ConcurrentHashMap<>();

    /** The value of key in the given configs, or null. */
    public static String c(Map<String, String> configs, String key) {
        return configs.get(key);
    }

    public static void d(String key, String type) {
        Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }
}

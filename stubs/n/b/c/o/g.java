// Stands for com.google.firebase.remoteconfig.FirebaseRemoteConfig (stand-in: no server, so fetch-and-activate succeeds with nothing fetched and every value is its default).
package n.b.c.o;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.AsyncTask;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class g {
    private final Context context;
    /** The executor that settings are applied on. */
    public final Executor c = AsyncTask.THREAD_POOL_EXECUTOR;
    /** Reads a value from the activated configs, else from the defaults. */
    public final n.b.c.o.q.l h = new n.b.c.o.q.l();
    volatile long minimumFetchIntervalInSeconds = 43200L;

    g(Context context) {
        this.context = context;
    }

    /** fetchAndActivate: there is nothing to fetch, so it succeeds and activates nothing new. */
    public n.b.b.a.g.h<Boolean> a() {
        n.b.b.a.g.h<Boolean> task = new n.b.b.a.g.h<>();
        // The task holds no Boolean result, only success, whereas FirebaseRemoteConfig's task
        // result tells whether fetched configs were activated.
        task.complete(true);
        return task;
    }

    /** getBoolean */
    public boolean b(String key) {
        String value = value(key, "Boolean");
        return value != null && value.trim().matches("(?i)1|true|t|yes|y|on");
    }

    /** getLong */
    public long c(String key) {
        String value = value(key, "Long");
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** setDefaults from an xml resource: <defaultsMap><entry><key>..</key><value>..</value></entry>... */
    public void d(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        String tag = null, key = null, value = null;
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults xml " + resourceId, e);
            return;
        }
        h.b.clear();
        h.b.putAll(defaults);
    }

    private String value(String key, String type) {
        String value = n.b.c.o.q.l.c(h.a, key);
        if (value == null) {
            value = n.b.c.o.q.l.c(h.b, key);
        }
        if (value == null) {
            n.b.c.o.q.l.d(key, type);
        }
        return value;
    }
}

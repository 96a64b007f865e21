/*
 * Static logging shortcuts for Java code.
 */
package r.a;

import timber.log.Timber;

/** Timber under its short name: d.a logs at debug level, d.b at error level. */
public final class a {
    public static final class d {
        public static void a(String message, Object... args) {
            // args fill the message's format specifiers, and nothing is logged unless a Timber
            // tree is planted.
            Timber.d(message, args);
        }

        public static void b(String message, Object... args) {
            Timber.e(message, args);
        }
    }
}

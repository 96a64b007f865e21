/*
 * Splitting and trimming helpers for Java callers.
 */
package q.t;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under its short member names. */
public final class f {
    public static List<String> n(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // A limit of 0 means no cap; with limit 2, splitting a,b,c on a comma gives a and b,c.
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static CharSequence q(CharSequence text) {
        return StringsKt.trim(text);
    }
}

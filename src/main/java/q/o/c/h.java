/*
 * Static null and equality checks that Java code calls in Kotlin's way.
 */
package q.o.c;

import kotlin.jvm.internal.Intrinsics;

/** kotlin.jvm.internal.Intrinsics under its short member names. */
public class h {
    public static boolean a(Object first, Object second) {
        // Null-safe: two nulls are equal, and a null never equals a non-null value.
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e() {
        Intrinsics.throwNpe();
    }

    public static void f(String paramName) {
        // The value passed is null, so this always throws, naming paramName.
        Intrinsics.checkNotNullParameter(null, paramName);
    }

    public static void g(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}

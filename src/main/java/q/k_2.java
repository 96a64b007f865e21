/*
 * Gives Java code the single Unit value that no-result lambdas return.
 */
package q;

import kotlin.Unit;

/** kotlin.Unit (final) under its short name: a is Unit.INSTANCE. */
public final class k_2 {
    public static final Unit a = Unit.INSTANCE;

    private k_2() {
    }
}

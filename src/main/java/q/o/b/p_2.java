/*
 * Lets implementers write b while callers see a typed two-argument function.
 */
package q.o.b;

import kotlin.jvm.functions.Function2;

/** kotlin.jvm.functions.Function2 whose invoke is named b. */
public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
    Object b(Object p1, Object p2);

    @Override
    @SuppressWarnings("unchecked")
    default R invoke(P1 p1, P2 p2) {
        // The cast is unchecked, so a wrongly typed result fails only where the caller uses it.
        return (R) b(p1, p2);
    }
}

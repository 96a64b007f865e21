package q.o.b;

import kotlin.jvm.functions.Function1;

/** kotlin.jvm.functions.Function1 whose invoke is named d. */
public interface l<P, R> extends Function1<P, R> {
    Object d(Object p);

    @Override
    @SuppressWarnings("unchecked")
    default R invoke(P p) {
        return (R) d(p);
    }
}

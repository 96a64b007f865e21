package q.o.b;

import kotlin.jvm.functions.Function0;

/** kotlin.jvm.functions.Function0 under its short name. */
public interface a<R> extends Function0<R> {
}

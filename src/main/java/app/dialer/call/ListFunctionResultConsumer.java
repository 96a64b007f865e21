/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so the function can serve as a
 * subscribe callback.
 */
package app.dialer.call;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Passes each received value to the wrapped function.
public final class ListFunctionResultConsumer implements Consumer {
    /**
     * Called with each raw value, so its parameter type must accept what the stream emits.
     */
    public final Function1 function;
    public ListFunctionResultConsumer(Function1 function) {
        super(); this.function = function;
    }

    @Override
    public final void accept(Object o) {
        // The function's result is passed to q.o.c.h.b with "invoke(...)"; nothing is returned.
        q.o.c.h.b(this.function.invoke(o), "invoke(...)");
    }
}

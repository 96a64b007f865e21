package app.dialer.call;

import io.reactivex.functions.Consumer;

// Passes each received value to the wrapped function.
public final class FunctionResultConsumer implements Consumer {
    public final q.o.b.l function;
    public FunctionResultConsumer(q.o.b.l function) {
        super(); this.function = function;
    }

    @Override
    public final void accept(Object o) {
        // The function's result is passed to q.o.c.h.b with "invoke(...)"; nothing is returned.
        q.o.c.h.b(this.function.d(o), "invoke(...)");
    }
}

package app.dialer.call;

// Passes each received value to the wrapped function.
public final class FunctionResultConsumer implements p.a.h.b_2 {
    public final q.o.b.l function;
    public FunctionResultConsumer(q.o.b.l function) {
        super(); this.function = function;
    }

    @Override
    public final void a(Object o) {
        // The function's result is passed to q.o.c.h.b with "invoke(...)"; nothing is returned.
        q.o.c.h.b(this.function.d(o), "invoke(...)");
    }
}

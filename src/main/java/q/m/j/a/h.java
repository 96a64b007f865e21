/*
 * Base for suspend lambdas: each start first gets a fresh instance from c, then runs the body in
 * f, which resumes after each suspension.
 */
package q.m.j.a;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** kotlin.coroutines.jvm.internal.SuspendLambda whose create is named c and invokeSuspend f. */
public abstract class h extends SuspendLambda {
    public h(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    public abstract Continuation<Unit> c(Object value, Continuation<?> completion);

    public abstract Object f(Object result);

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return c(value, completion);
    }

    @Override
    protected Object invokeSuspend(Object result) {
        // Returning COROUTINE_SUSPENDED from f parks the coroutine; any other value completes it.
        return f(result);
    }
}

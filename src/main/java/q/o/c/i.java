/*
 * Holds nothing but the parameter count fixed at construction.
 */
package q.o.c;

/**
 * Stands for kotlin.jvm.internal.Lambda, which cannot be the base here (it implements the raw Function
 * that the subclasses' Function0 would clash with); arity is the function's parameter count.
 */
public abstract class i<R> {
    public final int arity;

    public i(int arity) {
        this.arity = arity;
    }
}

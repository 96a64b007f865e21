package q.o.c;

/**
 * Stands for kotlin.jvm.internal.FunctionReference, which cannot be the base here (it implements the raw
 * Function that the subclasses' Function1 would clash with): f is the bound receiver; h(), g() and j()
 * give the owner, name and signature.
 */
public abstract class g {
    public final Object f;

    public g(int arity, Object receiver) {
        this.f = receiver;
    }

    public abstract q.r.c h();

    public abstract String g();

    public abstract String j();
}

package m.c.a.c;

/** androidx.arch.core.util.Function under its short name: a is apply. */
public interface Function<I, O> extends androidx.arch.core.util.Function<I, O> {
    O a(I input);

    @Override
    default O apply(I input) {
        return a(input);
    }
}

package q.o.c;

/** Stands for kotlin.jvm.internal.DefaultConstructorMarker (final, not constructible): always passed as null. */
public final class e {
    private e() {
    }
}

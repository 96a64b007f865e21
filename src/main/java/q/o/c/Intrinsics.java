package q.o.c;

/** The same Intrinsics under its second short name. */
public final class Intrinsics extends h {
}

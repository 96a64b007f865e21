package n.a.b.a;

/** The same outlined helpers under their second name. */
public final class GeneratedOutlineSupport extends a {
    public static String c(String s, int i) {
        return s + i;
    }
}

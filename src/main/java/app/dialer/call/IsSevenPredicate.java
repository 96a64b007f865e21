package app.dialer.call;

public final class IsSevenPredicate<T> implements p.a.h.c {
    public final static IsSevenPredicate INSTANCE = new IsSevenPredicate();

    /**
     * A null value ends in a NullPointerException; otherwise true only when the value equals 7.
     */
    @Override
    public boolean a(Object o) {
            Integer num = (Integer) o;
            if (num == null) {
                q.o.c.h.f("it");
                throw null;
            }
            return num == 7;
    }
}

package app.dialer.call;

/**
 * Passes only the state value 7; a null element ends in a throw.
 */
public final class DisconnectedCheck<T> implements p.a.h.c {
    public static final DisconnectedCheck INSTANCE = new DisconnectedCheck();

    @Override // p.a.h.c
    public boolean a(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            return num.intValue() == 7;
        }
        q.o.c.h.f("it");
        throw null;
    }
}

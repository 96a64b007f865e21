/*
 * Tests an emitted call state and passes only STATE_DISCONNECTED, so a filtered stream of Telecom
 * states emits only when a call ends.
 */
package app.dialer.call;

import android.telecom.Call;

import io.reactivex.functions.Predicate;

public final class DisconnectedFilter<T> implements Predicate {
    public static final DisconnectedFilter INSTANCE = new DisconnectedFilter();

    @Override
    public boolean test(Object obj) {
        Integer num = (Integer) obj;
        // A null state never yields a result: the method exits by throwing.
        if (num != null) {
            return num.intValue() == Call.STATE_DISCONNECTED;
        }
        q.o.c.h.f("it");
        throw null;
    }
}

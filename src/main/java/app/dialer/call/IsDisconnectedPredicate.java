/*
 * An RxJava filter that lets only the disconnected call state pass. It holds no state, so the one
 * INSTANCE serves every stream.
 */
package app.dialer.call;

import android.telecom.Call;

import io.reactivex.functions.Predicate;

public final class IsDisconnectedPredicate<T> implements Predicate {
    public final static IsDisconnectedPredicate INSTANCE = new IsDisconnectedPredicate();

    /**
     * A null value ends in a NullPointerException; otherwise true only when the value equals 7.
     */
    @Override
    public boolean test(Object o) {
            // A value that is not an Integer throws ClassCastException here, before the null
            // check.
            Integer num = (Integer) o;
            if (num == null) {
                q.o.c.h.f("it");
                throw null;
            }
            return num == Call.STATE_DISCONNECTED;
    }
}

package p.a.h;

import io.reactivex.functions.Predicate;

/** io.reactivex.functions.Predicate whose test is named a. */
public interface c<T> extends Predicate<T> {
    boolean a(Object t);

    @Override
    default boolean test(T t) {
        return a(t);
    }
}

package p.a.h;

import io.reactivex.functions.Consumer;

/** io.reactivex.functions.Consumer whose accept is named a. */
public interface b_2<T> extends Consumer<T> {
    void a(Object t);

    @Override
    default void accept(T t) {
        a(t);
    }
}

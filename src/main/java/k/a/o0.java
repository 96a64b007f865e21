/*
 * Gives Java code the IO dispatcher as a field and the main-thread dispatcher through a().
 */
package k.a;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** kotlinx.coroutines.Dispatchers under its short name. */
public final class o0 {
    /**
     * Read once, when the class initializes.
     */
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    public static MainCoroutineDispatcher a() {
        return Dispatchers.getMain();
    }
}

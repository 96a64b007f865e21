package k.a;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/** kotlinx.coroutines.GlobalScope under its short name. */
public final class z0 {
    public static final CoroutineScope e = GlobalScope.INSTANCE;
}

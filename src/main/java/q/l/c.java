package q.l;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** kotlin.collections.EmptyList under its short name. */
public final class c {
    public static final List e = CollectionsKt.emptyList();
}

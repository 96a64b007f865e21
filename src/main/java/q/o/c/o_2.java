package q.o.c;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** kotlin.jvm.internal.Reflection under its short name. */
public final class o_2 {
    public static q.r.c a(Class<?> jClass) {
        KClass<?> kClass = Reflection.getOrCreateKotlinClass(jClass);
        return kClass::getMembers;
    }
}

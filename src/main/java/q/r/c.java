package q.r;

import kotlin.reflect.KDeclarationContainer;

/** kotlin.reflect.KDeclarationContainer under its short name. */
public interface c extends KDeclarationContainer {
}

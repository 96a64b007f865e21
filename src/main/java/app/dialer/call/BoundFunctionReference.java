/*
 * Holds the receiver that a subclass's invoke calls the referenced method on, and leaves the
 * description of that method to subclasses.
 */
package app.dialer.call;

import kotlin.reflect.KDeclarationContainer;

/**
 * Stands for kotlin.jvm.internal.FunctionReference, which cannot be the base here (it implements the raw
 * Function that the subclasses' Function1 would clash with): receiver is the bound receiver; getOwner(),
 * getName() and getSignature() give the owner, name and signature.
 */
public abstract class BoundFunctionReference {
    /**
     * ListUpdateUiFunction casts this back to its activity on every invoke.
     */
    public final Object receiver;

    public BoundFunctionReference(int arity, Object receiver) {
        this.receiver = receiver;
    }

    public abstract KDeclarationContainer getOwner();

    public abstract String getName();

    public abstract String getSignature();
}

/*
 * Wraps CallActivity.updateCallState as a Kotlin function value bound to one activity, so a stream
 * of call states can invoke it for each emission.
 */
package app.dialer.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.zenvotia.autodialer2.phone.CallActivity;

/**
 * Unboxes each emitted state and hands it to CallActivity.updateCallState. getSignature() gives the signature
 * "(I)V": one int, void.
 */
public final class UpdateUiFunction extends BoundFunctionReference implements Function1<Integer, Unit> {
    /**
     * The activity passed here becomes the receiver that invoke casts back to CallActivity.
     */
    public UpdateUiFunction(CallActivity receiver) {
        super(1, receiver);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        // getOwner, getName and getSignature together describe the function to Kotlin reflection
        // as CallActivity's updateUi, taking one int.
        return Reflection.getOrCreateKotlinClass(CallActivity.class);
    }

    @Override
    public final String getSignature() {
        return "updateUi(I)V";
    }

    @Override
    public Unit invoke(Integer obj) {
        // A null state fails here when intValue is called.
        final int state = ((Number) obj).intValue();
        CallActivity.updateCallState((CallActivity) receiver, state);
        return q.k_2.a;
    }

    @Override
    public final String getName() {
        return "updateUi";
    }
}

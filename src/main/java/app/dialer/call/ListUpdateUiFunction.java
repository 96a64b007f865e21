/*
 * Lets a stream of int call states drive one CallActivityCallByList. The constructor binds the
 * activity as receiver, and each invoke hands the state to a static method of the activity class.
 */
package app.dialer.call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

// Function reference to CallActivityCallByList.updateUi(int).
public final class ListUpdateUiFunction extends BoundFunctionReference implements Function1<Integer, Unit> {
        public ListUpdateUiFunction(CallActivityCallByList activity) {
            super(1, activity);
        }

        @Override
        public final String getName() {
            return "updateUi";
        }

        @Override
        public final KDeclarationContainer getOwner() {
            // The owner is the activity's KClass, which Reflection creates or reuses on each call.
            return Reflection.getOrCreateKotlinClass(CallActivityCallByList.class);
        }

        /**
         * "updateUi(I)V" is a JVM signature: one int parameter, void return.
         */
        @Override
        public final String getSignature() {
            return "updateUi(I)V";
        }

        /**
         * Calls onCallStateChanged rather than a method named updateUi; p1 must be a Number, and
         * its int value is passed on.
         */
        @Override
        public Unit invoke(Integer p1) {
            // A null p1 throws NullPointerException when unboxed. The receiver cast holds because
            // the constructor accepts only this activity type.
            CallActivityCallByList.onCallStateChanged((CallActivityCallByList) this.receiver, ((Number) p1).intValue());
            return q.k_2.a;
        }
}

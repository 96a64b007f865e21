package app.dialer.call;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

// Function reference to CallActivityCallByList.updateUi(int).
public final class UpdateUiFunction2 extends q.o.c.g implements q.o.b.l<Integer, q.k_2> {
        public UpdateUiFunction2(CallActivityCallByList activity) {
            super(1, activity);
        }

        @Override
        public final String g() {
            return "updateUi";
        }

        @Override
        public final q.r.c h() {
            return q.o.c.o_2.a(CallActivityCallByList.class);
        }

        /**
         * "updateUi(I)V" is a JVM signature: one int parameter, void return.
         */
        @Override
        public final String j() {
            return "updateUi(I)V";
        }

        /**
         * Calls onCallStateChanged rather than a method named updateUi; p1 must be a Number, and
         * its int value is passed on.
         */
        @Override
        public Object d(Object p1) {
            CallActivityCallByList.onCallStateChanged((CallActivityCallByList) this.f, ((Number) p1).intValue());
            return q.k_2.a;
        }
}

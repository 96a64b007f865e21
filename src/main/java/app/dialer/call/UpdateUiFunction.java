package app.dialer.call;

import ru.zenvotia.autodialer2.phone.CallActivity;

/**
 * Unboxes each emitted state and hands it to CallActivity.updateCallState. j() gives the signature
 * "(I)V": one int, void.
 */
public final class UpdateUiFunction extends q.o.c.g implements q.o.b.l<Integer, q.k_2> {
    public UpdateUiFunction(CallActivity receiver) {
        super(1, receiver);
    }

    @Override
    public final q.r.c h() {
        return q.o.c.o_2.a(CallActivity.class);
    }

    @Override
    public final String j() {
        return "updateUi(I)V";
    }

    @Override
    public Object d(Object obj) {
        final int state = ((Number) obj).intValue();
        CallActivity.updateCallState((CallActivity) f, state);
        return q.k_2.a;
    }

    @Override
    public final String g() {
        return "updateUi";
    }
}

/*
 * Singleton callback for the b_2 interface: a() throws on a null result and otherwise logs a fixed
 * acknowledgement message, ignoring what the result holds.
 */
package app.billing.purchase;

import kotlin.jvm.internal.Intrinsics;

import n.a.a.a.b_2;
import n.a.a.a.g;

public final class PurchaseAcknowledger implements b_2 {
    public static final PurchaseAcknowledger instance = new PurchaseAcknowledger();

    @Override
    public final void a(g result) {
        if (result == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        Object[] args = new Object[0];
        r.a.a.d.a("BillingRepository: SIC_ DIC_ Purchase acknowledged", args);
    }
}

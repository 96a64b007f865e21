// Stands for BillingResult under its short name; a() is BillingResult.newBuilder().
package n.a.a.a;

import com.android.billingclient.api.BillingResult;

public final class g extends BillingResult {
    g(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        /** Response code and debug message. */
        public int a;
        public String b = "";

        /** build */
        public g a() {
            return new g(a, b);
        }
    }
}

// Stands for the Play Billing library's internal logger and response-bundle reader (BillingHelper).
package n.b.b.a.e.e;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class b_2 {
    /** Verbose log. */
    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    /** Warning log. */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code in a bundle from Play; none means OK. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            Log.w(tag, "Unexpected null bundle received!");
            return BillingResponseCode.ERROR;
        }
        // A RESPONSE_CODE that is not an int reads as OK here, because getInt falls back to its
        // default on a wrong type; BillingHelper converts a Long and treats other types as ERROR.
        return bundle.getInt("RESPONSE_CODE", BillingResponseCode.OK);
    }

    /** The debug message in a bundle from Play. */
    public static String g(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}

// Stands for the Play Billing library's table of failure results (BillingResults).
package n.a.a.a;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class w {
    public static final g m = new g(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final g n_3 = new g(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final g h = new g(BillingResponseCode.DEVELOPER_ERROR, "Client does not support extra params.");
    public static final g p = new g(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions update.");
    public static final g o = new g(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final g g_2 = new g(BillingResponseCode.DEVELOPER_ERROR, "SKU type can't be empty.");
    public static final g f = new g(BillingResponseCode.DEVELOPER_ERROR, "SKU list can't be empty.");
}

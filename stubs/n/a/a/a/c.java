// Stands for BillingClient under its short name; com.android.billingclient.api.BillingClient extends it.
package n.a.a.a;

public abstract class c {
}

// Stands for the Play Billing call that fetches a buy intent replacing an old product; answered like q_2.
package n.a.a.a;

public final class n_2 extends q_2 {
    public n_2(d client, f params, j skuDetails) {
        super(client, skuDetails, null);
    }
}

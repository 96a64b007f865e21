// Stands for the Play Billing call that fetches a buy intent with extra params; answered like q_2.
package n.a.a.a;

import android.os.Bundle;

public final class o_2 extends q_2 {
    public o_2(d client, int apiVersion, j skuDetails, String skuType, f params, Bundle extras) {
        super(client, skuDetails, skuType);
    }
}

// Stands for the Play Billing call that fetches a buy intent (stand-in: the answer is always "cancelled by the user").
package n.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class q_2 implements Callable<Bundle> {
    private final d client;

    /**
     * skuDetails and skuType are dropped; the Play Billing call sends them to Play for a buy
     * intent, while this one only asks client.buyIntent().
     */
    public q_2(d client, j skuDetails, String skuType) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntent();
    }
}

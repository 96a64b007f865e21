// Stands for com.android.billingclient.api.ProxyBillingActivity, which shows Play's purchase sheet (stand-in: the user cancels at once).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            // Every flow is answered as cancelled here; the library's activity shows Play's
            // purchase sheet instead.
            receiver.send(BillingClient.BillingResponseCode.USER_CANCELED, null);
        }
        finish();
    }
}

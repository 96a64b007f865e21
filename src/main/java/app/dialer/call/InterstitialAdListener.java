/*
 * Shows the call-by-list screen's interstitial ad as soon as it has loaded; every other ad event,
 * including a failed load, is ignored, so nothing is shown in those cases.
 */
package app.dialer.call;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

/**
 * This class represents an interstitial ad listener for the CallActivityCallByList class.
 *
 *
 */
public final class InterstitialAdListener extends AdListener {
        public final CallActivityCallByList callList;
        public InterstitialAdListener(CallActivityCallByList callList) {
            super(); this.callList = callList;
        }
        @Override
        public void onAdFailedToLoad(int i) {
        }
        @Override
        public void onAdLeftApplication() {
        }
        @Override
        public void onAdLoaded() {
            // The field is read when the load finishes; if it is null, q.o.c.h.g is called and
            // throw null raises a NullPointerException, so show is never reached.
            InterstitialAd ad = this.callList.interstitialAd;
            if (ad == null) {
                q.o.c.h.g("mInterstitialAd");
                throw null;
            }
            ad.show();
        }
       @Override
        public void onAdOpened() {
        }
        @Override
        public void onAdClosed() {
        }
}

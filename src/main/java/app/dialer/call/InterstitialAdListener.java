package app.dialer.call;

import ru.zenvotia.autodialer2.phone.CallActivityCallByList;

/**
 * This class represents an interstitial ad listener for the CallActivityCallByList class.
 *
 *
 */
public final class InterstitialAdListener extends n.b.b.a.a.c {
        public final CallActivityCallByList callList;
        public InterstitialAdListener(CallActivityCallByList callList) {
            super(); this.callList = callList;
        }
        /**
         * The other callbacks do nothing.
         */
        @Override
        public void b(int i) {
        }
        @Override
        public void e() {
        }
        /**
         * When the activity's interstitialAd is still null, throw null raises a
         * NullPointerException, so this callback must fire only after the ad has been set.
         */
        @Override
        public void f() {
            n.b.b.a.a.k_2 ad = this.callList.interstitialAd;
            if (ad == null) {
                q.o.c.h.g("mInterstitialAd");
                throw null;
            }
            ad.e();
        }
       @Override
        public void g() {
        }
        @Override
        public void a() {
        }
}

/*
 * Reacts to each ad view callback (failed load, load, open, click, close, leaving the app) only by
 * passing d.a a fixed message naming that event and an empty argument array.
 */
package app.calllist.ui;

import com.google.android.gms.ads.AdListener;

import r.a.a.d;

public final class AdViewListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is not included in the message.
        d.a("SIC_3 mAdView onAdFailedToLoad", new Object[0]);
    }

    @Override
    public void onAdClosed() {
        d.a("SIC_3 mAdView onAdClosed", new Object[0]);
    }

    @Override
    public void onAdLeftApplication() {
        d.a("SIC_3 mAdView onAdLeftApplication", new Object[0]);
    }

    @Override
    public void onAdLoaded() {
        d.a("SIC_3 mAdView onAdLoaded", new Object[0]);
    }

    @Override
    public void onAdOpened() {
        d.a("SIC_3 mAdView onAdOpened", new Object[0]);
    }

    @Override
    public void onAdClicked() {
        d.a("SIC_3 mAdView onAdClicked", new Object[0]);
    }
}

// Stands for AdListener under its short name: a closed, b(code) failed to load, e left the app, f loaded, g opened, o clicked.
package n.b.b.a.a;

import com.google.android.gms.ads.AdListener;

public abstract class c extends AdListener {
    public void a() {
    }

    public void b(int errorCode) {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void o() {
    }

    @Override
    public void onAdClosed() {
        a();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        b(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        e();
    }

    @Override
    public void onAdLoaded() {
        f();
    }

    @Override
    public void onAdOpened() {
        g();
    }

    @Override
    public void onAdClicked() {
        o();
    }
}

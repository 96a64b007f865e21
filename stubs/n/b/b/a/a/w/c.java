// Stands for com.google.android.gms.ads.initialization.OnInitializationCompleteListener, a(status) being onInitializationComplete.
package n.b.b.a.a.w;

public interface c {
    void a(b_2 status);
}

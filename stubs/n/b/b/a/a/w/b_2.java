// Stands for com.google.android.gms.ads.initialization.InitializationStatus.
package n.b.b.a.a.w;

public final class b_2 {
}

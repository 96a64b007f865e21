// Stands for com.google.android.gms.ads.AdSize; f is the 320x50 dp banner.
package n.b.b.a.a;

public final class f {
    public static final f f = new f(320, 50);

    final int width;
    final int height;

    private f(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stands for com.google.android.gms.ads.AdRequest; e.a is its Builder, a() its build().
package n.b.b.a.a;

import n.b.b.a.e.a.fk2;

public final class e {
    /** The request's data, as a rewarded-video load passes it on. */
    public final fk2 a = new fk2();

    public static final class a {
        public e a() {
            return new e();
        }
    }
}

// Stands for the Mobile Ads SDK's factory of ad request parcels.
package n.b.b.a.e.a;

import android.content.Context;

public final class jh2 {
    public static fh2 a(Context context, fk2 request) {
        return new fh2();
    }
}

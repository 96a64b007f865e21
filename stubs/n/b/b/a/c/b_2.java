// Stands for com.google.android.gms.dynamic.ObjectWrapper, which hands the activity to the ad service.
package n.b.b.a.c;

public final class b_2 {
    /**
     * The object is not kept, unlike ObjectWrapper, which holds it so that it can be unwrapped
     * later.
     */
    public b_2(Object object) {
    }
}

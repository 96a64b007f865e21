// Stands for the Mobile Ads SDK's ad request parcel.
package n.b.b.a.e.a;

public final class fh2 {
}

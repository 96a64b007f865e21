// Stands for the Mobile Ads SDK's rewarded-video request parcel: a request and its ad unit.
package n.b.b.a.e.a;

public final class ch {
    public ch(fh2 request, String adUnitId) {
    }
}

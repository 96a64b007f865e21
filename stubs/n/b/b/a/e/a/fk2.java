// Stands for the Mobile Ads SDK's request data inside an AdRequest.
package n.b.b.a.e.a;

public final class fk2 {
}

// Stands for BillingFlowParams under its short name, with the fields LaunchBillingFlow reads.
package n.a.a.a;

import java.util.ArrayList;

public class f {
    /** a: obfuscated account id, b: account id, c: sku to replace, d: old purchase token, e: obfuscated profile id. */
    public String a, b, c, d, e;
    /** Proration mode. */
    public int f;
    /** The products to buy. */
    public final ArrayList<j> g = new ArrayList<>();
    /** Whether this is a VR purchase. */
    public boolean h;
}

// Stands for SkuDetailsParams under its short name: a the product type, b the product ids.
package n.a.a.a;

import java.util.List;

public class k_2 {
    public String a;
    public List<String> b;
}

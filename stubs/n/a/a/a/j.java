// Stands for SkuDetails under its short name: a() sku, b() type, c() package name, b the parsed JSON.
package n.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    protected final String originalJson;
    public final JSONObject b;

    /**
     * Any JSON object is accepted here, whereas SkuDetails throws IllegalArgumentException when
     * productId or type is empty.
     */
    public j(String json) throws JSONException {
        this.originalJson = json;
        this.b = new JSONObject(json);
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }
}

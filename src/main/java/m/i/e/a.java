package m.i.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** androidx.core.content.ContextCompat statics under its short name: c getColor, d getDrawable. */
public final class a {
    private a() {
    }

    public static int c(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable d(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}

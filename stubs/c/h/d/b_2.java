// Stand-in: the code calls androidx's ContextCompat under this shrunk name; it forwards to it.
package c.h.d;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class b_2 {

    /** ContextCompat.checkSelfPermission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** ContextCompat.getColor. */
    public static int a(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

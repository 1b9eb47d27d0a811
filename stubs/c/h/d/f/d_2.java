// Stand-in: the code calls androidx's ShortcutManagerCompat under this shrunk name; it forwards to it.
package c.h.d.f;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

public final class d_2 {

    /** ShortcutManagerCompat.isRequestPinShortcutSupported. */
    public static boolean a(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }
}

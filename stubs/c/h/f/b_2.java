// Stand-in: the code calls androidx's ColorUtils under this shrunk name; it forwards to it.
package c.h.f;

import androidx.core.graphics.ColorUtils;

public final class b_2 {

    /** ColorUtils.calculateLuminance. */
    public static double a(int color) {
        return ColorUtils.calculateLuminance(color);
    }
}

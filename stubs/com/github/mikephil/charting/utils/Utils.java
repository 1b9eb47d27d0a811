// Stand-in for MPAndroidChart (not served by the registry): the members the app calls, under
// their names. Number text and the density that dp sizes use.
package com.github.mikephil.charting.utils;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    public static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density;
    }

    /** The number with the given digits after the point, with thousands separators if asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        BigDecimal value = new BigDecimal(Float.toString(number)).setScale(Math.max(0, digitCount), RoundingMode.HALF_UP);
        if (!separateThousands) {
            return value.toPlainString();
        }
        return String.format(java.util.Locale.US, "%,." + Math.max(0, digitCount) + "f", value);
    }
}

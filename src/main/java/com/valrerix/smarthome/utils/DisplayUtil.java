package com.valrerix.smarthome.utils;

import android.content.Context;

/**
 * dp and sp to pixels for the screen's density, rounded to the nearest pixel.
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dp) { return dpToPx(context, dp); }
    public static int dip2px(Context context, float dp) { return dpToPx(context, dp); }
}

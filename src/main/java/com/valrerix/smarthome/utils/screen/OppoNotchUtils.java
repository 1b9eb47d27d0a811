package com.valrerix.smarthome.utils.screen;

import android.content.Context;

/**
 * OPPO 刘海屏适配, on the display cutout that the window reports.
 */
public class OppoNotchUtils {

    public static boolean hasNotch(Context context) {
        return HwNotchUtils.hasNotch(context);
    }
}

/*
 * Hands the notch check and size to the cutout-based helpers of HwNotchUtils; each of its three
 * layout methods lets the activity's window draw into the cutout.
 */
package com.valrerix.smarthome.utils.screen;

import android.app.Activity;
import android.content.Context;

/**
 * 小米刘海屏适配, on the display cutout that the window reports.
 */
public class XiaomiNotchUtils {

    public static boolean hasNotch(Context context) {
        return HwNotchUtils.hasNotch(context);
    }

    public static int getNotchHeight(Context context) {
        // Index 1 is the height; 0 when there is no notch.
        return HwNotchUtils.getNotchSize(context)[1];
    }

    public static void useNotchArea(Activity activity) {
        HwNotchUtils.layoutInCutout(activity.getWindow());
    }

    public static void enableNotchDisplay(Activity activity) {
        HwNotchUtils.layoutInCutout(activity.getWindow());
    }

    public static void applyFullScreenCutout(Activity activity) {
        HwNotchUtils.layoutInCutout(activity.getWindow());
    }
}

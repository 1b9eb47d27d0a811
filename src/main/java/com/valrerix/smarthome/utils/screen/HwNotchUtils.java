/*
 * Finds the notch from the display cutout that an activity window reports, and lets a window draw
 * into that cutout. Both need Android 9 or later; below that they report no notch or change
 * nothing. The three public layout methods do the same thing.
 */
package com.valrerix.smarthome.utils.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 刘海屏适配: the notch is the display cutout that the window reports (Android 9+).
 */
public class HwNotchUtils {

    /**
     * Null below Android 9, for a context that is not an activity, while the root insets are not
     * yet available (decor view not attached), or when the cutout has no rectangles; with several
     * rectangles only the first counts.
     */
    static Rect cutout(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return null;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            return null;
        }
        return cutout.getBoundingRects().get(0);
    }

    static void layoutInCutout(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Short-edge mode lets the window's content extend into the cutout on the short edges
            // of the screen.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    public static boolean hasNotch(Context context) {
        return cutout(context) != null;
    }

    /**
     * @return {width, height} of the notch, {0, 0} without one
     */
    public static int[] getNotchSize(Context context) {
        Rect r = cutout(context);
        // Both sizes are in pixels.
        return r == null ? new int[]{0, 0} : new int[]{r.width(), r.height()};
    }

    public static void useNotchArea(Window window) {
        layoutInCutout(window);
    }

    public static void enableNotchDisplay(Window window) {
        layoutInCutout(window);
    }

    public static void applyFullScreenCutout(Window window) {
        layoutInCutout(window);
    }
}

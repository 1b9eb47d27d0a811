/*
 * Shows a short toast; a null context or text shows nothing, and the resource overload resolves
 * its string first.
 */
package com.valrerix.smarthome.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast from anywhere that has a context.
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        // The application context keeps the toast from holding a reference to an activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }
}

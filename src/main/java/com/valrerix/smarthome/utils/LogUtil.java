/*
 * Writes messages to Logcat under the caller's tag; log and d both log at debug level, and a null
 * message is written as "null".
 */
package com.valrerix.smarthome.utils;

import android.util.Log;

/**
 * Tagged debug and info logging.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

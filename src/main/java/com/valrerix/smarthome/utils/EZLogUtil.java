/*
 * Sends debug and info messages to Logcat under the tag "EZ"; log and debug both write at debug
 * level.
 */
package com.valrerix.smarthome.utils;

import android.util.Log;

/**
 * Logging of the camera screens under one tag.
 */
public class EZLogUtil {

    public static final String TAG = "EZ";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

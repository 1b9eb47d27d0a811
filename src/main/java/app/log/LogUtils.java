/*
 * Thin static wrappers over Android Log at the error, info, verbose and debug levels that always
 * write. One-argument calls use the fixed TAG, and two-argument calls use the caller's tag.
 */
package app.log;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "logUtils";
    public LogUtils() {
        // Any attempt to instantiate the class fails, because every method is static.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}

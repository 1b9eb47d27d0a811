/*
 * Wraps Android logging behind one process-wide switch. Every method checks the static enable flag
 * before writing, so setEnable(false) silences all of them at once. One-argument methods log under
 * the class TAG, and two-argument ones log under the caller's tag.
 */
package app.log;

import android.util.Log;

public class LogDebugUtils {

    public static final String TAG = "logDebugUtils";

    public static boolean enable=true;

    public LogDebugUtils() {
        // Throwing here means any call to new fails, because all members are static.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void setEnable(boolean enable){
        LogDebugUtils.enable=enable;
    }

    public static void error(String msg) {
        if(enable){
            Log.e(TAG, msg);
        }

    }

    public static void info(String msg) {
        if(enable){
            Log.i(TAG, msg);
        }
    }

    public static void verbose(String msg) {
        if(enable){
            Log.v(TAG, msg);
        }
    }

    public static void debug(String msg) {
        if(enable){
            Log.d(TAG, msg);
        }
    }

    public static void error(String tag, String msg) {
        if(enable){
            Log.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if(enable){
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if(enable){
            Log.v(tag, msg);
        }

    }

    public static void debug(String tag, String msg) {
        if(enable){
            Log.d(tag, msg);
        }
    }
}

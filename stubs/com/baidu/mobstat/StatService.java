/* Stand-in for Baidu mobile statistics (analytics service, not served by any registry): each event is written to the log, nothing is sent. */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService";
    private static boolean debug;

    public static void autoTrace(Context context, boolean pageView, boolean activity) {}

    public static void setDebugOn(boolean on) {
        debug = on;
    }

    public static void recordException(Context context, Throwable throwable) {
        Log.w(TAG, "exception", throwable);
    }

    public static void setUserId(Context context, String userId) {}

    public static void onEvent(Context context, String eventId, String label, int count) {
        Log.i(TAG, eventId + " " + label + " " + count);
    }
}

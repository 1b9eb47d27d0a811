/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): its logger. */
package com.oblatix.mediarecoder.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}

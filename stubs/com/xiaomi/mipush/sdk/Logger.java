/* Stand-in for the Xiaomi push SDK (push service, not served by any registry): its log switch. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;
    private static boolean fileLog;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
    }

    public static void enablePushFileLog(Context context) {
        fileLog = true;
    }

    public static void disablePushFileLog(Context context) {
        fileLog = false;
    }
}

package com.valrerix.smarthome.utils;

import android.os.SystemClock;

/**
 * Guard against a double tap: the first click passes, any other within MIN_CLICK_DELAY_TIME ms
 * of the last click that passed is reported as a repeat (and does not move the window on).
 */
public class RepeatClickUtils {

    public static final long MIN_CLICK_DELAY_TIME = 500;
    public static long lastClickTime = 0L;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isRepeatClick() { return isFastDoubleClick(); }

    public static boolean isFastClick() { return isFastDoubleClick(); }

    public static synchronized void setLastClickTime(long time) {
        lastClickTime = time;
    }
}

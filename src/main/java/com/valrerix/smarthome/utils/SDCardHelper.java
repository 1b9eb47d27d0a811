package com.valrerix.smarthome.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Whether shared storage is mounted, and its free space in MB.
 */
public class SDCardHelper {

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMounted() { return isExternalStorageMounted(); }
    public static boolean isSDCardMounted() { return isExternalStorageMounted(); }
    public static boolean isSDCardAvailable() { return isExternalStorageMounted(); }

    /** Free space on shared storage in MB; 0 when it is not mounted. */
    public static long getAvailableSize() {
        if (!isExternalStorageMounted()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}

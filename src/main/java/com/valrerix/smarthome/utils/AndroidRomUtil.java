/*
 * Reads device and ROM details: whether Build exposes a hasSmartBar method, whether the
 * manufacturer string contains Xiaomi, and system properties through the getprop command. The
 * string constants are property keys and a manufacturer name of the kind these methods read.
 */
package com.valrerix.smarthome.utils;

import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class AndroidRomUtil {

    //--------------- 华为Emui ---------------
    public static final String PROP_EMUI_VERSION = "ro.build.version.emui";

    //--------------- 小米MIUI ---------------
    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    public static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    public static final String PROP_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    public static final String MANUFACTURER_XIAOMI = "Xiaomi";

    /**
     * 是否有底部虚拟键盘
     */
    public static boolean hasSmartBar() {
        try {
            // Only checks that a public hasSmartBar method exists on Build and never invokes it.
            // getMethod throws rather than returning null when the method is absent, so the result
            // is true exactly when it exists.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isXiaomi() {
        if (Build.MANUFACTURER == null || Build.MANUFACTURER.length() == 0) {
            return false;
        }
        // A case-insensitive substring test, so any manufacturer string containing "xiaomi"
        // matches.
        return Build.MANUFACTURER.toLowerCase().contains(MANUFACTURER_XIAOMI.toLowerCase());
    }

    /**
     * Gets the value of the given property.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs getprop as a child process and keeps only the first output line, which is null
            // when there is no output. On every path the finally block closes the reader and
            // destroys the process; an IOException is logged and returns null.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("AndroidRomUtil", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}

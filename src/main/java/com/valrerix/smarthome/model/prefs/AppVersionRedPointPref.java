/*
 * Caches three version-code integers in a private preferences file named by PREF_NAME, behind a
 * lazily created singleton. Callers must call init with a Context before any getter or setter,
 * because each one reads or writes through prefs. Each getter reads its stored value once and
 * keeps it in a field. Each setter writes with apply and updates the same field, so later reads
 * match the write.
 */
package com.valrerix.smarthome.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppSharedPrefs;

public class AppVersionRedPointPref {
    public static final String PREF_NAME = "red_point_info";
    public static final String KEY_VIEW_VERSION_CODE = "view_version_code";
    public static final String KEY_NEXT_TIME_VIEW_CODE = "next_time_view_code";
    public static final String KEY_LAST_VERSION_CODE = "last_version_code";

    public Context context;
    public static volatile AppVersionRedPointPref instance;
    public SharedPreferences prefs;

    /**
     * -1 means "not loaded yet" and is also the default for a missing key. A stored or absent -1
     * therefore makes the getter read preferences again on every call.
     */
    public int viewVersionCode = -1;
    public int nextTimeViewCode = -1;
    public int lastVersionCode = -1;

    public static AppVersionRedPointPref getInstance() {
        if (instance == null) {
            synchronized (GlobalVarFactory.class) {
                if (instance == null) {
                    instance = new AppVersionRedPointPref();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        prefs = new AppSharedPrefs(context, PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getNextTimeViewCode() {
        if (nextTimeViewCode == -1) {
            nextTimeViewCode = prefs.getInt(KEY_NEXT_TIME_VIEW_CODE, -1);
        }

        return nextTimeViewCode;

    }

    public int getViewVersionCode() {
        if (viewVersionCode == -1) {
            viewVersionCode = prefs.getInt(KEY_VIEW_VERSION_CODE, -1);
        }

        return viewVersionCode;
    }

    public int getLastVersionCode() {
        if (lastVersionCode == -1) {
            lastVersionCode = prefs.getInt(KEY_LAST_VERSION_CODE, -1);
        }

        return lastVersionCode;
    }

    /**
     * apply writes asynchronously, so the field is set right away and getters return the new value
     * before the disk write finishes.
     */
    public void setNextTimeViewCode(int nextTimeViewCode) {
        prefs.edit().putInt(KEY_NEXT_TIME_VIEW_CODE, nextTimeViewCode).apply();
        this.nextTimeViewCode = nextTimeViewCode;
    }

    public void setViewVersionCode(int viewVersionCode) {
        prefs.edit().putInt(KEY_VIEW_VERSION_CODE, viewVersionCode).apply();
        this.viewVersionCode = viewVersionCode;
    }

    public void setLastVersionCode(int lastVersionCode) {
        prefs.edit().putInt(KEY_LAST_VERSION_CODE, lastVersionCode).apply();
        this.lastVersionCode = lastVersionCode;

    }

    /**
     * Records the given code only under the next-time-view key; the view and last keys stay as
     * they were.
     */
    public void saveVersionCode(int versionCode) {
        setNextTimeViewCode(versionCode);
    }
}

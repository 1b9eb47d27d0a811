package com.valrerix.smarthome.app;

import android.content.Context;
import android.content.SharedPreferences;

import app.config2.AppConstants;
import app.lib.core.config.AppConfig;

/**
 * The app's settings: the address of its own cloud API (a setting, so that it can point at any
 * server) and the brand (aar) that the manifest names.
 */
public class AppSettings {
    public static final String PREFS_NAME = "valrerix_server";
    public static final String KEY_SERVER_URL = "server_url";

    private final SharedPreferences serverPrefs;

    public AppSettings(Context context) {
        serverPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Base URL of the app's cloud API, e.g. http://127.0.0.1:8080 (no trailing slash needed). */
    public String getServerUrl() {
        return serverPrefs.getString(KEY_SERVER_URL, AppConstants.ServerConfig.SERVER_URL);
    }

    public String getAppAar() {
        return AppConfig.getInstance().getAppAar();
    }

    public String getAppType() {
        return getAppAar();
    }
}

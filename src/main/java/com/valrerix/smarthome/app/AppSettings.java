package com.valrerix.smarthome.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrerix.smarthome.adapter.AarAdapterCallback;

import app.config2.AppConstants;
import app.lib.core.config.AppConfig;
import app.prefs.UserPrefs;

/**
 * The app's settings: the address of its own cloud API (a setting, so that it can point at any
 * server), the brand (aar) that the manifest names, and the features that this build of the brand
 * offers.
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

    /** Base URL of the peephole's cloud message pictures (a message's file name follows): on the app's cloud. */
    public String getCloudMsgPictureUrl() {
        String server = getServerUrl();
        return (server.endsWith("/") ? server : server + "/") + "api/peephole/pictures/";
    }

    public String getAppAar() {
        return AppConfig.getInstance().getAppAar();
    }

    public String getAppType() {
        return getAppAar();
    }

    /** The brand's number among the brands; this build is the own brand, 0. */
    public int getSignId() {
        return 0;
    }

    /** The settings are read each time they are asked for, so there is nothing to load ahead. */
    public void load() {
    }

    public boolean isInForeground() {
        return ValreRixAppManager.instance().isInForeground();
    }

    public boolean isLocation() {
        return UserPrefs.getInstance().isLocation();
    }

    /** A user who signed in through a third party signs in again with that party's token. */
    public boolean isUseThirdPartyAutoLogin() {
        String token = UserPrefs.getInstance().getThirdPartyLoginToken();
        return token != null && !token.isEmpty();
    }

    /** Tells the callback the user's role in the current family (1 owner ... 6 manager). */
    public void setAdapterCallback(AarAdapterCallback callback) {
        switch (UserPrefs.getInstance().getRole()) {
            case 1:
                callback.onOwnerMode();
                break;
            case 2:
                callback.onAdminMode();
                break;
            case 3:
                callback.onMemberMode();
                break;
            case 4:
                callback.onVisitorMode();
                break;
            case 5:
                callback.onGuestMode();
                break;
            case 6:
                callback.onManagerMode();
                break;
            default:
                callback.onReset();
                break;
        }
    }

    // The features of this build.
    public boolean isShortcutEnabled() {
        return false;
    }

    public boolean isShortcutSupported() {
        return false;
    }

    public boolean isAgreementRequired() {
        return true;
    }

    public boolean isShowUserProtocol() {
        return true;
    }

    public boolean isBottomButtonEnabled() {
        return true;
    }

    public boolean isUserInfoEnabled() {
        return true;
    }

    public boolean isQrCodeEnabled() {
        return true;
    }

    public boolean isFamilyQrCodeEnabled() {
        return true;
    }

    public boolean isYsDeviceEnabled() {
        return true;
    }

    public boolean isSelroFenEnabled() {
        return true;
    }

    public boolean isMultiFamilyEnabled() {
        return true;
    }

    public boolean canCreateFamily() {
        return true;
    }

    /** The menu shows the third-party user kept at sign-in, if the user signed in so; else the stored user. */
    public boolean shouldLoadUserInfo() {
        return UserPrefs.getInstance().getTdUser() != null;
    }

    public boolean shouldRequestOtaVersion() {
        return true;
    }

    public boolean shouldRefreshHomeStatus() {
        return true;
    }

    public boolean shouldCheckActivityAttached() {
        return true;
    }

    public boolean shouldExitDirectly() {
        return false;
    }
}

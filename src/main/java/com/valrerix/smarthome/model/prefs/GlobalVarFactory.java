/*
 * Holds app-wide settings in one SharedPreferences instance that a caller hands over through
 * initSpf, reached through a lazily created singleton. Most values have a getter that loads the
 * stored value into a field once and then returns the field. The matching setter writes with apply
 * and sets the field, so reads stay consistent with writes. Download info is stored as Gson JSON,
 * and the typeface is loaded from assets on first use. initSpf must run before any other method,
 * since they all use globalSpf, and getTypeface also needs mContext.
 */
package com.valrerix.smarthome.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valrerix.smarthome.model.data.ApkDownLoadInfo;
import com.valrerix.smarthome.model.dto.RedPoints;

/**
 * @Des Shared Preferences存储所有全局变量
 */

public class GlobalVarFactory {
    public static final String Red_Points = "red_points";
    public static final String VERSION_CODE = "version_code";

    public static final String APK_DOWNLOAD_INFO = "apk_download_info";
    public static final String CAT_EYE_IR_ALARM_NOTIFY_ID = "cat_eye_ir_alarm_notify_id";
    public static final String CITY_OBJ = "city";
    public static final String PROVINCE_OBJ = "province";
    public static final String ADD_DEVICE_ASK = "Add_device_ask";
    public static final String SCAN_WIFI_START_TIME = "scan_wifi_start_time";
    public static final String REG_ID = "reg_id";
    public static final String NEED_LOGIN = "need_login";
    public static final String YS_TOKEN = "ys_token";
    public static final String YS_APP_KEY = "ys_app_key";

    public Context mContext;
    public SharedPreferences globalSpf;
    public RedPoints mRedPoints;
    public String mCity;
    public String mProvince;
    public Typeface mTypeface;
    /**
     * Boxed Booleans, so null can mean "not loaded yet", which a primitive field could not
     * express.
     */
    public Boolean mDeviceAddAsk;
    /**
     * -1 means "not loaded". If nothing is stored the getter gets -1 back and reads preferences
     * again on the next call.
     */
    public int mScanWifiStartTime = -1;
    public String regId;
    public Boolean needLogin;
    //用于存放萤石IPC播放token
    public String ysToken;
    //用于存放萤石IPC播放application key
    public String ysAppKey;
    public static volatile GlobalVarFactory globalVarFactory;
    public int versionCode = -1;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance. The second check inside the lock stops two threads from each creating one.
     */
    public static GlobalVarFactory instance() {
        if (globalVarFactory == null) {
            synchronized (GlobalVarFactory.class) {
                if (globalVarFactory == null) {
                    globalVarFactory = new GlobalVarFactory();
                }
            }
        }
        return globalVarFactory;
    }


    public void initSpf(Context context, SharedPreferences spf) {
        mContext = context;
        globalSpf = spf;
    }


    /**
     * Removes every key in the preferences passed to initSpf, not only the keys named in this
     * class.
     */
    public void clean() {
        globalSpf.edit().clear().apply();
    }

    public void cleanApkDownLoadInfo() {
        globalSpf.edit().remove(APK_DOWNLOAD_INFO).apply();
    }

    public void saveApkDownLoadInfo(ApkDownLoadInfo apkDownLoadInfo) {
        globalSpf.edit().putString(APK_DOWNLOAD_INFO, new Gson().toJson(apkDownLoadInfo)).apply();
    }

    public ApkDownLoadInfo getApkDownLoadInfo() {
        // A missing key returns null, and an empty string is handled the same way, so both give
        // null instead of reaching Gson.
        String str = globalSpf.getString(APK_DOWNLOAD_INFO, null);
        return TextUtils.isEmpty(str) ? null : new Gson().fromJson(str, ApkDownLoadInfo.class);
    }

    public int getFenmeNoIrAlarmNotifyId() {
        return globalSpf.getInt(CAT_EYE_IR_ALARM_NOTIFY_ID, -1);
    }

    public void setFenmeNoIrAlarmNotifyId(int fenmeNoIrAlarmNotifyId) {
        SharedPreferences.Editor editor = globalSpf.edit();
        editor.putInt(CAT_EYE_IR_ALARM_NOTIFY_ID, fenmeNoIrAlarmNotifyId);
        editor.apply();
    }

    public void setLocation(String province, String city) {

        // Both keys go through one editor, so province and city are committed together in a single
        // apply.
        globalSpf.edit().putString(PROVINCE_OBJ, province).putString(CITY_OBJ, city).apply();
        mCity = city;
        mProvince = province;
    }

    public void cleanLocation() {

        globalSpf.edit().remove(PROVINCE_OBJ).remove(CITY_OBJ).apply();
    }

    public void setCity(String city) {

        globalSpf.edit().putString(CITY_OBJ, city).apply();
        mCity = city;
    }

    public String getCity() {
        if (mCity == null) {
            mCity = globalSpf.getString(CITY_OBJ, null);
        }
        return mCity;
    }

    public void setProvince(String province) {

        globalSpf.edit().putString(PROVINCE_OBJ, province).apply();
        mProvince = province;
    }

    public String getProvince() {
        if (mProvince == null) {
            mProvince = globalSpf.getString(PROVINCE_OBJ, null);
        }
        return mProvince;
    }

    public Typeface getTypeface() {
        if (mTypeface == null) {
            // Created on the first call and reused afterwards; this needs mContext, which is set
            // by initSpf.
            mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/dinot_condbold_0.ttf");
        }
        return mTypeface;
    }

    public boolean getDeviceAddAsk() {
        if (mDeviceAddAsk != null) {
            return mDeviceAddAsk;
        }
        // Defaults to false when the key was never written.
        mDeviceAddAsk = globalSpf.getBoolean(ADD_DEVICE_ASK, false);
        return mDeviceAddAsk;
    }

    public void setDeviceAddAsk(boolean deviceAsk) {
        SharedPreferences.Editor editor = globalSpf.edit();
        editor.putBoolean(ADD_DEVICE_ASK, deviceAsk);
        editor.apply();
        mDeviceAddAsk = deviceAsk;
    }

    public int getScanWifiStartTime() {
        if (mScanWifiStartTime != -1) {
            return mScanWifiStartTime;
        }
        mScanWifiStartTime = globalSpf.getInt(SCAN_WIFI_START_TIME, -1);

        return mScanWifiStartTime;

    }

    public void setScanWifiStartTime(int time) {
        SharedPreferences.Editor editor = globalSpf.edit();
        editor.putInt(SCAN_WIFI_START_TIME, time);
        editor.apply();
        mScanWifiStartTime = time;

    }

    public String getRegId() {
        if (regId != null) {
            return regId;
        }
        // A missing key leaves regId null, so this call returns "" and the next call reads
        // preferences again. Once a non-null id is cached, it is returned directly.
        regId = globalSpf.getString(REG_ID, null);

        return regId == null ? "" : regId;
    }

    public void setRegId(String regId) {
        SharedPreferences.Editor editor = globalSpf.edit();
        editor.putString(REG_ID, regId);
        editor.apply();
        this.regId = regId;

    }

    public boolean getNeedLogin() {
        if (needLogin != null) {
            return needLogin;
        }
        // Defaults to true when the key was never written, so login is reported as needed until
        // setNeedLogin stores false.
        needLogin = globalSpf.getBoolean(NEED_LOGIN, true);

        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        SharedPreferences.Editor editor = globalSpf.edit();
        editor.putBoolean(NEED_LOGIN, needLogin);
        editor.apply();
        this.needLogin = needLogin;

    }

    /**
     * Takes the app key first and the token second, the reverse of the order in which they are
     * stored. Both values are written in one apply.
     */
    public void setYsAppInfo(String appKey, String ysToken) {
        SharedPreferences.Editor editor = globalSpf.edit();
        editor.putString(YS_TOKEN, ysToken);
        editor.putString(YS_APP_KEY, appKey);
        editor.apply();
        this.ysToken = ysToken;
        this.ysAppKey = appKey;

    }

    public String getYsToken() {
        if (ysToken != null) {
            return ysToken;
        }
        // Returns null when no token was saved, and the next call then reads preferences again.
        ysToken = globalSpf.getString(YS_TOKEN, null);
        return ysToken;
    }

    public String getYsAppKey() {
        if (ysAppKey != null) {
            return ysAppKey;
        }
        ysAppKey = globalSpf.getString(YS_APP_KEY, null);
        return ysAppKey;
    }

    public int getVersionCode() {
        if (versionCode != -1) {
            return versionCode;
        }
        // Uses the same -1 scheme as the scan time: a missing key yields -1, which is not treated
        // as cached.
        versionCode = globalSpf.getInt(VERSION_CODE, -1);
        return versionCode;

    }

    public void setVersionCode(int versionCode) {
        SharedPreferences.Editor editor = globalSpf.edit();
        editor.putInt(VERSION_CODE, versionCode);
        editor.apply();
        this.versionCode = versionCode;

    }
}

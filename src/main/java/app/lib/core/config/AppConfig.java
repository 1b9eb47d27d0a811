/*
 * Holds the app key, app secret and aar value as one process-wide instance, checked when it is
 * created. There are two entry points. init takes the key and secret from the caller and the aar
 * value from manifest meta-data, while initFromManifest reads all three from meta-data. Both get
 * meta-data through readMetaData, reject blank values with IllegalArgumentException and publish
 * the static instance last, so after one succeeds any later init call returns at once. getInstance
 * throws until one of them has succeeded, so callers must initialize before reading.
 */
package app.lib.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    /**
     * Null until an init method completes; the first successful initializer wins, and later calls
     * leave it unchanged.
     */
    public static AppConfig instance;
    public static final String APP_KEY_META = "HY_APP_KEY";
    public static final String APP_SECRET_META = "HY_APP_SECRET";
    public static final String APP_AAR_META = "HY_APP_AAR";
    public String appKey;
    public String appSecret;
    public String appAar;

    /**
     * The context is not used here; the fields stay null until an init method fills them.
     */
    public AppConfig(Context context) {
    }

    /**
     * instance is assigned only after validation, so if validation throws, a later init call can
     * still set the fields.
     */
    public static void init(Context context, String appKey, String appSecret) {
        if (instance != null) {
            return;
        }
        AppConfig config = new AppConfig(context);
        Map<String, String> map = readMetaData(context);
        // A value is blank when it is empty after trim(), so "  " is rejected just like null or
        // "".
        if (appKey == null || appSecret == null || appKey.trim().length() <= 0 || appSecret.trim().length() <= 0) {
            throw new IllegalArgumentException(APP_KEY_META + "," + APP_SECRET_META + "is incorrect");
        }
        // Even when the key and secret come from the caller, the aar value must still be present
        // in the manifest.
        String aar = map.get(APP_AAR_META);
        if (aar == null || aar.trim().length() <= 0) {
            throw new IllegalArgumentException("Configure the meta-data name " + APP_AAR_META + " tag in AndroidManifest.xml");
        }
        config.appKey = appKey;
        config.appSecret = appSecret;
        config.appAar = aar;
        instance = config;
    }

    /**
     * Checks the key, then the secret, then the aar; the first missing or blank one names its
     * meta-data tag in the exception.
     */
    public static void initFromManifest(Context context) {
        if (instance != null) {
            return;
        }
        AppConfig config = new AppConfig(context);
        Map<String, String> map = readMetaData(context);
        String appKey = map.get(APP_KEY_META);
        if (appKey == null || appKey.trim().length() <= 0) {
            throw new IllegalArgumentException("Configure the meta-data name " + APP_KEY_META + " tag in AndroidManifest.xml");
        }
        String appSecret = map.get(APP_SECRET_META);
        if (appSecret == null || appSecret.trim().length() <= 0) {
            throw new IllegalArgumentException("Configure the meta-data name " + APP_SECRET_META + " tag in AndroidManifest.xml");
        }
        String aar = map.get(APP_AAR_META);
        if (aar == null || aar.trim().length() <= 0) {
            throw new IllegalArgumentException("Configure the meta-data name " + APP_AAR_META + " tag in AndroidManifest.xml");
        }
        config.appKey = appKey;
        config.appSecret = appSecret;
        config.appAar = aar;
        instance = config;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            throw new RuntimeException("Initialize by calling devInitP2P method first\n");
        }
        return instance;
    }


    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppAar() {
        return appAar;
    }

    /**
     * Returns null for a null context; otherwise returns a map holding only those of the three
     * known keys whose meta-data values are non-null, converted with toString() (a numeric value
     * 123 becomes "123"). Any Throwable from the package lookup is swallowed and leaves the map
     * empty, so the init methods then report a missing tag.
     */
    public static Map<String, String> readMetaData(Context context) {
        if (context == null) {
            return null;
        }
        Map<String, String> metaMap = new HashMap<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, which also yields
            // an empty map.
            if (appInfo.metaData != null) {
                //appkey
                Object appKey = appInfo.metaData.get(APP_KEY_META);
                if (appKey != null) {
                    metaMap.put(APP_KEY_META, appKey.toString());
                }
                //secret
                Object appSecret = appInfo.metaData.get(APP_SECRET_META);
                if (appSecret != null) {
                    metaMap.put(APP_SECRET_META, appSecret.toString());
                }
                Object appAar = appInfo.metaData.get(APP_AAR_META);
                if (appAar != null) {
                    metaMap.put(APP_AAR_META, appAar.toString());
                }
            }
        } catch (Throwable e) {
        }
        return metaMap;
    }


}

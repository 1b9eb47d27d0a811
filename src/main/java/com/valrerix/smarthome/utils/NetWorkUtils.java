/*
 * Wraps ConnectivityManager and WifiManager, always through the application context, returning
 * false, null or an empty list when a service or its answer is missing. SSIDs read from the
 * connection info or a saved configuration pass through stripQuotes, so callers get the bare name
 * or null.
 */
package com.valrerix.smarthome.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Network and Wi-Fi state from the system services: is there a connection, is it Wi-Fi, which
 * SSID (without the quotes Android puts around it; null when unknown). The screens ask the same
 * questions under several names.
 */
public class NetWorkUtils {

    /**
     * The placeholder SSID the system reports when it withholds the network name; stripQuotes maps
     * it to null.
     */
    public static final String UNKNOWN_SSID = "<unknown ssid>";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; a network that is only
        // connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only a connected network whose type is Wi-Fi counts; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = wifiManager(context);
        return wm != null && wm.isWifiEnabled();
    }

    public static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wm = wifiManager(context);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static WifiInfo getConnectionInfo(Context context) { return getWifiInfo(context); }

    public static WifiInfo getConnectedWifiInfo(Context context) { return getWifiInfo(context); }

    /** The SSID without its quotes; null when not on Wi-Fi or the system hides it. */
    public static String stripQuotes(String ssid) {
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        // The length check keeps a lone quote character from being cut: a quoted Home becomes
        // Home, while a single quote character is returned unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        // A name without surrounding quotes is returned unchanged.
        return ssid;
    }

    public static String getCurrentSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? null : stripQuotes(info.getSSID());
    }

    public static String getSsid(Context context) { return getCurrentSsid(context); }
    public static String getWifiSsid(Context context) { return getCurrentSsid(context); }
    public static String getConnectedSsid(Context context) { return getCurrentSsid(context); }
    public static String getCurrentWifiName(Context context) { return getCurrentSsid(context); }

    public static String getSsid(WifiConfiguration configuration) {
        // A saved configuration's SSID goes through the same stripping as the live one.
        return configuration == null ? null : stripQuotes(configuration.SSID);
    }

    public static List<ScanResult> getScanResults(Context context) {
        WifiManager wm = wifiManager(context);
        List<ScanResult> results = wm == null ? null : wm.getScanResults();
        // An empty list replaces null, so callers can loop over the result without a check.
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    public static List<WifiConfiguration> getConfiguredNetworks(Context context) {
        WifiManager wm = wifiManager(context);
        List<WifiConfiguration> list = wm == null ? null : wm.getConfiguredNetworks();
        // The same empty-list fallback as getScanResults.
        return list == null ? new ArrayList<WifiConfiguration>() : list;
    }
}

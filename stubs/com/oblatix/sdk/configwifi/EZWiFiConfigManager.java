/*
 * Stand-in for the camera Wi-Fi finder SDK's configuration manager (the camera is a host, not
 * rebuilt): it keeps the application it was started with and the LAN finder it uses.
 */
package com.oblatix.sdk.configwifi;

import android.app.Application;

import com.oblatix.sdk.configwifi.finder.DeviceFinderAbstract;
import com.oblatix.sdk.configwifi.finder.DeviceFinderFromLan;

public class EZWiFiConfigManager {
    private static Application sApplication;
    private static DeviceFinderAbstract mDeviceFinderFromLan;

    private static void init(Application application) {
        sApplication = application;
        mDeviceFinderFromLan = new DeviceFinderFromLan();
    }
}

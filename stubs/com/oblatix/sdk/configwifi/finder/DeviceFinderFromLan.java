/*
 * Stand-in for the camera Wi-Fi finder SDK's LAN finder (the camera is a host, not rebuilt): the
 * SDK keeps one finder, which the app may replace with its own.
 */
package com.oblatix.sdk.configwifi.finder;

public class DeviceFinderFromLan extends DeviceFinderAbstract {
    private static DeviceFinderAbstract mDeviceFinderFromLan = new DeviceFinderFromLan();

    @Override
    public void start(DeviceFindParam param) {
        this.mParam = param;
    }
}

/*
 * Stand-in for the camera Wi-Fi finder SDK's search parameters (the camera is a host, not rebuilt):
 * which camera the finder looks for on the LAN.
 */
package com.oblatix.sdk.configwifi.finder;

public class DeviceFindParam {
    public String deviceSerial;

    public DeviceFindParam(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}

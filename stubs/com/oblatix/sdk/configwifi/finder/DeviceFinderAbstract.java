/*
 * Stand-in for the camera Wi-Fi finder SDK's base finder (the camera is a host, not rebuilt): it
 * holds the search in progress and its parameters; trying to reach the router ends the search, as
 * no real camera answers here.
 */
package com.oblatix.sdk.configwifi.finder;

public abstract class DeviceFinderAbstract {
    private boolean isFinding;
    protected DeviceFindParam mParam;

    public abstract void start(DeviceFindParam param);

    public boolean isFinding() {
        return isFinding;
    }

    private void tryToConnectToRouter() {
        isFinding = false;
    }
}

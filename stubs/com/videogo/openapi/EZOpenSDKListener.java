/* Stand-in for the EZVIZ open SDK (camera cloud SDK, not served by any registry): its Wi-Fi configuration callbacks. */
package com.videogo.openapi;

public class EZOpenSDKListener {
    public abstract static class EZStartConfigWifiCallback {
        public abstract void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }
}

/* Stand-in for the EZVIZ open SDK (camera cloud SDK, not served by any registry): its access-point Wi-Fi configuration callback. */
package com.videogo.wificonfig;

public class APWifiConfig {
    public interface APConfigCallback {
        void onSuccess();

        void OnError(int errorCode);

        void onInfo(int infoCode, String info);
    }
}

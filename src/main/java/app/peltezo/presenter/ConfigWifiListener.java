package app.peltezo.presenter;

import com.valrerix.smarthome.model.dto.WifiInfoDto;

/**
 * What the air-conditioner plug's Wi-Fi configuration screen offers its account, searching and
 * failure steps.
 */
public interface ConfigWifiListener {

    /**
     * Stores the credentials, checks the permission, then starts the configuration.
     */
    void onWifiInfoInput(String ssid, String password, String bssid);

    void setDeviceIp(String ip);

    String getDeviceIp();

    void showSearchState();

    void showConnectingState();

    void showSearchFailed();

    void cancelTasks();

    /**
     * The phone's current SSID, or null when it is not on a 2.4 GHz Wi-Fi network.
     */
    String get24GhzSsid();

    WifiInfoDto getWifiInfo();

    void clearWifiInfo();

    void chooseWifi();

    void showUnsupported5GDialog(String ssid);

    void hideUnsupported5GDialog();

    void showConnectWifiDialog();

    void hideConnectWifiDialog();

    boolean isSupport5G();

    void showToast(String msg);
}

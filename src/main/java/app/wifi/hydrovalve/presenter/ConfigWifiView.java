package app.wifi.hydrovalve.presenter;

import com.valrerix.smarthome.model.dto.WifiInfoDto;

/**
 * What the hydrovalve Wi-Fi configuration screen offers its account, connecting and failure steps.
 */
public interface ConfigWifiView {

    void showAccount();

    void showConnecting();

    void showConnectFail();

    void cancelTasks();

    /**
     * Checks the SSID and the permissions, then starts the configuration.
     */
    void onWifiConfigRequested(String ssid, String password, String bssid);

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

    void showWifiClosedDialog();

    boolean isSupport5G();

    void showToast(String msg);
}

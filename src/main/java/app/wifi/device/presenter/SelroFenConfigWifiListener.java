package app.wifi.device.presenter;

import com.valrerix.smarthome.model.dto.WifiInfoDto;

/**
 * What the Bluetooth Wi-Fi device configuration screen offers its account, connecting and failure
 * steps.
 */
public interface SelroFenConfigWifiListener {

    /**
     * Stores the credentials, checks Bluetooth and its permissions, then starts the configuration.
     */
    void startConfigWifi(String ssid, String password);

    void retryConfigWifi();

    void stopConfigWifi();

    /**
     * Success when the device reported a completed or associated state, else the failure step.
     */
    void checkConfigResult();

    void onDeviceOnline();

    void showAccountStep();

    void showConnectStep();

    void showConfiguringStep();

    void showFailStep();

    void showConfigWifiTipDialog();

    void onWifiInfoReceived(WifiInfoDto wifiInfoDto);

    /**
     * The phone's current SSID, or null when it is not on a 2.4 GHz Wi-Fi network.
     */
    String get24GhzSsid();

    void clearWifiInfo();

    void chooseWifi();

    void showUnsupported5GDialog(String ssid);

    void hideUnsupported5GDialog();

    void hideConnectWifiDialog();

    boolean isSupport5G();

    void showToast(String msg);
}

package lib.smarthome.core.ui.wifi.gateway.bluetooth;

import com.valrerix.smarthome.model.dto.WifiInfoDto;

/**
 * What the gateway's Bluetooth Wi-Fi configuration screen offers its account, connecting, failure
 * and information steps.
 */
public interface BTGatewayConfigWifiView {

    void onWifiAccountEntered(String ssid, String password);

    void onConfigButtonClicked();

    void onSwitchToWifiConfig();

    void onWifiSendAborted();

    void onConfigSucceeded();

    /**
     * Success when the gateway connected or bound since the session started, else the failure step.
     */
    void onWifiConfigFinished();

    boolean isGatewayOnline();

    void showAccountStep();

    void showConnectingStep();

    void showConnectingStepFromBluetooth();

    void showFailStep();

    void showConfigWifiTipDialog();

    void onWifiInfoReceived(WifiInfoDto wifiInfoDto);

    /**
     * The gateway's model, which picks the account step's tip.
     */
    String getGatewayModel();

    /**
     * The phone's current SSID, or null when it is not on a 2.4 GHz Wi-Fi network.
     */
    String get24GhzSsid();

    void clearWifiInfo();

    void chooseWifi();

    void showUnsupported5GDialog(String ssid);

    void hideUnsupported5GDialog();

    void showConnectWifiDialog();

    void hideConnectWifiDialog();

    boolean isSupport5G();

    void showToast(String msg);
}

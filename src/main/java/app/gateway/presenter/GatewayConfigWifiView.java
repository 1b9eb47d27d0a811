/*
 * Lists what a gateway Wi-Fi setup screen must offer its presenter: Wi-Fi and 5 GHz support
 * checks, the current Wi-Fi info, dialogs for connecting, sending and unsupported 5 GHz networks,
 * loading and empty states, toasts, and callbacks for connect, pair and send progress.
 */
package app.gateway.presenter;

import com.valrerix.smarthome.model.dto.WifiInfoDto;

public interface GatewayConfigWifiView {

    boolean isWifiEnabled();

    void showUnsupported5GDialog(final String ssid);

    void showWifiInfo(String ssid, String password, String gatewayId);

    void finish();

    void hideConnectWifiDialog();

    void hideLoading();

    void hideUnsupported5GDialog();

    void onPairStop();

    void chooseWifi();

    void onGatewayDeleted();

    void showEmpty();

    void showConnectWifiDialog();

    void hideSendingDialog();

    boolean isSupport5G();

    String get24GhzSsid();

    void clearWifiInfo();

    void stopScan();

    void showSendingDialog();

    /**
     * Shows msg; the int overload takes the resource id.
     */
    void showToast(String msg);

    void showToast(int res);

    WifiInfoDto getWifiInfo();

    void onConnectStart();

    void onConnectStop();

    void showConnecting();

    void onSendComplete();
}

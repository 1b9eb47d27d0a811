/*
 * Declares what a Wi-Fi setup screen exposes to its controller: connection state, a countdown, the
 * chosen SSID, 5 GHz support checks and dialogs, pairing and QR code display, keyboard and scan
 * control, toasts, and stopping the setup.
 */
package app.wifi.view;

import com.valrerix.smarthome.model.dto.EZQrCodeInfo;

public interface WifiConfigView {
    void dismissDialog();

    boolean isConnected();

    int getCountdown();

    String getSsid();

    void showUnsupported5GDialog(final String ssid);

    void showPairing(String ssid, String password);

    void hideKeyboard();

    void finish();

    void hideConnectWifiDialog();

    void hideLoading();

    void hideUnsupported5GDialog();

    void onPairStop();

    void chooseWifi();

    void showEmpty();

    void showConnectWifiDialog();

    boolean isSupport5G();

    String get24GhzSsid();

    void clearWifiInfo();

    EZQrCodeInfo getQrCodeInfo();

    void stopScan();

    void showToast(int resId);

    void showToast(String message);

    void showQrCode();

    void stopConfigWifi();

    void hideSendingDialog();
}

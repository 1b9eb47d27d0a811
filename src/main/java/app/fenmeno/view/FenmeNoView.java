/*
 * Declares the screen operations a caller drives during Wi-Fi setup: showing or hiding the
 * connect, loading and 5G-unsupported dialogs, alerts, hints and toasts, plus lifecycle calls and
 * a device name query.
 */
package app.fenmeno.view;

public interface FenmeNoView {

    void hideConnectWifiDialog();

    void hideLoading();

    void showAlert(String msg, String button);

    void showHint(String msg);

    void chooseWifi();

    void showToast(String msg);

    void showToast(int msgResId);

    void showConnectWifiDialog();

    void hideUnsupported5GDialog();

    void finish();

    void cancelConfigWifi();

    void onResume2();

    void onConfirm();

    void showUnsupported5GDialog(String ssid);

    void refresh();

    String getDeviceName();
}

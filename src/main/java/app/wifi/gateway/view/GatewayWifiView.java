/*
 * Lists what a gateway WiFi configuration screen provides: reading the SSID and password, input
 * checks, send button state, dialogs, toasts, a permission request and navigation.
 */
package app.wifi.gateway.view;

public interface GatewayWifiView {

    void showConfirmDialog();

    void onSendSuccess();

    void onSendFailure();

    boolean isConnected();

    void resetState();

    void enableSendButton();

    String getSsid();

    void disableSendButton();

    void clearInputs();

    boolean isInputValid();

    String getPassword();

    void hideKeyboard();

    void refreshView();

    void showProgress();

    void hideLoadingDialog();

    void showWaitingDialog();

    void requestPermission();

    void showMessage(String msg);

    void dismissDialog();

    /**
     * Two overloads show a toast from a string resource id or from literal text.
     */
    void showToast(int resId);

    void showToast(String sMsg);

    void goBack();

    void finish();

    void resumeConfig();

    void showResult(String action, String msg);
}

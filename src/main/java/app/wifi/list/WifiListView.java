/*
 * Defines what a WiFi list screen offers: listing scanned and configured networks, checking
 * whether WiFi is on and 5 GHz is supported, saving a chosen network, requesting a scan, a loading
 * dialog, toasts and a jump to system WiFi settings.
 */
package app.wifi.list;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import com.valrerix.smarthome.model.dto.WifiInfoDto;

import java.util.List;

public interface WifiListView {

    List<WifiInfoDto> getWifiInfoList(Context context);
    List<WifiConfiguration> getConfiguredNetworks();
    boolean isWifiEnabled();
    void saveWifi(WifiInfoDto wifiInfoDto);

    boolean is5GhzSupported();

    /**
     * 显示LoadingDialog
     */
    void showLoadingDialog();

    /**
     * 取消LoadingDialog的显示
     */
    void cancelLoadingDialog();

    /**
     * 跳转到WifiSettingsActivity
     */
    boolean toWifiSettingsActivity();

    /**
     * 请求扫描
     */
    void requestWiFiScanResult();

    /**
     * 显示Toast消息框
     */
    void showToast(String msg);

}

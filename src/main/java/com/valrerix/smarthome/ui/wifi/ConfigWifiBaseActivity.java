/*
 * Base activity for WiFi configuration screens: it walks the user to a network choice and hands
 * the chosen network to the subclass. chooseWifi checks that WiFi is on and, from Android M, that
 * location is enabled. openWifiListActivity then gets the runtime permissions for the SDK level
 * and starts WiFiListActivity for a result. onActivityResult stores the returned WifiInfoDto in
 * wifiInfo and calls onWifiInfoReceived. wifiInfo and support5G survive activity recreation
 * through the saved state, and each prompt dialog is built on first use and reused afterwards.
 */
package com.valrerix.smarthome.ui.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.wifilist.WiFiListActivity;
import com.valrerix.smarthome.utils.NetWorkUtils;

import com.valrerix.smarthome.R;
import app.util.DeviceUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class ConfigWifiBaseActivity<T extends AuthBasePresenter> extends AuthBaseActivity<T> {


    /**
     * Request code passed to WiFiListActivity.launch and matched in onActivityResult; it must stay
     * distinct from REQUEST_LOCATION_SERVICE and REQUEST_WIFI_PERMISSION so results are not
     * confused.
     */
    public final static int REQUEST_WIFI_LIST = 20;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate; changing either breaks
     * restoring state after recreation.
     */
    public static final String KEY_WIFI_INFO_DTO = "Wifi_Info_Dto";
    public static final String KEY_SUPPORT_5G_WIFI = "is_Support_5G_WiFi";
    /**
     * Request code for the system location settings screen; on return, onActivityResult rereads
     * the location state rather than trusting the result code.
     */
    public static final int REQUEST_LOCATION_SERVICE = 103;

    /**
     * Each dialog stays null until its show method first runs, so every hide method checks for
     * null before dismissing.
     */
    public ConfirmDialog unsupported5GDialog, reselect5GDialog, locationDialog;

    /**
     * Starts as true, is passed to WiFiListActivity.launch, and is restored after recreation.
     */
    public boolean support5G = true;

    public ConfirmDialog connectWifiDialog;

    public ConfirmDialog sendingDialog;

    /**
     * The last network returned by the WiFi list; it is null until a RESULT_OK result arrives, or
     * after clearWifiInfo.
     */
    public WifiInfoDto wifiInfo = null;

    public ConfirmDialog wifiClosedDialog;

    public final static int REQUEST_WIFI_PERMISSION = 108;

    public ConfigWifiBaseActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on a first launch, so the defaults stay: wifiInfo null and support5G
        // true; each key is read only if present.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_WIFI_INFO_DTO)) {
                wifiInfo = savedInstanceState.getParcelable(KEY_WIFI_INFO_DTO);
            }
            if (savedInstanceState.containsKey(KEY_SUPPORT_5G_WIFI)) {
                support5G = savedInstanceState.getBoolean(KEY_SUPPORT_5G_WIFI);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null wifiInfo is not written, so the containsKey check in onCreate leaves it null
        // after restore.
        if (wifiInfo != null) {
            outState.putParcelable(KEY_WIFI_INFO_DTO, wifiInfo);
        }
        outState.putBoolean(KEY_SUPPORT_5G_WIFI, support5G);
        super.onSaveInstanceState(outState);
    }

    /**
     * After this, getWifiInfo returns null until the next successful list result, and nothing is
     * saved for the network on recreation.
     */
    public void clearWifiInfo() {
        wifiInfo = null;
    }

    public WifiInfoDto getWifiInfo() {
        return wifiInfo;
    }

    /**
     * Called from onActivityResult right after wifiInfo is assigned, so getWifiInfo returns the
     * same object inside this callback.
     */
    public abstract void onWifiInfoReceived(WifiInfoDto wifiInfo);

    /**
     * Called only from the exit button of the sending dialog, not when that dialog is dismissed in
     * other ways.
     */
    public abstract void onWifiSendAborted();

    public void hideUnsupported5GDialog() {
        if (unsupported5GDialog != null) {
            unsupported5GDialog.dismiss();
        }
    }

    /**
     * Hides the connect-WiFi prompt. A dialog that was never created is skipped.
     */
    public void hideConnectWifiDialog() {
        if (connectWifiDialog != null) {
            connectWifiDialog.dismiss();
        }
    }

    /**
     * The dialog is built once, but its text and button listeners are reset on every call; OK
     * opens the system location settings for a result.
     */
    public void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType88);
            locationDialog.setCancelable(true);
            locationDialog.setCanceledOnTouchOutside(false);
        }
        locationDialog.getTitleTv().setText(R.string.hy_prompt);
        locationDialog.getMsgTv().setText("\"选择WiFi\"功能您需要开启定位服务");
        locationDialog.getOkTv().setText("开启");
        locationDialog.getCancelTv().setText("取消");
        locationDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The result comes back as REQUEST_LOCATION_SERVICE, where the flow resumes in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_LOCATION_SERVICE);
            }
        });

        locationDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.cancel();
            }
        });
        locationDialog.show();
    }

    /**
     * Text is set only when the dialog is first built, while both button listeners are rebound on
     * every call.
     */
    public void showWifiClosedDialog() {
        if (wifiClosedDialog == null) {
            wifiClosedDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            wifiClosedDialog.setCancelable(true);
            wifiClosedDialog.setCanceledOnTouchOutside(true);
            wifiClosedDialog.getTitleTv().setText(R.string.hy_prompt);
            wifiClosedDialog.getMsgTv().setText("\"选择WiFi\"功能需要先打开WiFi");
            wifiClosedDialog.getCancelTv().setText(R.string.hy_cancel);
            wifiClosedDialog.getOkTv().setText("打开");
        }
        wifiClosedDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiClosedDialog.dismiss();
            }
        });
        wifiClosedDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiClosedDialog.dismiss();
                // toWifiSettingsActivity reports whether the settings screen could be opened; on
                // false, a toast asks the user to turn WiFi on manually.
                if (!toWifiSettingsActivity()) {
                    showToast("打开WiFi设置界面失败，请手动开启WiFi");
                }
            }
        });
        wifiClosedDialog.show();
    }

    public void showConnectWifiDialog() {

        // Text and listeners are set only at creation; later calls just show the same dialog
        // again.
        if (connectWifiDialog == null) {
            connectWifiDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType54);
            connectWifiDialog.setCancelable(true);
            connectWifiDialog.setCanceledOnTouchOutside(false);

            connectWifiDialog.getTitleTv().setText(R.string.hy_prompt);
            connectWifiDialog.getMsgTv().setText("请先连接WiFi");
            connectWifiDialog.getCancelTv().setText(R.string.hy_cancel);
            connectWifiDialog.getOkTv().setText(R.string.hy_to_connect_wifi);

            connectWifiDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectWifiDialog.dismiss();
                }
            });

            connectWifiDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    connectWifiDialog.dismiss();
                    if (!toWifiSettingsActivity()) {
                        showToast("打开Wifi设置界面失败，请手动开启Wifi");
                    }
                }
            });
        }
        connectWifiDialog.show();
    }

    /**
     * Returns the current SSID only when WiFi is enabled, the device is associated with a network,
     * and the band is not 5 GHz; for example, WiFi off or a 5 GHz connection gives null.
     */
    public String get24GhzSsid() {
        if (NetWorkUtils.isWifiEnabled(ValreRixAppManager.instance().application())) {
            WifiInfo wifiInfo = NetWorkUtils.getWifiInfo(ValreRixAppManager.instance().application());
            // getNetworkId returns -1 when the device is not associated with any network.
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                if (!DeviceUtils.is5GHzWifi(ValreRixAppManager.instance().application())) {
                    return NetWorkUtils.getWifiSsid(ValreRixAppManager.instance().application());
                }
            }
        }
        return null;
    }

    /**
     * Closes the sending prompt. Aborting is not triggered here.
     */
    public void hideSendingDialog() {
        if (sendingDialog != null) {
            sendingDialog.dismiss();
        }
    }

    /**
     * Returns the support5G flag, which setSupport5G sets and which survives recreation.
     */
    public boolean isSupport5G() {
        return support5G;
    }

    /**
     * 设置是否支持5G
     */
    public void setSupport5G(boolean isSupport5G) {
        support5G = isSupport5G;
    }

    /**
     * 不支持5G
     */
    public void showUnsupported5GDialog(String ssid) {
        // The message is rebuilt on every call so it names the SSID passed now; a null ssid gives
        // the generic message.
        if (unsupported5GDialog == null) {
            unsupported5GDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            unsupported5GDialog.setCancelable(true);
            unsupported5GDialog.setCanceledOnTouchOutside(false);
        }
        unsupported5GDialog.getTitleTv().setText(R.string.hy_warm);
        if (ssid != null) {
            unsupported5GDialog.getMsgTv().setText("当前连接的WiFi(" + ssid + ")是5G频段WiFi,该设备不支持,请切换WiFi");
        } else {
            unsupported5GDialog.getMsgTv().setText("当前连接的WiFi是5G频段WiFi,该设备不支持,请切换WiFi");
        }
        unsupported5GDialog.getCancelTv().setText(R.string.hy_cancel);
        unsupported5GDialog.getOkTv().setText(R.string.hy_to_switch_wifi);
        unsupported5GDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsupported5GDialog.dismiss();
                if (!toWifiSettingsActivity()) {
                    showToast("打开Wifi设置界面失败，请手动开启Wifi");
                }
            }
        });

        unsupported5GDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unsupported5GDialog.dismiss();
            }
        });

        unsupported5GDialog.show();
    }

    /**
     * 所选WiFi为5G频段时提示重新选择
     */
    public void show5GReselectDialog(String ssid) {
        if (reselect5GDialog == null) {
            reselect5GDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            reselect5GDialog.setCancelable(true);
            reselect5GDialog.setCanceledOnTouchOutside(false);
        }
        reselect5GDialog.getTitleTv().setText(R.string.hy_warm);
        if (ssid != null) {
            reselect5GDialog.getMsgTv().setText("你选择的WiFi(" + ssid + ")是5G频段的WiFi,该设备不支持连接5G频段WiFi,请重新选择？");
        } else {
            reselect5GDialog.getMsgTv().setText("你选择的WiFi是5G频段的WiFi,该设备不支持连接5G频段WiFi,请重新选择？");
        }
        reselect5GDialog.getOkTv().setText(R.string.hy_ok);
        reselect5GDialog.getCancelTv().setText(R.string.hy_cancel);
        // OK restarts the whole selection through chooseWifi, so the WiFi and location checks run
        // again before the list reopens.
        reselect5GDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reselect5GDialog.dismiss();
                chooseWifi();
            }
        });

        reselect5GDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reselect5GDialog.dismiss();

            }
        });

        reselect5GDialog.show();
    }

    /**
     * The order matters: a disabled WiFi stops the flow with its dialog first. Only then, from
     * Android M, is location checked; if it is off, the location dialog is shown and the flow
     * continues in onActivityResult after the settings screen returns.
     */
    public void chooseWifi() {
        if (!NetWorkUtils.isWifiEnabled(ValreRixAppManager.instance().application())) {
            showWifiClosedDialog();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean success = DeviceUtils.isLocationEnabled(ValreRixAppManager.instance().application());
            if (success) {
                openWifiListActivity();
            } else {
                showLocationDialog();
            }
        } else {
            openWifiListActivity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A list result is accepted only with RESULT_OK and a "data" extra; otherwise wifiInfo
        // keeps its previous value and the subclass is not notified.
        if (requestCode == REQUEST_WIFI_LIST) {
            if (data != null && data.hasExtra("data")) {
                if (Activity.RESULT_OK == resultCode) {
                    wifiInfo = data.getParcelableExtra("data");
                    onWifiInfoReceived(wifiInfo);
                }
            }
        }else if (requestCode == REQUEST_LOCATION_SERVICE) {
            // The result code is only logged; whether to continue is decided by the check below.
            if (resultCode == Activity.RESULT_OK) {
                Log.e("location", "位置服务请求开启成功");
            }else {
                Log.e("location", "位置服务请求开启失败");
            }
            // If location is still off, nothing more happens and the user must start the selection
            // again.
            if (DeviceUtils.isLocationEnabled(ValreRixAppManager.instance().application())) {
                openWifiListActivity();
            }
        }
    }

    @AfterPermissionGranted(REQUEST_WIFI_PERMISSION)
    public void openWifiListActivity() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.P) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {

                EasyPermissions.requestPermissions(this, getString(R.string.hy_xiaobai_get_wifi_list_permission_desc), REQUEST_WIFI_PERMISSION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                // support5G tells the list screen whether 5 GHz networks are acceptable.
                WiFiListActivity.launch(this, support5G, REQUEST_WIFI_LIST);
            }
        } else if (sdkVersion >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION)) {

                EasyPermissions.requestPermissions(this, getString(R.string.hy_xiaobai_get_wifi_list_permission_desc), REQUEST_WIFI_PERMISSION,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
            } else {
                WiFiListActivity.launch(this, support5G, REQUEST_WIFI_LIST);
            }

        } else {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_WIFI_STATE)) {

                EasyPermissions.requestPermissions(this, getString(R.string.hy_xiaobai_get_wifi_list_permission_desc), REQUEST_WIFI_PERMISSION,
                        Manifest.permission.ACCESS_WIFI_STATE);
            } else {
                WiFiListActivity.launch(this, support5G, REQUEST_WIFI_LIST);
            }
        }
    }

    /**
     * Continue only closes the prompt, while exit also calls onWifiSendAborted. Touching outside
     * or pressing back closes it without aborting, since only the exit listener makes that call.
     */
    public void showSendingDialog() {
        if (sendingDialog == null) {
            sendingDialog = new ConfirmDialog(this, R.style.hy_Dialog_Fullscreen);
            sendingDialog.setCancelable(true);
            sendingDialog.setCanceledOnTouchOutside(true);
            sendingDialog.getTitleTv().setText(R.string.hy_prompt);
            sendingDialog.getMsgTv().setText("正在发送WiFi信息，请耐心等待");
            sendingDialog.getCancelTv().setText("退出");
            sendingDialog.getOkTv().setText("继续");
            sendingDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendingDialog.dismiss();
                }
            });

            sendingDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendingDialog.dismiss();
                    onWifiSendAborted();
                }
            });
        }
        sendingDialog.show();
    }

}

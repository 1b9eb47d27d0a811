/*
 * Runs a device's WiFi provisioning over Bluetooth as a series of steps (account, connect,
 * configuring, fail) shown in one fragment container. The SSID and password from startConfigWifi
 * pass the permission and Bluetooth-enabled checks in requestStartConfigWiFi, then go to
 * sendWifiConfig, which picks one of two configurator singletons by the stored device alias. The
 * configurator reports to BtWifiConfigCallback, which records each WifiMessage in results and
 * posts it through mWeakHandler so that customHandleMessage reacts to it. A completed message
 * finishes the activity and posts success events on EventBus; a wrong-key or handshake message
 * returns to the account step; an error shows the fail step. stopConfigWifi runs before each new
 * send and on destroy.
 */
package com.valrerix.smarthome.ui.wifi.wifi_device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.event.ConfigWiFiSuccessByBluetoothEvent;
import com.valrerix.smarthome.event.ConfigWiFiSuccessEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;
import com.valrerix.smarthome.utils.LogUtil;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.wifi.device.presenter.DeviceWifiPresenter;
import app.wifi.device.presenter.SelroFenConfigWifiListener;
import app.wifi.config.ConfigException;
import app.wifi.config.ConfigListener;
import app.wifi.config.WifiConfigurator;
import app.wifi.config.WifiConfigurator2;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import app.event.DeviceDelUpdatedEvent;
import app.event.MessageHolder;
import ble.wifi.config.message.read.AssociatedMessage;
import ble.wifi.config.message.read.CompletedMessage;
import ble.wifi.config.message.read.WayHandshakeMessage;
import ble.wifi.config.message.read.WifiMessage;
import ble.wifi.config.message.read.WrongKeyMessage;
import com.valrerix.smarthome.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for the Bluetooth WiFi-setup flow, driven by DeviceWifiPresenter and called back through
 * SelroFenConfigWifiListener.
 */
public class BtDeviceConfigWifiActivity
        extends ConfigWifiBaseActivity<DeviceWifiPresenter>
        implements SelroFenConfigWifiListener {

    /**
     * start() writes this extra together with the device info, but onCreate in this class reads
     * only EXTRA_DEVICE_INFO; the first step comes from the initial value of currentStep.
     */
    public static final String EXTRA_CURRENT_FRAGMENT = "current_fragment";
    /**
     * The same key is used for the launch intent extra and for the saved-instance bundle, so
     * onCreate can read the device from either one.
     */
    public static final String EXTRA_DEVICE_INFO = "device_info_key";
    public static final int MODE_BLUETOOTH = 1;
    public static final int MODE_WIFI = 2;
    /**
     * Values of Message.what that postConfigResult and postConfigError send and that
     * customHandleMessage handles.
     */
    public static final int MSG_CONFIG_ERROR = 11;
    public static final int MSG_CONFIG_RESULT = 10;
    public static final int REQUEST_BLUETOOTH_PERMISSION = 102;
    /**
     * Step ids stored in currentStep; showFragment maps three of them to fragments and
     * onBackPressed chooses its action by them.
     */
    public static final int STEP_ACCOUNT = 1;
    public static final int STEP_CONFIGURING = 4;
    public static final int STEP_CONNECT = 2;
    public static final int STEP_FAIL = 3;

    /**
     * Written only in showFragment, before the transaction is committed.
     */
    public int currentStep = STEP_ACCOUNT;
    public BtDeviceConfigWifiAccountFragment accountFragment;
    public BtDeviceConfigWifiConnectFragment connectFragment;
    public BtDeviceConfigWifiFailFragment failFragment;
    public ConstraintLayout rootContainer;
    public RelativeLayout titleBar;
    public ImageButton backButton;
    public TextView titleText;
    public FrameLayout fragmentContainer;
    public FragmentManager fragmentManager;
    /**
     * Built lazily on first use and reused; its texts and listeners are set again on every show.
     */
    public ConfirmDialog warmDialog;
    /**
     * Kept by startConfigWifi so that a retry, or a restart after Bluetooth turns on, sends the
     * same credentials again.
     */
    public String ssid;
    public String password;
    /**
     * Every WifiMessage of the current session; emptied at each send, on disconnect and on error,
     * and scanned by isConfigSucceeded.
     */
    public List<WifiMessage> results = new ArrayList<>();

    /**
     * Taken from the intent or, when present, from the saved state; the activity finishes in
     * onCreate if neither supplies it.
     */
    public DeviceInfoEntity deviceInfo;
    /**
     * Looked up once in onCreate; its alias decides which configurator stopConfigWifi stops and
     * how onWifiInfoReceived shows the SSID.
     */
    public DeviceEntity device;

    public interface WifiConfigListener {
        void onWifiConfigResult(boolean found, boolean connected, boolean sent);
    }

    /**
     * Static and holding only a weak reference, so a configurator that keeps the callback does not
     * keep the activity alive; each method does nothing once the activity is gone.
     */
    public static class BtWifiConfigCallback implements ConfigListener {

        public WeakReference<BtDeviceConfigWifiActivity> activityRef;

        public BtWifiConfigCallback(BtDeviceConfigWifiActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart() {
            BtDeviceConfigWifiActivity activity = getActivity();
            if (activity != null) {
                activity.showConnectStatus("正在发送WiFi信息，请耐心等待");
            }
        }

        @Override
        public void onDisconnected() {
            // Clearing here stops messages from before the disconnect from counting as success in
            // isConfigSucceeded.
            BtDeviceConfigWifiActivity activity = getActivity();
            if (activity != null) {
                activity.clearResults();
                activity.showConnectStatus("已连接到设备");
            }
        }

        @Override
        public void onDeviceFound() {
            Log.i("config_wifi", "已搜索到设备");
            BtDeviceConfigWifiActivity activity = getActivity();
            if (activity != null) {
                activity.showConnectStatus("已搜索到设备");
            }
        }

        public BtDeviceConfigWifiActivity getActivity() {
            return activityRef.get();
        }

        @Override
        public void onMessage(WifiMessage message) {
            BtDeviceConfigWifiActivity activity = getActivity();
            if (activity != null) {
                // The message is recorded at once, and the reaction to it is deferred to
                // customHandleMessage through the handler.
                activity.addResult(message);
                activity.postConfigResult(message);
            }
        }

        @Override
        public void onError(ConfigException e) {
            Log.i("config_wifi", e.getMessage());
            BtDeviceConfigWifiActivity activity = getActivity();
            if (activity != null) {
                // Results are dropped before the error is posted, so the MSG_CONFIG_ERROR path
                // never sees a stale success.
                activity.clearResults();
                activity.postConfigError(e);
            }
        }
    }

    /**
     * Inner, not static, so it can call restartWifiConfig; enableBluetoothAndConfig registers it,
     * and restartWifiConfig or onDestroy removes it.
     */
    public class BluetoothStateBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    LogUtil.log("config_wifi", "已链接");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    LogUtil.log("config_wifi", "已断开");
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state
                            = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            LogUtil.log("config_wifi", "蓝牙已关闭");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            LogUtil.log("config_wifi", "蓝牙已开启");
                            // Only the adapter turning on restarts the send; restartWifiConfig
                            // unregisters this receiver first, so one enable request leads to at
                            // most one restart.
                            restartWifiConfig();
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public BluetoothStateBroadcastReceive mBtReceive;
    public ConfirmDialog bluetoothDialog;

    @Override
    public void showConfiguringStep() {
        setTitleText("正在配置WiFi");
        showFragment(STEP_CONFIGURING);
    }

    @Override
    public void checkConfigResult() {
        stopConfigWifi();
        if (isConfigSucceeded()) {
            finish();
            EventBus.getDefault().post(new MessageHolder("配置WiFi成功"));
        } else {
            showFailStep();
        }
    }

    @Override
    public void customHandleMessage(Message msg) {
        super.customHandleMessage(msg);
        switch (msg.what) {
            case MSG_CONFIG_RESULT:
                WifiMessage result = (WifiMessage) msg.obj;
                // A CompletedMessage posts three events, while checkConfigResult posts only the
                // text message, so listeners of the two success events hear only about this path.
                if (result instanceof CompletedMessage) {
                    stopConfigWifi();
                    finish();
                    EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
                    EventBus.getDefault().post(new ConfigWiFiSuccessByBluetoothEvent());
                    EventBus.getDefault().post(new MessageHolder("配置WiFi成功"));
                } else if (result instanceof WrongKeyMessage || result instanceof WayHandshakeMessage) {
                    stopConfigWifi();
                    showAccountStep();
                    EventBus.getDefault().post(new MessageHolder("配置WiFi失败，请检查WiFi名称和密码是否正确。"));
                }
                break;
            case MSG_CONFIG_ERROR:
                // The ConfigException in msg.obj is not read; every error leads to the fail step.
                stopConfigWifi();
                showFailStep();
                break;
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void showConnectStatus(String tip) {
        // Tips that arrive while another step's fragment is shown, or before the fragment is
        // attached, are dropped.
        if (connectFragment != null && connectFragment.isAdded()) {
            connectFragment.setTipText(tip);
        }
    }

    public void showAccountStatus(String ssid) {
        if (accountFragment != null && accountFragment.isAdded()) {
            accountFragment.setSsid(ssid);
        }
    }

    @Override
    public void showFailStep() {
        setTitleText("配置失败");
        showFragment(STEP_FAIL);
    }

    @Override
    public void showAccountStep() {
        setTitleText("蓝牙配置WiFi");
        showFragment(STEP_ACCOUNT);
    }

    /**
     * From the connect step, back opens showSendingDialog instead of leaving; from the fail and
     * configuring steps it returns to the account step.
     */
    @Override
    public void onBackPressed() {
        if (STEP_ACCOUNT == currentStep) {
            super.onBackPressed();
        } else if (STEP_CONNECT == currentStep) {
            showSendingDialog();
        } else if (STEP_FAIL == currentStep) {
            showAccountStep();
        } else if (STEP_CONFIGURING == currentStep) {
            showAccountStep();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
        }
        // Saved state is read after the intent, so after a recreation the saved copy, which may
        // hold an updated status, replaces the launch extra.
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
            deviceInfo = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }
        if (deviceInfo == null) {
            finish();
            return;
        }
        initStatusBarColor();
        setContentView(R.layout.hy_activity_gateway_config_wifi);
        initStatusBarColor();
        rootContainer = (ConstraintLayout) findViewById(R.id.container);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        fragmentContainer = (FrameLayout) findViewById(R.id.container_frag);
        fragmentManager = getSupportFragmentManager();
        // New fragment instances are made on every create; showFragment swaps these same instances
        // in and out.
        accountFragment = BtDeviceConfigWifiAccountFragment.newInstance("", "");
        connectFragment = BtDeviceConfigWifiConnectFragment.newInstance("", "");
        failFragment = BtDeviceConfigWifiFailFragment.newInstance("", "");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // currentStep still has its initial value here, so on creation the account step is shown.
        if (currentStep == STEP_ACCOUNT) {
            showAccountStep();
        } else if (currentStep == STEP_CONNECT) {
            showConnectStep();
        }
        Long uid = UserPrefs.getInstance().getUid();
        Integer fid = UserPrefs.getInstance().getFamilyId();
        // Depends on mPresenter being set by the base onCreate; the result is what stopConfigWifi
        // and onWifiInfoReceived test.
        device = mPresenter.queryDeviceEntity(uid, fid, deviceInfo.deviceId);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the session stops, so a Bluetooth state change during
        // teardown cannot start a new send.
        unregisterBluetoothReceiver();
        stopConfigWifi();
        super.onDestroy();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Pending status events are removed before they are processed, so each one is handled only
        // once even when the screen resumes again.
        CodedResponse setting = getEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
        if (setting != null) {
            removeEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
            for (Object bean : setting.items) {
                if (bean instanceof DeviceStatusChangedNotification) {
                    DeviceStatusChangedNotification data = (DeviceStatusChangedNotification) bean;
                    int did = data.getDeviceId();
                    if (did == deviceInfo.deviceId) {
                        deviceInfo.status = data.getStatus();
                        // For this device a status of 1 ends the flow the same way onDeviceOnline
                        // does, with the same online message; other statuses are only stored.
                        if (data.getStatus() == 1) {
                            onConfigSuccess();
                            EventBus.getDefault().post(new MessageHolder("设备已经在线"));
                        }
                    }
                }
            }
        }
        // If this device is deleted while the screen is in the background, the screen closes the
        // next time it resumes.
        CodedResponse equipmentEvent = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (equipmentEvent != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            for (Object item : equipmentEvent.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) item;
                    if (event.deviceId == deviceInfo.deviceId) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the device, including any status updated in onResumeUpdate, so onCreate can
        // restore it after a recreation.
        if (deviceInfo != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void retryConfigWifi() {
        // API 18 is where Android added Bluetooth Low Energy; on older versions only a toast is
        // shown. The ssid and password stored earlier are reused.
        if (Build.VERSION.SDK_INT >= 18) {
            requestStartConfigWiFi();
        } else {
            showToast("当前android版本过低，无法给该离线状态下的智能主机配置WiFi.");
        }
    }

    @Override
    public void onDeviceOnline() {
        // Stops the session before finishing, so the configurator does not keep running after the
        // screen closes.
        stopConfigWifi();
        finish();
        EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
        EventBus.getDefault().post(new MessageHolder("设备已经在线"));
    }

    @Override
    public void showConfigWifiTipDialog() {
        if (warmDialog == null) {
            warmDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIG_WIFI_TIP);
            warmDialog.setCancelable(true);
            warmDialog.setCanceledOnTouchOutside(false);
        }
        warmDialog.getTitleTv().setText(R.string.hy_warm);
        warmDialog.getMsgTv().setText(R.string.hy_cmd_config_wifi_tip);
        warmDialog.getCancelTv().setText(R.string.hy_cancel);
        warmDialog.getOkTv().setText(R.string.hy_ok);
        warmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warmDialog.dismiss();
            }
        });
        warmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warmDialog.dismiss();
                WifiInfo wifiInfo = NetWorkUtils.getWifiInfo((Context) ValreRixAppManager.instance().application());
                // A network id of -1 means the phone is not joined to any WiFi network, so only
                // then is the user asked to connect first.
                if (wifiInfo == null || wifiInfo.getNetworkId() == -1) {
                    showConnectWifiDialog();
                }
            }
        });
        warmDialog.show();
    }

    @Override
    public void onWifiSendAborted() {
        // Stops the session and goes back to the account step so the user can edit the
        // credentials.
        stopConfigWifi();
        showAccountStep();
    }

    public void stopConfigWifi() {
        // The device alias picks which configurator runs, so stop must use the same alias test as
        // sendWifiConfig or the running session is left alive. device comes from onCreate: null if
        // onCreate finished early, an entity without alias if the query found nothing.
        if (device == null) {
            return;
        }
        if ("H151-WFS-LICW".equals(device.getAlias())) {
            WifiConfigurator2.getInstance().stopConfig();
        } else {
            WifiConfigurator.getInstance().stopConfigWifi();
        }
    }

    public void clearResults() {
        results.clear();
    }

    /**
     * Returns at the first CompletedMessage or AssociatedMessage; for example [WrongKeyMessage,
     * AssociatedMessage] gives true, and an empty list gives false.
     */
    public boolean isConfigSucceeded() {
        for (WifiMessage item : results) {
            if (item instanceof CompletedMessage) {
                return true;
            } else if (item instanceof AssociatedMessage) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startConfigWifi(String ssid, String password) {
        // Stored before the version check, so a later retry still has the values even if this call
        // only shows the toast.
        this.ssid = ssid;
        this.password = password;
        if (Build.VERSION.SDK_INT >= 18) {
            requestStartConfigWiFi();
        } else {
            showToast("当前android版本过低，无法给该离线状态下的智能主机配置WiFi.");
        }
    }

    @Override
    public void onWifiInfoReceived(WifiInfoDto wifiInfoDto) {
        // For this alias a connected network opens show5GReselectDialog instead of filling in the
        // SSID; for every other alias the SSID goes into the account fragment.
        if ("H151-WFS-LICW".equals(device.getAlias())) {
            if (wifiInfoDto.isConnected()) {
                show5GReselectDialog(wifiInfoDto.getWifiName());
            } else {
                showAccountStatus(wifiInfoDto.getWifiName());
            }
        } else {
            showAccountStatus(wifiInfoDto.getWifiName());
        }

    }

    @Override
    public DeviceWifiPresenter createPresenter() {
        return new DeviceWifiPresenter(this);
    }

    @Override
    public void showConnectStep() {
        setTitleText("正在配置WiFi");
        showFragment(STEP_CONNECT);
    }

    private void showFragment(int step) {
        // replace keeps a single step fragment in the container, and currentStep is updated for
        // every step, including STEP_CONFIGURING.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        this.currentStep = step;
        // STEP_CONFIGURING only records the step and keeps the current fragment
        if (step == STEP_ACCOUNT) {
            ft.replace(R.id.container_frag, accountFragment);
        } else if (step == STEP_CONNECT) {
            ft.replace(R.id.container_frag, connectFragment);
        } else if (step == STEP_FAIL) {
            ft.replace(R.id.container_frag, failFragment);
        }
        ft.commit();
    }

    private void bindRestartWifiConfigReceiver() {
        // The receiver object is reused, but it is registered again on every call.
        if (mBtReceive == null) {
            mBtReceive = new BluetoothStateBroadcastReceive();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registerReceiver(mBtReceive, filter);
    }

    public boolean bluetoothEnabling = false;

    /**
     * Registers the receiver before calling enable(), so the STATE_ON broadcast is not missed. If
     * there is no adapter, nothing happens.
     */
    private void enableBluetoothAndConfig() {
        bindRestartWifiConfigReceiver();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isEnabled()) {
                requestStartConfigWiFi();
            } else {
                // Marks that this code asked to turn the adapter on, so requestStartConfigWiFi
                // shows its progress toast once, on the restart after STATE_ON.
                bluetoothEnabling = true;
                showToast("正在打开蓝牙中");
                adapter.enable();
            }
        }
    }

    /**
     * Entry point for every send. Without the permissions it asks for them and returns; with them
     * it sends if Bluetooth is on, asks the user to enable it if off, and shows a toast if the
     * phone has no adapter.
     */
    @AfterPermissionGranted(REQUEST_BLUETOOTH_PERMISSION)
    public void requestStartConfigWiFi() {
        // Location permission is needed on Android 6 and later for Bluetooth scans to return
        // results, alongside the admin permission used to enable the adapter.
        String[] perms = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                if (bluetoothAdapter.isEnabled()) {
                    if (bluetoothEnabling) {
                        showToast("正在配置WiFi中");
                        bluetoothEnabling = false;
                    }
                    sendWifiConfig(ssid, password);
                } else {
                    showBluetoothRequiredDialog();
                }
            } else {
                showToast("不支持蓝牙功能，暂无法为设备配置WiFi");
            }
        } else {
            EasyPermissions.requestPermissions(this
                    , getString(R.string.hy_no_bluetooth_permission_desc)
                    , REQUEST_BLUETOOTH_PERMISSION
                    , perms);
        }
    }

    public void sendWifiConfig(String ssid, String password) {
        // Order matters: the previous session is stopped, the connect fragment is shown so status
        // tips have a target, and old results are cleared before any new callback can add to them.
        stopConfigWifi();
        showConnectStep();
        clearResults();
        Long uid = UserPrefs.getInstance().getUid();
        Integer fid = UserPrefs.getInstance().getFamilyId();
        // The entity is queried again instead of reusing the device field; if it is missing, the
        // method returns with the connect step shown and no session started.
        DeviceEntity deviceEntity = (DeviceEntity) ValreRixAppManager.instance()
                .getAppComponent()
                .getDeviceEntityDao().queryBuilder()
                .where(
                        DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(fid),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceInfo.deviceId)
                ).unique();
        if (deviceEntity == null) {
            return;
        }
        BtWifiConfigCallback callback = new BtWifiConfigCallback(this);
        // only the last four characters of the serial number are passed to the configurator
        String deviceId = deviceEntity.getSerialNo() + "";
        // For example, a serial "12345678" becomes "5678"; a value of four characters or fewer is
        // passed unchanged.
        if (!TextUtils.isEmpty(deviceId) && deviceId.length() > 4) {
            deviceId = deviceId.substring(deviceId.length() - 4);
        }
        // Uses the same alias test as stopConfigWifi, so the configurator started here is the one
        // stopped later.
        if (deviceEntity.getAlias().equals("H151-WFS-LICW")) {
            WifiConfigurator2.getInstance().startConfig(this, ssid, password, deviceId, callback);
        } else {
            WifiConfigurator.getInstance().startConfig(this, ssid, password, deviceId, callback);
        }
    }

    private void restartWifiConfig() {
        // Unregistering first keeps the receiver from restarting again on a later STATE_ON.
        unregisterBluetoothReceiver();
        requestStartConfigWiFi();
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    private void unregisterBluetoothReceiver() {
        if (mBtReceive != null) {
            unregisterReceiver(mBtReceive);
            mBtReceive = null;
        }
    }

    public void showBluetoothRequiredDialog() {
        // Built once together with its listeners; later calls only show it again. OK turns
        // Bluetooth on and then continues the send.
        if (bluetoothDialog == null) {
            bluetoothDialog = new ConfirmDialog(this, DialogTypeConstant.OPEN_BLUETOOTH);
            bluetoothDialog.setCancelable(true);
            bluetoothDialog.setCanceledOnTouchOutside(false);
            bluetoothDialog.getTitleTv().setText(R.string.hy_prompt);
            bluetoothDialog.getMsgTv().setText("该设备配置WiFi需要蓝牙功能，请先打开蓝牙");
            bluetoothDialog.getCancelTv().setText(R.string.hy_cancel);
            bluetoothDialog.getOkTv().setText(R.string.hy_open_bluetooth);
            bluetoothDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bluetoothDialog.dismiss();
                }
            });
            bluetoothDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bluetoothDialog.dismiss();
                    enableBluetoothAndConfig();
                }
            });
        }
        bluetoothDialog.show();
    }

    /**
     * Launch helper: passes the device the screen needs, without which onCreate finishes at once.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent starter = new Intent(activity, BtDeviceConfigWifiActivity.class);
        starter.putExtra(EXTRA_CURRENT_FRAGMENT, STEP_ACCOUNT);
        starter.putExtra(EXTRA_DEVICE_INFO, deviceInfo);
        activity.startActivity(starter);
    }

    public void postConfigResult(WifiMessage result) {
        // The result travels in msg.obj and is cast back to WifiMessage in customHandleMessage.
        Message msg = mWeakHandler.obtainMessage(MSG_CONFIG_RESULT);
        msg.obj = result;
        mWeakHandler.sendMessage(msg);
    }

    public void postConfigError(ConfigException e) {
        // The exception is attached, but customHandleMessage handles MSG_CONFIG_ERROR without
        // reading it.
        Message msg = mWeakHandler.obtainMessage(MSG_CONFIG_ERROR);
        msg.obj = e;
        mWeakHandler.sendMessage(msg);
    }

    /**
     * Called from onResumeUpdate when the device reports online; it posts only
     * ConfigWiFiSuccessEvent, not the Bluetooth-specific event posted when a CompletedMessage
     * arrives.
     */
    public void onConfigSuccess() {
        EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
        stopConfigWifi();
        finish();
    }

    public void addResult(WifiMessage result) {
        // Called from the configurator callback; isConfigSucceeded reads this list later.
        results.add(result);
    }
}

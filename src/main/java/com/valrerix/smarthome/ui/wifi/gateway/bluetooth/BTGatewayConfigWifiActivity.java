/*
 * Runs a multi-step flow that sends Wi-Fi credentials to a gateway over Bluetooth. An account step
 * collects the SSID and password, a connecting step shows progress reported by BleConfigManager,
 * and a fail or info step may follow. Bluetooth callbacks arrive on WeakConfigCallback, which
 * records each result in mEventList and posts it as an MSG_RESULT or MSG_ERROR message to
 * mWeakHandler, so customHandleMessage decides the outcome. Permission checks, and an
 * enable-Bluetooth dialog backed by a state broadcast receiver, must succeed before
 * startWifiConfig runs. Gateway status and deletion updates are consumed in onResumeUpdate.
 */
package com.valrerix.smarthome.ui.wifi.gateway.bluetooth;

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
import com.valrerix.smarthome.model.dto.WifiInfoDto;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.wifi.ConfigWifiBaseActivity;
import com.valrerix.smarthome.ui.wifi.gateway.GatewayConfigWifiActivity;
import com.valrerix.smarthome.utils.LogUtil;
import com.valrerix.smarthome.utils.NetWorkUtils;

import lib.smarthome.core.ble.BleConfigCallback;
import lib.smarthome.core.ble.BleConfigError;
import lib.smarthome.core.ble.BleConfigManager;
import lib.smarthome.core.ble.protocol.result.BoundResult;
import lib.smarthome.core.ble.protocol.result.ConfigResult;
import lib.smarthome.core.ble.protocol.result.ConnectedResult;
import lib.smarthome.core.ble.protocol.result.WifiErrorResult;
import lib.smarthome.core.ble.protocol.result.WifiFailResult;
import app.event.ToastMessageEvent;
import com.valrerix.smarthome.R;
import app.wifi.gateway.view.GatewayWifiPresenter;
import lib.smarthome.core.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiView;
import app.core.notify.CodedResponse;
import app.event.UpdateType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 智能主机蓝牙配置WiFi Activity，{@link ConfigWifiBaseActivity 配置Wifi通用界面}的实现类
 */
public class BTGatewayConfigWifiActivity extends ConfigWifiBaseActivity<GatewayWifiPresenter>
        implements BTGatewayConfigWifiView {

    /**
     * Key for the gateway entity. onCreate reads it from the launching Intent and from saved
     * state, and onSaveInstanceState writes it.
     */
    public static final String EXTRA_GATEWAY_INFO = "gateway_info";
    /**
     * startActivity stores MODE_ACCOUNT under this key.
     */
    public static final String EXTRA_CURRENT_FRAGMENT = "current_fragment";

    /**
     * Values of Message.what that postResultMessage and postErrorMessage send and
     * customHandleMessage dispatches on.
     */
    public static final int MSG_RESULT = 10;
    public static final int MSG_ERROR = 11;
    /**
     * Step values kept in currentFragment. switchFragment maps each one to a single fragment, and
     * onBackPressed picks its action from them.
     */
    public static final int STEP_ACCOUNT = 1;
    public static final int STEP_CONNECT = 2;
    public static final int STEP_FAIL = 3;
    public static final int STEP_INFO = 4;
    public static final int MODE_ACCOUNT = 1;
    public static final int MODE_CONNECT = 2;
    public static final int REQUEST_CODE_WIFI_PERMISSION = 0x66;

    public ConstraintLayout mContainerLayout;
    public RelativeLayout mTitleBarRl;
    public ImageButton mBackBtn;
    public TextView mTitleTv;
    public FrameLayout mFragmentFl;
    // fragments
    public BTGatewayConfigWifiAccountFragment mAccountFrag;  // 1
    public BTGatewayConfigWifiConnectFragment mConnectFrag;  // 2
    public BTGatewayConfigWifiFailFragment mFailFrag;        // 3
    public BTGatewayConfigInfoFragment mInfoFrag;        // 4
    /**
     * The four step fragments are created once in onCreate and reused by every switchFragment
     * call, so state set on them through setSsid or setTipText belongs to that single instance.
     */
    public FragmentManager mFm;
    /**
     * Required for the whole page, because onCreate finishes when it is null. Its status field is
     * refreshed in onResumeUpdate, and the value 1 is what isGatewayOnline treats as online.
     */
    public GatewayInfoEntity gatewayInfo;
    /**
     * Non-null only between registerBluetoothReceiver and unregisterBluetoothReceiver, which sets
     * it back to null.
     */
    public BluetoothStateBroadcastReceive mBleReceive;
    /**
     * Starts at STEP_ACCOUNT and is changed only by switchFragment.
     */
    public int currentFragment = STEP_ACCOUNT;
    /**
     * Results from the current Bluetooth session. The list is cleared when a session starts, when
     * the device connects and on an error, so hasDeviceEvent only sees results received after the
     * last connection.
     */
    public List<ConfigResult> mEventList = new ArrayList<>();
    /**
     * Both stay null until onWifiAccountEntered stores them. They are then passed to
     * BleConfigManager and to the presenter.
     */
    public String ssid;
    public String password;
    /**
     * Set to true when checkBluetooth asks the adapter to turn on. The next requestStartConfigWiFi
     * shows a one-time toast and resets it.
     */
    public boolean isConnecting = false;
    /**
     * Both dialogs are built lazily on first use and reused afterwards.
     */
    public ConfirmDialog mTipDlg;
    public ConfirmDialog mBTNoDialog;

    public static final int REQUEST_CODE_BLUETOOTH_PERMISSION = 0x67;

    /**
     * 静态内部类，以弱引用持有页面，避免配置设备Wi-Fi回调导致页面泄露
     */
    public static class WeakConfigCallback implements BleConfigCallback {

        /**
         * Holds the activity weakly, so a pending BLE session does not keep a finished page alive.
         * Every callback does nothing once the referent is collected.
         */
        public WeakReference<BTGatewayConfigWifiActivity> mWeak;

        public WeakConfigCallback(BTGatewayConfigWifiActivity activity) {
            mWeak = new WeakReference<>(activity);
        }

        @Override
        public void onDeviceFound() {
            Log.i("config_wifi", "已搜索到设备");
            BTGatewayConfigWifiActivity activity = getActivity();
            if (activity != null) {
                activity.updateConnectFragment("已搜索到设备");
            }
        }

        @Override
        public void onDeviceConnected() {
            BTGatewayConfigWifiActivity activity = getActivity();
            if (activity != null) {
                // The list is cleared on connection, so results left over from an earlier attempt
                // cannot count as success in hasDeviceEvent.
                activity.clearEventList();
                activity.updateConnectFragment("已连接到设备");
            }
        }

        @Override
        public void onSendingWifiInfo() {
            BTGatewayConfigWifiActivity activity = getActivity();
            if (activity != null) {
                activity.updateConnectFragment("正在发送WiFi信息，请耐心等待");
            }
        }

        @Override
        public void onResult(ConfigResult event) {
            BTGatewayConfigWifiActivity activity = getActivity();
            if (activity != null) {
                // The event is stored before it is posted, so hasDeviceEvent can see it even when
                // the message has not yet been handled. All UI decisions happen later in
                // customHandleMessage.
                activity.addEvent(event);
                activity.postResultMessage(event);
            }
        }

        @Override
        public void onError(BleConfigError error) {
            Log.i("config_wifi", error.getMessage());
            BTGatewayConfigWifiActivity activity = getActivity();
            if (activity != null) {
                // The list is cleared before the error is posted, so a later onWifiConfigFinished
                // cannot report success from partial results.
                activity.clearEventList();
                activity.postErrorMessage(error);
            }
        }

        /**
         * 弱引用页面引用
         *
         * @return 返回一个 {@link BTGatewayConfigWifiActivity}
         */
        public BTGatewayConfigWifiActivity getActivity() {
            // Returns null after the activity has been garbage collected, and every caller checks
            // for that.
            return mWeak.get();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 配置wifi搜索设备时，屏幕不可暂停
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 从Intent中获取初始参数
        Intent it = getIntent();
        // The Intent is read first and saved state second, so after a process restart the saved
        // entity replaces the one from the Intent.
        if (it != null) {
            if (it.hasExtra(EXTRA_GATEWAY_INFO)) {
                gatewayInfo = it.getParcelableExtra(EXTRA_GATEWAY_INFO);
            }
        }

        // app重启时，恢复原来过的数据
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_GATEWAY_INFO)) {
                gatewayInfo = savedInstanceState.getParcelable(EXTRA_GATEWAY_INFO);
            }
        }

        // This must run before anything reads gatewayInfo, for example getModel for the fail
        // fragment or the gateway ids in onResumeUpdate.
        if (gatewayInfo == null) {
            // 未得到网关信息，退出页面
            finish();
            return;
        }

        // 设置状态栏
        initStatusBarColor();

        // 设置布局
        setContentView(R.layout.hy_activity_gateway_config_wifi);
        initStatusBarColor();

        // 设置widget
        mContainerLayout = findViewById(R.id.container);
        mTitleBarRl = findViewById(R.id.title_bar);
        mBackBtn = findViewById(R.id.back_btn);
        mTitleTv = findViewById(R.id.title_tv);
        mFragmentFl = findViewById(R.id.container_frag);

        mFm = getSupportFragmentManager();
        mAccountFrag = BTGatewayConfigWifiAccountFragment.newInstance("", "");
        mConnectFrag = BTGatewayConfigWifiConnectFragment.newInstance("", "");
        // Only the fail fragment receives data, namely the gateway model. The other three are
        // created with empty arguments.
        mFailFrag = BTGatewayConfigWifiFailFragment
                .newInstance(gatewayInfo.getModel(), "");
        mInfoFrag = BTGatewayConfigInfoFragment.newInstance("","");

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On a fresh instance currentFragment still holds its initializer STEP_ACCOUNT, so the
        // account step is the one shown.
        if (currentFragment == STEP_ACCOUNT) {
            showAccountStep();
        } else if (currentFragment == STEP_CONNECT) {
            showConnectingStep();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered here in case Bluetooth never reported STATE_ON. The BLE
        // session is released so that callbacks stop for a destroyed page.
        unregisterBluetoothReceiver();
        releaseEventBus();
        super.onDestroy();
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // 监听网关状态变化事件
        CodedResponse batch = getEvent(UpdateType.GATEWAY_STATUS_CHANGED);
        if (batch != null) {
            removeEvent(UpdateType.GATEWAY_STATUS_CHANGED);
            for (int i = 0; i < batch.items.size(); i++) {
                Object obj = batch.items.get(i);
                if (obj instanceof GatewayStatusChangedNotification) {
                    GatewayStatusChangedNotification n
                            = (GatewayStatusChangedNotification) obj;
                    // Only notifications for this gateway count. Status 1 also tells the connect
                    // fragment that the gateway is online, but only while that fragment is
                    // attached.
                    if (n.getTimestamp() == gatewayInfo.gatewayId) {
                        // 网关被踢或重新登入
                        gatewayInfo.status = n.getStatus();
                        if (n.getStatus() == 1) {
                            if (mConnectFrag != null && mConnectFrag
                                    .isAdded()) {
                                mConnectFrag.notifyConnectSuccess();
                            }
                        }
                    }
                }
            }
        }

        // Deletion batches carry gateway ids as Long, and the page closes when its own gateway is
        // among them.
        batch = getEvent(UpdateType.GATEWAY_DELETED);
        if (batch != null) {
            // 网关被删除，退出page
            removeEvent(UpdateType.GATEWAY_DELETED);
            for (int i = 0; i < batch.items.size(); i++) {
                Object obj = batch.items.get(i);
                if (obj instanceof Long) {
                    long gatewayId = (Long) obj;
                    if (gatewayId == gatewayInfo.gatewayId) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Mirrors the restore in onCreate. Without it, a recreated page would finish right away
        // for lack of a gateway.
        if (gatewayInfo != null) {
            outState.putParcelable(EXTRA_GATEWAY_INFO, gatewayInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public GatewayWifiPresenter createPresenter() {
        return new GatewayWifiPresenter(this);
    }

    @Override
    public void onSwitchToWifiConfig() {
        // requestStartConfigWiFiToWiFi finishes the page once it launches the Wi-Fi configuration page.
        requestStartConfigWiFiToWiFi();
    }

    @Override
    public void onWifiSendAborted() {
        // 取消配置wifi
        releaseEventBus();
        showAccountStep();
    }

    /**
     * The page finishes before the events are posted. This works because finish only schedules
     * teardown, so the posts still go out.
     */
    @Override
    public void onConfigSucceeded() {
        // 配置好了wifi
        releaseEventBus();
        finish();
        EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
        EventBus.getDefault().post(new ToastMessageEvent("设备已经在线"));
    }

    /**
     * 自定义消息主控制方法，入口{@link ConfigWifiBaseActivity#mWeakHandler}
     *
     * @param msg {@link Message}
     */
    @Override
    public void customHandleMessage(Message msg) {
        // A MSG_RESULT is acted on only for ConnectedResult, which means success, or for
        // WifiFailResult and WifiErrorResult, which send the user back to the account step. Other
        // results, such as BoundResult, are only stored by addEvent. Every MSG_ERROR ends the
        // session and shows the fail step.
        super.customHandleMessage(msg);
        switch (msg.what) {
            case MSG_RESULT:
                ConfigResult event = (ConfigResult) msg.obj;
                if (event instanceof ConnectedResult) {
                    releaseEventBus();
                    finish();
                    EventBus.getDefault().post(new ConfigWiFiSuccessEvent());
                    EventBus.getDefault().post(new ConfigWiFiSuccessByBluetoothEvent());
                    EventBus.getDefault().post(new ToastMessageEvent("配置WiFi成功"));
                } else if (event instanceof WifiFailResult
                        || event instanceof WifiErrorResult) {
                    releaseEventBus();
                    showAccountStep();
                    EventBus.getDefault().post(new ToastMessageEvent("配置WiFi失败，请检查WiFi名称和密码是否正确。"));
                }
                break;
            case MSG_ERROR:
                releaseEventBus();
                showFailStep();
                break;
        }
    }

    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    /**
     * The text is dropped when the connect fragment is not attached, for example when a late
     * callback arrives after the page has switched to another step.
     */
    public void updateConnectFragment(String text) {
        if (mConnectFrag != null && mConnectFrag.isAdded()) {
            mConnectFrag.setTipText(text);
        }
    }

    /**
     * As with the connect fragment, the value is ignored when the account fragment is not
     * attached.
     */
    public void updateAccountFragment(String ssid) {
        if (mAccountFrag != null && mAccountFrag.isAdded()) {
            mAccountFrag.setSsid(ssid);
        }
    }

    @Override
    public void showAccountStep() {
        // Every show method sets the title first and then calls switchFragment, which also updates
        // currentFragment for onBackPressed.
        setTitleText("蓝牙配置WiFi");
        switchFragment(STEP_ACCOUNT);
    }

    @Override
    public void showConnectingStep() {
        setTitleText("正在配置WiFi");
        switchFragment(STEP_CONNECT);

    }

    @Override
    public void showFailStep() {
        setTitleText("配置WiFi失败");
        switchFragment(STEP_FAIL);
    }

    @Override
    public void showConnectingStepFromBluetooth() {
        // Uses the connecting title but shows the info fragment (STEP_INFO) rather than the
        // connect fragment.
        setTitleText("正在配置WiFi");
        switchFragment(STEP_INFO);
    }

    @Override
    public void onBackPressed() {
        // Only the account step leaves the page. The connecting step goes through the inherited
        // showSendingDialog, and the fail and info steps return straight to the account step.
        if (STEP_ACCOUNT == currentFragment) {
            // 退出配置wifi
            super.onBackPressed();
        } else if (STEP_CONNECT == currentFragment) {
            // 处于连接网关界面
            showSendingDialog();
        } else if (STEP_FAIL == currentFragment) {
            // 显示失败界面
            // 取消配置wifi
            showAccountStep();
        } else if (STEP_INFO == currentFragment) {
            // 取消搜索配网
            showAccountStep();
        }
    }

    /**
     * Counts as success when any ConnectedResult or BoundResult was recorded since the list was
     * last cleared. Otherwise the fail step is shown.
     */
    @Override
    public void onWifiConfigFinished() {
        releaseEventBus();
        if (hasDeviceEvent()) {
            finish();
            EventBus.getDefault().post(new ToastMessageEvent("配置WiFi成功"));
        } else {
            // 显示配网失败页面
            showFailStep();
        }
    }

    @Override
    public String getGatewayModel() {
        return gatewayInfo.getModel();
    }

    @Override
    public boolean isGatewayOnline() {
        // 1 is the online value, the same one onResumeUpdate checks when it notifies the connect
        // fragment.
        return gatewayInfo.status == 1;
    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

    @Override
    public void onConfigButtonClicked() {
        // An online gateway goes through the tip dialog and the presenter. An offline one needs
        // the Bluetooth route, and Bluetooth Low Energy APIs only exist from API 18
        // (JELLY_BEAN_MR2) onward.
        if (isGatewayOnline()) {
            // 设备在线，继续配网逻辑
            // 先提示如何配置wifi

            showConfigWifiTipDialog();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 设备不在线，给网关离线状态下的智能主机配置Wifi
                requestStartConfigWiFi();
            } else {
                showToast("当前android版本过低，无法给该离线状态下的智能主机配置WiFi.");
            }
        }
    }

    @Override
    public void onWifiInfoReceived(WifiInfoDto wifiInfoDto) {
        // Passes the Wi-Fi name to the account fragment, which receives it through setSsid.
        updateAccountFragment(wifiInfoDto.getWifiName());
    }

    @Override
    public void onWifiAccountEntered(String ssid, String password) {
        // The credentials are stored before the permission check, so a rerun of
        // requestStartConfigWiFi after a grant still has them.
        this.ssid = ssid;
        this.password = password;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            requestStartConfigWiFi();
        } else {
            showToast("当前android版本过低，无法给该离线状态下的智能主机配置WiFi.");
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_BLUETOOTH_PERMISSION)
    public void requestStartConfigWiFi() {

        // Both permissions must be granted. When they are missing, EasyPermissions asks for them
        // and the annotation reruns this method with the same request code.
        String[] perms = {Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION};

        if (EasyPermissions.hasPermissions(this, perms)) {
            // 有蓝牙权限，直接配置WiFi
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                if (adapter.isEnabled()) {
                    // This is true only when checkBluetooth turned the adapter on, and the toast
                    // shows once per enable request.
                    if (isConnecting) {
                        showToast("正在配置WiFi中");
                        isConnecting = false;
                    }
                    startWifiConfig(ssid, password);
                } else {
                    showBluetoothRequiredDialog();
                }
            } else {
                showToast("不支持蓝牙功能，暂无法为设备配置WiFi");
            }
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.hy_no_bluetooth_permission_desc),
                    REQUEST_CODE_BLUETOOTH_PERMISSION, perms);
        }
    }


    /**
     * Releases the BleConfigManager singleton. It is called before each new session and on every
     * terminal outcome, so two sessions never run at once.
     */
    public void releaseEventBus() {
        BleConfigManager.getInstance().release();
    }

    /**
     * The order matters: the previous session is released, then the connecting fragment is shown
     * and the old results are cleared, and only then does the new session start, so its first
     * callbacks find both the fragment and an empty list.
     */
    public void startWifiConfig(String ssid, String password) {
        releaseEventBus();
        showConnectingStep();
        clearEventList();
        WeakConfigCallback callback = new WeakConfigCallback(this);
        String ieeeOrMac = gatewayInfo.getIEEE() + "";
        // The IEEE value is turned into a string and shortened to its last four characters. For
        // example, "123456789" becomes "6789", while a value of four characters or fewer, such as
        // "A1B", is sent unchanged.
        if (!TextUtils.isEmpty(ieeeOrMac) && ieeeOrMac.length() > 4) {
            // 长度大于4使用后四位，不足四位则使用全部
            ieeeOrMac =
                    ieeeOrMac.substring(ieeeOrMac.length() - 4);
        }
        BleConfigManager.getInstance()
                .startConfig(this, ssid, password, ieeeOrMac, callback);
    }

    @AfterPermissionGranted(REQUEST_CODE_WIFI_PERMISSION)
    public void requestStartConfigWiFiToWiFi() {

        // The required permissions grow with the API level. Above P the page needs Wi-Fi state
        // plus coarse and fine location; from O through P it needs Wi-Fi state plus coarse
        // location; below O it needs Wi-Fi state only.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String[] perms = {
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            if (EasyPermissions.hasPermissions(this, perms)) {
                // 有WiFi权限，直接授权配置WiFi
                GatewayConfigWifiActivity.launch(this, gatewayInfo);
                finish();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, perms);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // 有WiFi权限，直接授权配置WiFi
                GatewayConfigWifiActivity.launch(this, gatewayInfo);
                finish();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, perms);
            }
        } else {
            // Below O no location permission is asked for, so the request text is the Wi-Fi-only
            // description rather than the Wi-Fi and location one.
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // 有WiFi权限，直接授权配置WiFi
                GatewayConfigWifiActivity.launch(this, gatewayInfo);
                finish();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, perms);
            }
        }
    }

    /**
     * currentFragment is set before the fragment is chosen, so onBackPressed reflects the new
     * step. The chosen fragment is passed to transaction.replace together with R.id.container_frag, and
     * commit() is called once at the end. An unknown step makes no replace call.
     */
    private void switchFragment(int step) {
        FragmentTransaction transaction = mFm.beginTransaction();
        currentFragment = step;
        if (currentFragment == STEP_ACCOUNT) {
            transaction.replace(R.id.container_frag, mAccountFrag);
        } else if (currentFragment == STEP_CONNECT) {
            transaction.replace(R.id.container_frag, mConnectFrag);
        } else if (currentFragment == STEP_FAIL) {
            transaction.replace(R.id.container_frag, mFailFrag);
        } else if (currentFragment == STEP_INFO) {
            transaction.replace(R.id.container_frag, mInfoFrag);
        }
        transaction.commit();
    }

    /**
     * 显示配置WiFi提示对话框
     */
    @Override
    public void showConfigWifiTipDialog() {
        // Only the dialog object is cached. The texts and click listeners are set again on every
        // show.
        if (mTipDlg == null) {
            mTipDlg = new ConfirmDialog(this, DialogTypeConstant.CONFIG_WIFI_TIP);
            mTipDlg.setCancelable(true);
            mTipDlg.setCanceledOnTouchOutside(false);
        }
        mTipDlg.getTitleTv().setText(R.string.hy_warm);
        mTipDlg.getMsgTv().setText(R.string.hy_cmd_config_wifi_tip);
        mTipDlg.getCancelTv().setText(R.string.hy_cancel);
        mTipDlg.getOkTv().setText(R.string.hy_ok);
        mTipDlg.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipDlg.dismiss();
            }
        });

        mTipDlg.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要手机已连接到WiFi
                mTipDlg.dismiss();
                WifiInfo info = NetWorkUtils
                        .getWifiInfo(ValreRixAppManager.instance()
                                .application());
                // A missing WifiInfo or a network id of -1 means the phone is not associated with
                // any Wi-Fi network. In that case the inherited showConnectWifiDialog
                // handles it instead of the presenter.
                if (info == null || info.getNetworkId() == -1) {
                    showConnectWifiDialog();
                } else {
                    // The presenter receives the current router BSSID together with the stored
                    // credentials, which are still null if the user has not yet entered them.
                    mPresenter
                            .sendWifiInfo(gatewayInfo, ssid, password, info.getBSSID());
                }
            }
        });
        mTipDlg.show();
    }

    /**
     * 显示蓝牙未打开对话框
     */
    public void showBluetoothRequiredDialog() {
        // Unlike the tip dialog, this one sets its texts and listeners only once, when it is first
        // built.
        if (mBTNoDialog == null) {
            mBTNoDialog = new ConfirmDialog(this, DialogTypeConstant.OPEN_BLUETOOTH);
            mBTNoDialog.setCancelable(true);
            mBTNoDialog.setCanceledOnTouchOutside(false);
            mBTNoDialog.getTitleTv().setText(R.string.hy_prompt);
            mBTNoDialog.getMsgTv().setText("该设备配置WiFi需要蓝牙功能，请先打开蓝牙");
            mBTNoDialog.getCancelTv().setText(R.string.hy_cancel);
            mBTNoDialog.getOkTv().setText(R.string.hy_open_bluetooth);
            mBTNoDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBTNoDialog.dismiss();
                }
            });

            mBTNoDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBTNoDialog.dismiss();

                    checkBluetooth();

                }
            });
        }
        mBTNoDialog.show();
    }

    private void checkBluetooth() {
        // The receiver is registered before enable() is called, so the asynchronous STATE_ON
        // broadcast can reach startConfigAfterBluetoothOn. When the adapter is already on,
        // configuration starts directly and the receiver stays registered until onDestroy.
        registerBluetoothReceiver();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isEnabled()) {
                requestStartConfigWiFi();
            } else {
                isConnecting = true;
                showToast("正在打开蓝牙中");
                // enable() only starts turning the adapter on. The outcome arrives later through
                // BluetoothStateBroadcastReceive.
                adapter.enable();
            }
        }
    }

    public void postErrorMessage(BleConfigError error) {
        // The error is passed through mWeakHandler so that it is handled in customHandleMessage
        // rather than inside the BLE callback.
        Message message = mWeakHandler.obtainMessage(MSG_ERROR);
        message.obj = error;
        mWeakHandler.sendMessage(message);
    }

    public void postResultMessage(ConfigResult event) {
        Message message = mWeakHandler.obtainMessage(MSG_RESULT);
        message.obj = event;
        mWeakHandler.sendMessage(message);
    }

    public void addEvent(ConfigResult event) {
        mEventList.add(event);
    }

    public void clearEventList() {
        mEventList.clear();
    }

    /**
     * Either a ConnectedResult or a BoundResult is enough. An empty list returns false, which
     * onWifiConfigFinished treats as failure.
     */
    public boolean hasDeviceEvent() {
        for (ConfigResult event : mEventList) {
            if (event instanceof ConnectedResult) {
                // 已连接上新设备

                return true;
            } else if (event instanceof BoundResult) {
                // 已绑定
                return true;
            }
        }
        return false;
    }

    /**
     * Activity入口
     *
     * @param context {@link Activity}
     */
    public static void launch(Activity context,
            GatewayInfoEntity gatewayInfo) {
        // Besides the gateway, the Intent carries MODE_ACCOUNT under EXTRA_CURRENT_FRAGMENT.
        Intent intent = new Intent(context, BTGatewayConfigWifiActivity.class);
        int fragment = MODE_ACCOUNT;
        intent.putExtra(EXTRA_CURRENT_FRAGMENT, fragment);
        intent.putExtra(EXTRA_GATEWAY_INFO, gatewayInfo);

        context.startActivity(intent);
    }

    public interface WifiConfigListener {

        void onWifiStatusChanged(boolean isSending, boolean isConnecting,
                boolean isConnected);
    }

    /**
     * An inner, non-static class, so it can call startConfigAfterBluetoothOn on its activity. Only
     * the STATE_ON transition triggers any work, and every other action is just logged.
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
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int bluetoothState = intent
                            .getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (bluetoothState) {
                        case BluetoothAdapter.STATE_ON:
                            LogUtil.log("config_wifi", "蓝牙已开启");
                            startConfigAfterBluetoothOn();
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            LogUtil.log("config_wifi", "蓝牙已关闭");
                            break;
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    LogUtil.log("config_wifi", "已链接");
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    LogUtil.log("config_wifi", "已断开");
                    break;
                default:
                    break;
            }
        }
    }

    private void startConfigAfterBluetoothOn() {
        // The receiver is unregistered first, so a later STATE_ON broadcast cannot start
        // configuration a second time.
        unregisterBluetoothReceiver();
        requestStartConfigWiFi();
    }

    private void registerBluetoothReceiver() {
        if (mBleReceive == null) {
            mBleReceive = new BluetoothStateBroadcastReceive();
        }
        // 注册监听蓝牙状态的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        registerReceiver(mBleReceive, filter);
    }

    private void unregisterBluetoothReceiver() {
        if (mBleReceive != null) {
            // The field is set back to null, so a later call from onDestroy skips
            // unregisterReceiver, which throws for a receiver that is not registered.
            unregisterReceiver(mBleReceive);
            mBleReceive = null;
        }
    }

}

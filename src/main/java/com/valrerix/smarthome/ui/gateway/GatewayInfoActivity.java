/*
 * Shows and edits the details of one gateway entity, which is handed in through the launch intent
 * or restored from saved state: its name, serial, firmware versions, online status and network
 * values. User actions are forwarded to the presenter built in createPresenter. These actions are
 * rename, delete, upgrade, Wi-Fi setup, device list, the allow switch and pull-to-refresh. Public
 * setters such as setGatewayVersionInfo, finishRefresh and the red-point methods let outside code
 * push results back into the screen. On each resume, onResumeUpdate drains queued coded events,
 * patches the shared gatewayInfo field in place and redraws it through updateBasicInfo and
 * updateNetworkInfo.
 */
package com.valrerix.smarthome.ui.gateway;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.http.response.GatewayVersionInfoResult;
import com.valrerix.smarthome.presenter.gateway.GatewayInfoPresenter;
import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeProgressChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.OTAVersionData;
import com.valrerix.smarthome.ui.device.DeviceManagerActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.dialog.NickNameModifyDialog;
import com.valrerix.smarthome.ui.widget.dialog.TipDialog;
import com.valrerix.smarthome.ui.wifi.gateway.GatewayConfigWifiActivity;
import com.valrerix.smarthome.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiActivity;
import com.valrerix.smarthome.utils.other.GatewayUtil;

import com.valrerix.smarthome.R;
import app.util.LengthLimitWatcher;
import app.event.MessageHolder;
import app.event.ExpiryHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen bound to a GatewayInfoPresenter. The inherited mPresenter used by every handler below is
 * of that type, and event helpers such as getEvent, removeEvent, getGlobalEvent and isEmptyEvent
 * come from the base class.
 */
public class GatewayInfoActivity extends AuthBaseActivity<GatewayInfoPresenter> {

    /**
     * One key serves both the launch intent extra and the saved-state bundle, so onCreate reads
     * the entity the same way in both cases.
     */
    public static final String EXTRA_GATEWAY_INFO = "gateway_info";
    public static final int REQUEST_CODE_WIFI_PERMISSION = 102;

    /**
     * All view fields below are bound by findViewById in onCreate and stay null until then.
     */
    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView titleTv;
    public ImageButton moreBtn;
    public PullToRefreshScrollView pullRefreshScrollView;
    public LinearLayout listView;
    public LinearLayout nameLl;
    public TextView nameTv;
    public LinearLayout versionLl;
    public TextView withScreenTipTv;
    public TextView versionTv;
    public View versionRedPointView;
    public LinearLayout versionKernelLl;
    public TextView versionKernelTv;
    public View versionKernelRedPointView;
    public LinearLayout configNetworkLl;
    public LinearLayout statusLl;
    public TextView statusTv;
    public TextView networkNameTv;
    public TextView ipAddrTv;
    public TextView macAddrTv;
    public TextView serialTv;
    public LinearLayout deviceListLl;
    public LinearLayout deviceListEditStatus;
    public LinearLayout deviceListEditLl;
    public RadioGroup allowRg;
    public RadioButton rbAllow;
    public RadioButton rbNotAllow;

    /**
     * The gateway being shown. It is non-null once onCreate gets past its early finish, and event
     * handlers change it in place rather than replacing it.
     */
    public GatewayInfoEntity gatewayInfo;

    /**
     * Dialogs are built on first use and then reused; their texts and click listeners are set
     * again on every show.
     */
    public ConfirmDialog upgradeDialog;
    public ConfirmDialog deleteDialog;
    public ConfirmEditDialog renameDialog;
    /**
     * Latest version data stored by setGatewayVersionInfo. When it is still null, an
     * upgrade-success event falls back to the version strings already held by gatewayInfo.
     */
    public GatewayVersionInfoResult gatewayVersionInfo;
    public TipDialog tipDialog;

    /**
     * Trimmed name from the last submitted rename. It is kept so that when the code-402 check
     * result arrives in onResumeUpdate, the rename can go ahead with this value.
     */
    public String newName;
    public NickNameModifyDialog nickNameModifyDialog;
    /**
     * Watcher attached on the previous showNickNameDialog call, held so the next call can detach
     * it before attaching a new one; null before the first show.
     */
    private LengthLimitWatcher nickNameWatcher;

    //结束刷新
    public void finishRefresh() {
        // Stops the pull-to-refresh spinner that onRefresh started; nothing else in this class
        // ends it.
        pullRefreshScrollView.onRefreshComplete();
    }


    public void startConfigWifi() {
        // When isNotShaModel is false the Bluetooth setup screen opens directly; otherwise the
        // Wi-Fi route goes through the permission check first.
        if (!GatewayUtil.isNotShaModel(gatewayInfo.getModel())) {
            BTGatewayConfigWifiActivity.launch(this, gatewayInfo);
        } else {
            requestStartConfigWiFiToWiFi();
        }
    }

    public void updateNetworkInfo() {
        // Status 1 counts as online, and any other value takes the offline branch. For example,
        // status 0 shows the offline text, placeholder resources for IP and network name, and a
        // could-not-fetch text for the MAC.
        if (gatewayInfo.getStatus() == 1) {
            statusTv.setText("在线");
            if (gatewayInfo.netInfos != null && gatewayInfo.getStatus() == 1) {
                // netInfos is read by the keys ipaddr, mac and wifi. A missing IP or MAC shows the
                // none literal, while a missing or empty wifi value shows the wired-connection
                // text instead of a network name.
                String ipAddr = gatewayInfo.netInfos.get("ipaddr");
                if (ipAddr == null) {
                    ipAddr = "无";
                }
                ipAddrTv.setText(ipAddr);
                String mac = gatewayInfo.netInfos.get("mac");
                if (mac == null) {
                    mac = "无";
                }
                macAddrTv.setText(mac);
                String wifi = gatewayInfo.netInfos.get("wifi");
                if (TextUtils.isEmpty(wifi)) {
                    wifi = "有线";
                }
                networkNameTv.setText(wifi);
            } else {
                // Online but with no netInfos map at all: every network row gets its placeholder.
                ipAddrTv.setText(R.string.hy_gateway_info_non);
                networkNameTv.setText(R.string.hy_gateway_info_non);
                macAddrTv.setText("无");
            }
        } else {
            statusTv.setText("离线");
            ipAddrTv.setText(R.string.hy_gateway_info_non);
            networkNameTv.setText(R.string.hy_gateway_info_non);
            macAddrTv.setText("设备离线无法获取");
        }

    }

    public void updateBasicInfo() {
        // For supported models the version row prefers mUpdateDisplay, the OTA progress label,
        // over swVersion, so a redraw during an upgrade keeps the progress text. Other models also
        // fill the kernel row.
        nameTv.setText(gatewayInfo.getName());
        serialTv.setText(gatewayInfo.getSerial());
        if (GatewayUtil.isSupportedShModel(gatewayInfo.model)) {
            if (!TextUtils.isEmpty(gatewayInfo.mUpdateDisplay)) {
                versionTv.setText(gatewayInfo.mUpdateDisplay);
            } else {
                versionTv.setText(gatewayInfo.getSwVersion());
            }
        } else {
            versionKernelTv.setText(gatewayInfo.getKernelVersion());
            versionTv.setText(gatewayInfo.getSwVersion());
        }
        // Serialises the whole entity with Gson and logs it at info level on every call.
        Log.i("info", "gateway info--" + new Gson().toJson(gatewayInfo));
    }

    public void initView() {
        // The three rows switch together by model support. Supported models show the
        // network-config row and hide the screen tip and kernel row; other models get the reverse.
        withScreenTipTv.setVisibility(GatewayUtil.isSupportedShModel(gatewayInfo.model) ? View.GONE : View.VISIBLE);
        configNetworkLl.setVisibility(GatewayUtil.isSupportedShModel(gatewayInfo.model) ? View.VISIBLE : View.GONE);
        versionKernelLl.setVisibility(GatewayUtil.isSupportedShModel(gatewayInfo.model) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a set order: bind views, resolve gatewayInfo, leave early if there is
        // none, wire the listeners, render, then ask the presenter for fresh data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hy_activity_gateway_info);
        initStatusBarColor();
        titleBar = findViewById(R.id.title_bar);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        pullRefreshScrollView = findViewById(R.id.pull_refresh_scrollview);
        listView = findViewById(R.id.listView);
        nameLl = findViewById(R.id.name_ll);
        nameTv = findViewById(R.id.name_tv);
        versionLl = findViewById(R.id.version_ll);
        withScreenTipTv = findViewById(R.id.with_screen_tip_tv);
        versionTv = findViewById(R.id.version_tv);
        versionRedPointView = findViewById(R.id.version_red_point_view);
        versionKernelLl = findViewById(R.id.version_kernel_ll);
        versionKernelTv = findViewById(R.id.version_kernel_tv);
        versionKernelRedPointView = findViewById(R.id.version_kernel_red_point_view);
        configNetworkLl = findViewById(R.id.config_network_ll);
        statusLl = findViewById(R.id.status_ll);
        statusTv = findViewById(R.id.status_tv);
        networkNameTv = findViewById(R.id.network_name_tv);
        ipAddrTv = findViewById(R.id.ip_addr_tv);
        macAddrTv = findViewById(R.id.mac_addr_tv);
        serialTv = findViewById(R.id.serial_tv);
        deviceListLl = findViewById(R.id.device_list_ll);
        deviceListEditStatus = findViewById(R.id.device_list_edit_status);
        deviceListEditLl = findViewById(R.id.device_list_edit_ll);
        allowRg = findViewById(R.id.allow_rg);
        rbAllow = findViewById(R.id.rb_allow);
        rbNotAllow = findViewById(R.id.rb_not_allow);
        // The intent extra is read first and the saved-state copy overrides it, so a recreated
        // screen shows the entity as it was last updated, not the one it was launched with.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_GATEWAY_INFO)) {
            gatewayInfo = intent.getParcelableExtra(EXTRA_GATEWAY_INFO);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_GATEWAY_INFO)) {
            gatewayInfo = savedInstanceState.getParcelable(EXTRA_GATEWAY_INFO);
        }
        // Every listener and render step dereferences gatewayInfo, so without it the screen closes
        // before any of them is set up.
        if (gatewayInfo == null) {
            finish();
            return;
        }
        titleTv.setText("详情");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyFamilyAndDelete();
            }
        });
        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name row needs the gateway's family in the local cache for the current user.
                // When it is missing, the screen closes and a failure message is posted on
                // EventBus; otherwise the nickname dialog opens.
                Long userId = UserPrefs.getInstance().getUid();
                if (mPresenter.getFamilyInfoFromLocal(userId, gatewayInfo.getFamilyId()) == null) {
                    GatewayInfoActivity.this.finish();
                    EventBus.getDefault().post(new MessageHolder("操作失败,请重试"));
                } else {
                    showNickNameDialog(gatewayInfo);
                }
            }
        });
        deviceListLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the device list filtered to this gateway's id.
                DeviceManagerActivity.startWithGateway(GatewayInfoActivity.this, "设备", gatewayInfo.gatewayId);
            }
        });
        deviceListEditLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GatewayListEditActivity.launch(GatewayInfoActivity.this, gatewayInfo);
            }
        });
        //升级
        versionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Supported models ask the presenter for OTA type 1 with the flag false, whereas
                // onCreate makes the same call with true. Other models only get a toast saying to
                // update on the host itself.
                if (GatewayUtil.isSupportedShModel(gatewayInfo.model)) {
                    mPresenter.getOTAVersion(gatewayInfo, 1, false);
                } else {
                    showToast("带屏智能主机请在主机上更新版本");
                }
            }
        });
        versionKernelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GatewayUtil.isSupportedShModel(gatewayInfo.model);
                // The kernel row always asks for OTA type 3, the same type onCreate uses for
                // unsupported models.
                mPresenter.getOTAVersion(gatewayInfo, 3, false);
            }
        });
        configNetworkLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startConfigWifi();
            }
        });
        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads the entity and the latest version info; finishRefresh must be called to
                // end the spinner.
                mPresenter.loadGatewayInfo(gatewayInfo.familyId, gatewayInfo.gatewayId, gatewayInfo.iEEE);
                mPresenter.loadLatestVersionInfo();
            }
        });
        allowRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking allow sends controlGateway with value 1, and any other check sends 0.
                // The listener fires on programmatic check changes too, so setting rbAllow or
                // rbNotAllow in code also sends a command.
                if (checkedId == R.id.rb_allow) {
                    mPresenter.controlGateway(gatewayInfo.gatewayId, 1, 1, "");
                } else {
                    mPresenter.controlGateway(gatewayInfo.gatewayId, 1, 0, "");
                }
            }
        });


        // initView sets row visibility before the text is filled in.
        initView();

        updateBasicInfo();
        updateNetworkInfo();

        // This must run after initView, because it hides the kernel row that initView may have
        // just shown, along with the device-list rows.
        if (GatewayUtil.isHy13Gateway(gatewayInfo)) {
            deviceListLl.setVisibility(View.GONE);
            deviceListEditStatus.setVisibility(View.GONE);
            deviceListEditLl.setVisibility(View.GONE);
            versionKernelLl.setVisibility(View.GONE);
        }
        // Initial data requests: latest versions, then the OTA check with the flag true (type 1
        // for supported models, 3 otherwise), then the full entity reload.
        mPresenter.loadLatestVersionInfo();
        if (GatewayUtil.isSupportedShModel(gatewayInfo.model)) {
            mPresenter.getOTAVersion(gatewayInfo, 1, true);
        } else {
            mPresenter.getOTAVersion(gatewayInfo, 3, true);
        }
        mPresenter.loadGatewayInfo(gatewayInfo.familyId, gatewayInfo.gatewayId, gatewayInfo.iEEE);

    }


    @Override
    public void onResumeUpdate() {
        // Handles events queued while the screen was paused. Each event is removed before it is
        // handled, so the next resume does not process it again.
        super.onResumeUpdate();
        // Global code 402 carries ExpiryHolder results for the sensitive-word check. A value of 1
        // or 2 shows a toast; any other value, for example 0, calls renameGateway with the stored
        // newName.
        CodedResponse codedResponse = getGlobalEvent(ProtocolCodes.CODE_402);
        if (codedResponse != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object o : codedResponse.items) {
                if (o instanceof ExpiryHolder) {
                    int resultCode = ((ExpiryHolder) o).value;
                    if (resultCode == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (resultCode == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        mPresenter.renameGateway(gatewayInfo, newName);
                    }
                }
            }
        }
        // Code 81 with this gateway's id among its Long items closes the screen. The return skips
        // the remaining codes, which stay queued.
        codedResponse = getEvent(ProtocolCodes.CODE_81);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_81);
            if (containsGatewayId(codedResponse)) {
                finish();
                return;
            }
        }
        // Code 82 applies matching status changes at once, then reloads the full entity from the
        // presenter.
        codedResponse = getEvent(ProtocolCodes.CODE_82);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_82);
            handleStatusChanged(codedResponse);
            mPresenter.loadGatewayInfo(gatewayInfo.familyId, gatewayInfo.gatewayId, gatewayInfo.iEEE);

        }

        // Code 224 carries OTA progress notifications, which update the version labels.
        codedResponse = getEvent(ProtocolCodes.CODE_224);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_224);
            handleOtaProgress(codedResponse);
        }

        // Code 80 only triggers a reload of the entity.
        codedResponse = getEvent(ProtocolCodes.CODE_80);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_80);
            mPresenter.loadGatewayInfo(gatewayInfo.familyId, gatewayInfo.gatewayId, gatewayInfo.iEEE);
        }

        // Code 83 carries whole entities that are merged into gatewayInfo field by field.
        codedResponse = getEvent(ProtocolCodes.CODE_83);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_83);
            updateGatewayFromEvent(codedResponse);
        }

        // When isEmptyEvent reports false after the removals above, the latest version info is
        // fetched again.
        if (!isEmptyEvent()) {
            mPresenter.loadLatestVersionInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current, possibly changed, entity under the key that onCreate reads back.
        if (gatewayInfo != null) {
            outState.putParcelable(EXTRA_GATEWAY_INFO, gatewayInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @AfterPermissionGranted(REQUEST_CODE_WIFI_PERMISSION)
    public void requestStartConfigWiFiToWiFi() {
        // The permission set depends on the API level. Above P (API 29 and up) it needs Wi-Fi
        // state plus coarse and fine location; from O through P it needs Wi-Fi state and coarse
        // location; below O only Wi-Fi state. For example, API 28 takes the middle branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            // With all permissions held, the Wi-Fi setup screen opens now. Otherwise the request
            // shows a rationale, and the annotation calls this method again once the user grants
            // them.
            if (EasyPermissions.hasPermissions(this, perms)) {
                GatewayConfigWifiActivity.launch(this, gatewayInfo);
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, perms);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (EasyPermissions.hasPermissions(this, perms)) {
                GatewayConfigWifiActivity.launch(this, gatewayInfo);
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_location_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, perms);
            }
        } else {
            String[] perms = {Manifest.permission.ACCESS_WIFI_STATE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                GatewayConfigWifiActivity.launch(this, gatewayInfo);
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(this, getString(R.string.hy_no_wifi_permission_desc),
                        REQUEST_CODE_WIFI_PERMISSION, perms);
            }
        }
    }


    /**
     * 根据gatewayId判断是否是当前页面显示的网关
     */
    private boolean containsGatewayId(CodedResponse codedResponse) {
        // Items can be of mixed types; only Long items are compared with this gateway's id, and
        // the first match returns true.
        for (Object o : codedResponse.items) {
            if (o instanceof Long) {
                if ((Long) o == gatewayInfo.gatewayId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleStatusChanged(CodedResponse codedResponse) {
        // For each GatewayStatusChangedNotification whose getStatus is 1 and whose getTimestamp
        // equals this gateway's id, its code becomes the entity's status and the network rows are
        // redrawn.
        int size = codedResponse.items.size();
        for (int i = 0; i < size; i++) {
            Object o = codedResponse.items.get(i);
            if (o instanceof GatewayStatusChangedNotification) {
                GatewayStatusChangedNotification statusChangedNotification = (GatewayStatusChangedNotification) o;
                if (statusChangedNotification.getStatus() == 1 && statusChangedNotification.getTimestamp() == gatewayInfo.getGatewayId()) {
                    gatewayInfo.setStatus(statusChangedNotification.getCode());
                    updateNetworkInfo();
                }
            }
        }
    }

    /**
     * Turns upgrade status codes into a label for the version row. For example, status 1 with
     * progress 45 yields the downloading text followed by 45%. Codes 0 to 5 map to fixed texts,
     * and an unlisted code such as 8 writes an empty string to the label.
     */
    private void handleOtaProgress(CodedResponse codedResponse) {
        int size = codedResponse.items.size();
        for (int index = 0; index < size; index++) {
            Object object = codedResponse.items.get(index);
            if (object instanceof OTAUpgradeProgressChangedNotification) {
                OTAUpgradeProgressChangedNotification progressChangedNotification = (OTAUpgradeProgressChangedNotification) object;
                if (gatewayInfo.getGatewayId() == progressChangedNotification.getGatewayId()) {
                    String updateDisplay = "";
                    if (progressChangedNotification.getUpgradeStatus() == 0) { //下载开始
                        updateDisplay = "开始下载";
                    } else if (progressChangedNotification.getUpgradeStatus() == 1) {//下载中
                        updateDisplay = "正在下载" + progressChangedNotification.getProgress() + "%";
                    } else if (progressChangedNotification.getUpgradeStatus() == 2) {//下载完成
                        updateDisplay = "下载完成";
                    } else if (progressChangedNotification.getUpgradeStatus() == 3) {//升级中
                        updateDisplay = "正在升级";
                    } else if (progressChangedNotification.getUpgradeStatus() == 4) {//升级完成
                        updateDisplay = "升级完成";
                    } else if (progressChangedNotification.getUpgradeStatus() == 5) {//重启中
                        updateDisplay = "正在重启";
                    } else if (progressChangedNotification.getUpgradeStatus() == 7) {//失败，升级失败刷新当前版本
                        // Failure clears the stored label and restores the stored version on the
                        // row for this model. The continue skips the shared assignment below, so
                        // the cleared value is not overwritten.
                        gatewayInfo.mUpdateDisplay = null;
                        if (GatewayUtil.isSupportedShModel(gatewayInfo.model)) {
                            versionTv.setText(gatewayInfo.swVersion);
                        } else {
                            versionKernelTv.setText(gatewayInfo.kernelVersion);
                        }
                        showTipDialog("升级失败");
                        continue;
                    } else if (progressChangedNotification.getUpgradeStatus() == 6) {//升级成功，显示新版本
                        if (GatewayUtil.isSupportedShModel(gatewayInfo.model)) {
                            // On success the two model strings compared here take the SH01
                            // version, other isNotShaModel models take SH00, and the rest take
                            // SHA0, each prefixed with v. Without version data it falls back to
                            // swVersion with no prefix.
                            updateDisplay = gatewayVersionInfo != null ? (gatewayInfo.model.equals("H202-UK-SH01") || gatewayInfo.model.equals("H202-UK-SH02") ? "v" + gatewayVersionInfo.getH202UKSH01_ver() : (GatewayUtil.isNotShaModel(gatewayInfo.model) ? "v" + (gatewayVersionInfo.getH202UKSH00_ver()) : "v" + gatewayVersionInfo.getH202UKSHA0_ver())) : gatewayInfo.swVersion;
                        } else {
                            updateDisplay = gatewayVersionInfo != null ? "v" + gatewayVersionInfo.getApp_kernel_ver() : gatewayInfo.kernelVersion;
                        }
                        showToast("升级成功");
                    }
                    // Keeping the label on the entity lets updateBasicInfo show it again on later
                    // redraws for supported models.
                    gatewayInfo.mUpdateDisplay = updateDisplay;
                    Log.i("info", gatewayInfo.mUpdateDisplay + "-----" + GatewayUtil.isSupportedShModel(gatewayInfo.model));
                    // The label goes to the same row that updateBasicInfo uses for version text on
                    // this kind of model.
                    if (GatewayUtil.isSupportedShModel(gatewayInfo.model)) {
                        versionTv.setText(gatewayInfo.mUpdateDisplay);
                    } else {
                        versionKernelTv.setText(gatewayInfo.mUpdateDisplay);
                    }
                }
            }
        }
    }

    /**
     * 显示删除确认
     */
    public void showDeleteConfirm(final GatewayInfoEntity gateway) {
        // Only the first show builds the dialog. The text and listeners are applied on each call,
        // so the OK listener deletes the gateway passed to this latest call.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType31);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        deleteDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteDialog.getMsgTv().setText("删除智能主机会对产品的使用产生影响，是否决定继续删除智能主机？");
        deleteDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteDialog.getOkTv().setText(R.string.hy_ok);
        deleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                mPresenter.deleteGateway(gateway);
            }
        });
        deleteDialog.show();
    }


    /**
     * 显示重命名对话框
     */
    public void showRenameDialog(final GatewayInfoEntity gateway) {
        // The emoji filters and length watcher are attached only when the dialog is first built,
        // so repeated shows never stack extra watchers.
        if (renameDialog == null) {
            renameDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType33);
            renameDialog.setCancelable(true);
            renameDialog.setCanceledOnTouchOutside(true);
            renameDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter()
                    .addCondition(new Emoji2InputCondition() {
                        @Override
                        public void onFiltered() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
                    .addCondition(new Emoji1InputCondition() {
                        @Override
                        public void onFiltered() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
            });
            // Limit of 32 as measured by LengthLimitWatcher. When input goes over, the field is
            // reset to the after value and the cursor is moved to the end.
            renameDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onOverLimit(String before, String after) {
                    renameDialog.getValueTv().setText(after);
                    renameDialog.getValueTv().setSelection(renameDialog.getValueTv().length());
                }

                @Override
                public void onWithinLimit(String before, String after) {

                }
            }));
        }
        renameDialog.getTitleTv().setText(R.string.hy_gateway_rename);
        renameDialog.getValueTv().setHint(R.string.hy_please_entry_gateway_name);
        // Prefills the current name with the cursor placed at its end.
        renameDialog.getValueTv().setText(gateway.getName());
        renameDialog.getValueTv().setSelection(renameDialog.getValueTv().length());
        renameDialog.getCancelTv().setText(R.string.hy_cancel);
        renameDialog.getSureTv().setText(R.string.hy_ok);
        renameDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });
        renameDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
                // The trimmed name is saved to newName before the checks, so the 402 path in
                // onResumeUpdate can reuse it. An empty name prompts for input, a name flagged by
                // SensitiveWordUtil shows a toast, and otherwise the rename uses the gatewayInfo
                // field rather than the gateway argument.
                newName = renameDialog.getValueTv().getText().toString().trim();
                if (newName.length() > 0) {
                    //检查关键字
                    if (SensitiveWordUtil.containsSensitiveWord(newName)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        mPresenter.renameGateway(gatewayInfo, newName);
                    }
                } else {
                    showToast("请输入智能主机名称");
                }
            }
        });
        renameDialog.show();
    }


    /**
     * 显示升级确认
     */
    public void showUpgradeConfirm(final GatewayInfoEntity gateway, final int updateType, final OTAVersionData otaVersionData) {
        // Built once and reused. OK forwards the updateType and otaVersionData from this call to
        // updateGatewayVersion.
        if (upgradeDialog == null) {
            upgradeDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType32);
            upgradeDialog.setCancelable(true);
            upgradeDialog.setCanceledOnTouchOutside(true);
        }
        upgradeDialog.getTitleTv().setText(R.string.hy_prompt);
        upgradeDialog.getMsgTv().setText("升级过程中，手机APP将不能控制该智能主机所关联的设备，确定开始升级？");
        upgradeDialog.getCancelTv().setText(R.string.hy_cancel);
        upgradeDialog.getOkTv().setText(R.string.hy_ok);
        upgradeDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeDialog.dismiss();
            }
        });
        upgradeDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upgradeDialog.dismiss();
                mPresenter.updateGatewayVersion(gateway, updateType, otaVersionData);
            }
        });
        upgradeDialog.show();
    }

    /**
     * Copies fields from each entity with a matching gatewayId. mUpdateDisplay is not copied, so
     * an OTA label survives the merge.
     */
    private void updateGatewayFromEvent(CodedResponse codedResponse) {
        int size = codedResponse.items.size();
        for (int i = 0; i < size; i++) {
            Object object = codedResponse.items.get(i);
            if (!(object instanceof GatewayInfoEntity)) {
                continue;
            }
            GatewayInfoEntity gatewayInfoEntity = (GatewayInfoEntity) object;
            if (gatewayInfoEntity.gatewayId == gatewayInfo.gatewayId) {
                gatewayInfo.iEEE = gatewayInfoEntity.iEEE;
                gatewayInfo.iEEEEx = gatewayInfoEntity.iEEEEx;
                gatewayInfo.channel = gatewayInfoEntity.channel;
                gatewayInfo.channelEx = gatewayInfoEntity.channelEx;
                gatewayInfo.panid = gatewayInfoEntity.panid;
                gatewayInfo.panidEx_ = gatewayInfoEntity.panidEx_;
                gatewayInfo.shortaddr = gatewayInfoEntity.shortaddr;
                gatewayInfo.shortaddrEx = gatewayInfoEntity.shortaddrEx;
                gatewayInfo.mfd = gatewayInfoEntity.mfd;
                gatewayInfo.protocol = gatewayInfoEntity.protocol;
                gatewayInfo.model = gatewayInfoEntity.model;
                gatewayInfo.serial = gatewayInfoEntity.serial;
                gatewayInfo.swVersion = gatewayInfoEntity.swVersion;
                gatewayInfo.hwVersion = gatewayInfoEntity.hwVersion;
                gatewayInfo.language = gatewayInfoEntity.language;
                gatewayInfo.timeZone = gatewayInfoEntity.timeZone;
                gatewayInfo.roomId = gatewayInfoEntity.roomId;
                gatewayInfo.name = gatewayInfoEntity.name;
                gatewayInfo.deviceCount = gatewayInfoEntity.deviceCount;
                gatewayInfo.status = gatewayInfoEntity.status;
                gatewayInfo.namespace = gatewayInfoEntity.namespace;
                gatewayInfo.dbVersion = gatewayInfoEntity.dbVersion;
                gatewayInfo.created = gatewayInfoEntity.created;
                gatewayInfo.updated = gatewayInfoEntity.updated;
                gatewayInfo.kernelVersion = gatewayInfoEntity.kernelVersion;
                // netInfos is replaced only when the incoming map is non-null, so the old network
                // values stay otherwise; extra is always cleared and refilled.
                if (gatewayInfoEntity.netInfos != null) {
                    gatewayInfo.netInfos.clear();
                    gatewayInfo.netInfos.putAll(gatewayInfoEntity.netInfos);
                }
                gatewayInfo.extra.clear();
                gatewayInfo.extra.putAll(gatewayInfoEntity.extra);
                // Redraws both sections after the merge, since the model, name, versions and
                // status may all have changed.
                updateBasicInfo();
                updateNetworkInfo();
            }
        }
    }

    public void setKernelRedPointVisible(boolean visible) {
        // Visible shows the kernel row's update marker, and false removes it from layout with
        // GONE.
        versionKernelRedPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public GatewayInfoPresenter createPresenter() {
        // The presenter is given this activity as its view.
        return new GatewayInfoPresenter(this);
    }

    public void setVersionRedPointVisible(boolean visible) {
        versionRedPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showTipDialog(String msg) {
        // Built once. The message is centred and set on every call, and only the OK button
        // dismisses it apart from cancel and outside touch.
        if (tipDialog == null) {
            tipDialog = new TipDialog(this, DialogTypeConstant.dialogType34);
            tipDialog.setCancelable(true);
            tipDialog.setCanceledOnTouchOutside(true);
        }
        tipDialog.getTitleTv().setText(R.string.hy_prompt);
        tipDialog.getMsgTv().setText(msg);
        tipDialog.getMsgTv().setGravity(Gravity.CENTER);
        tipDialog.getOkTv().setText(R.string.hy_ok);
        tipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    public void setGatewayVersionInfo(GatewayVersionInfoResult result) {
        // Read by handleOtaProgress when status 6 arrives to pick the new version string.
        this.gatewayVersionInfo = result;
    }

    public static void launch(Activity activity, GatewayInfoEntity gatewayInfo) {
        Intent intent = new Intent(activity, GatewayInfoActivity.class);
        // The entity is parcelled under the key that onCreate reads back.
        intent.putExtra(EXTRA_GATEWAY_INFO, gatewayInfo);
        activity.startActivity(intent);
    }
    public void showNickNameDialog(final GatewayInfoEntity gateway) {
        if (nickNameModifyDialog == null) {
            nickNameModifyDialog = new NickNameModifyDialog(this, DialogTypeConstant.dialogType94);
            nickNameModifyDialog.setCancelable(true);
            nickNameModifyDialog.setCanceledOnTouchOutside(true);
        }
        // Unlike the rename dialog, filters and the length watcher are set each time this dialog
        // is shown; the watcher from the previous open is removed first.
        nickNameModifyDialog.getNameEt().setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onFiltered() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onFiltered() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        // Detaches the watcher from the previous show so only one length check, and one out-length
        // hint toggle, runs on the field.
        nickNameModifyDialog.getNameEt().removeTextChangedListener(nickNameWatcher);
        nickNameModifyDialog.getNameEt().addTextChangedListener(nickNameWatcher = new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String before, String after) {
                nickNameModifyDialog.getNameEt().setText(after);
                nickNameModifyDialog.getNameEt().setSelection(nickNameModifyDialog.getNameEt().length());
                // Over the limit, the text is cut to the after value and the out-length hint
                // appears; back within the limit, the hint hides again.
                nickNameModifyDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithinLimit(String before, String after) {
                nickNameModifyDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));

        nickNameModifyDialog.getTitleTv().setText("主机名称");
        nickNameModifyDialog.getNameEt().setHint(R.string.hy_please_entry_gateway_name);
        // The name is set after the watcher is attached, so the prefilled name passes through the
        // new watcher and sets the hint state.
        nickNameModifyDialog.getNameEt().setText(gateway.getName());

        nickNameModifyDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear icon only empties the field; the watcher then hides the out-length
                // hint.
                nickNameModifyDialog.getNameEt().setText("");
            }
        });
        nickNameModifyDialog.getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameModifyDialog.dismiss();
            }
        });
        nickNameModifyDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickNameModifyDialog.dismiss();
                // Follows the same submit rules as the rename dialog: store the trimmed name,
                // reject empty or sensitive names, then rename gatewayInfo.
                newName = nickNameModifyDialog.getNameEt().getText().toString().trim();
                if (newName.length() > 0) {
                    //检查关键字
                    if (SensitiveWordUtil.containsSensitiveWord(newName)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        mPresenter.renameGateway(gatewayInfo, newName);
                    }
                } else {
                    showToast("请输入智能主机名称");
                }
            }
        });
        nickNameModifyDialog.show();
    }


    private void verifyFamilyAndDelete() {
        Long userId = UserPrefs.getInstance().getUid();
        // If the family is missing from the local cache, the screen simply closes, without the
        // failure message that the name row posts.
        if (mPresenter.getFamilyInfoFromLocal(userId, gatewayInfo.getFamilyId()) == null) {
            finish();
        } else {
            showDeleteConfirm(gatewayInfo);
        }
    }


    /**
     * Static accessors let code outside the activity read newName and the nickname dialog;
     * setNewName returns the value it assigns.
     */
    public static String getNewName(GatewayInfoActivity activity) {
        return activity.newName;
    }

    public static NickNameModifyDialog getNickNameDialog(GatewayInfoActivity activity) {
        return activity.nickNameModifyDialog;
    }

    public static String setNewName(GatewayInfoActivity activity , String s) {
        return  activity.newName = s;
    }

}

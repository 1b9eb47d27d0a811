/*
 * Shows gateways in two RecyclerViews, in one of three modes set by the launch intent: plain
 * browsing, handing a result back to CaptureActivity, or choosing a gateway to bind a device to.
 * The second list is the one addGateway fills with gateways that GatewayUtil.isHy13Gateway
 * accepts. onCreate reads the mode and device, builds both adapters over the activity's own lists
 * and asks GatewayListPresenter to load. The public updateLists, updateVersionInfo and show*
 * methods put results on screen. On each onResumeUpdate, events queued under ProtocolCodes are
 * taken one code at a time and applied in place to the shared lists, with a full reload as
 * fallback.
 */
package com.valrerix.smarthome.ui.gateway;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.http.response.GatewayVersionInfoResult;
import com.valrerix.smarthome.presenter.gateway.GatewayListPresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeProgressChangedNotification;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.divider.GatewayListDividerDecoration;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.GatewayUtil;

import app.text.pinyin.util.PinyinUtils;
import com.valrerix.smarthome.R;
import app.ui.adapter.GatewayListAdapter;
import app.event.DeviceDelUpdatedEvent;
import app.model.group.GatewayItem;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GatewayListActivity extends AuthBaseActivity<GatewayListPresenter> {

    /**
     * Key used both for the intent extra and for the saved-state Bundle entry that carry the
     * DeviceInfoEntity; viewTypeKey does the same for the mode.
     */
    public static final String deviceInfoKey = "device_info_key";
    public static final String viewTypeKey = "view_type";

    // 显示类型 1:默认界面, 2:将结果返回给扫码页面, 3:绑定主机
    public static final int viewTypeDefault = 1;
    /**
     * In result mode the back button and onBackPressed both call CaptureActivity.setResult with
     * true before finishing, while the add-gateway path passes false.
     */
    public static final int viewTypeForResult = 2;
    /**
     * Bind mode retitles the page, hides the add-gateway row, and makes row clicks do nothing
     * instead of opening GatewayInfoActivity.
     */
    public static final int viewTypeBindHost = 3;

    public static final int requestCodeCamera = 101;

    /**
     * Device the page works for. In bind mode the chosen gateway is bound to it, and its gatewayId
     * decides which added gateway starts selected. The launch helpers for the other modes pass a
     * new entity with gatewayId -1.
     */
    public DeviceInfoEntity deviceInfo;

    public ImageButton backButton;
    public TextView titleView;
    public TextView moreView;
    public RecyclerView gatewayLv;
    public GatewayListAdapter gatewayAdapter;
    public RecyclerView subGatewayLv;
    public GatewayListAdapter subGatewayAdapter;
    public LinearLayout abnormalRootLl;
    public ImageView tipIv;
    public TextView tipTv;
    public LinearLayout addGatewayLl;
    public TextView musicTv;

    /**
     * Lists owned by the activity and handed to the adapters in onCreate. Every update clears,
     * refills or edits them in place and never assigns new lists, so the adapters keep the same
     * list objects.
     */
    public List<GatewayItem> gatewayList = new ArrayList<>();
    public List<GatewayItem> subGatewayList = new ArrayList<>();

    public ConfirmDialog bindDialog;

    /**
     * 显示类型 1:默认界面, 2:将结果返回给扫码页面, 3:绑定主机
     */
    public int viewType = viewTypeDefault;

    public ConfirmDialog upgradeDialog;                     // 有一个或者多个网关的版本太低时弹窗，提示用户升级

    /**
     * Latest version data from updateVersionInfo, null until then. It is read by
     * showUpgradeDialog, findGatewaysNeedingUpgrade and the stage 6 branch of handleOtaProgress.
     */
    public GatewayVersionInfoResult versionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first and saved state second, so after recreation the saved values win.
        // For example, an intent with view_type 1 and a Bundle holding 3 leaves viewType at 3.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(viewTypeKey)) {
                viewType = intent.getIntExtra(viewTypeKey, viewTypeDefault);
            }
            if (intent.hasExtra(deviceInfoKey)) {
                deviceInfo = intent.getParcelableExtra(deviceInfoKey);
            }
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(viewTypeKey)) {
                viewType = savedInstanceState.getInt(viewTypeKey, viewTypeDefault);
            }
            if (savedInstanceState.containsKey(deviceInfoKey)) {
                deviceInfo = savedInstanceState.getParcelable(deviceInfoKey);
            }
        }
        // initView must run after viewType is settled, because it picks the title and the add-row
        // visibility from it. It must also run before the listeners below, which use the views it
        // finds.
        setContentView(R.layout.hy_activity_gateway_list);
        initStatusBarColor();
        initView();

        backButton.setOnClickListener(
                v -> {
                    // In result mode CaptureActivity.setResult is called with true before
                    // finishing; the other modes just finish.
                    if (viewType == viewTypeForResult) {
                        CaptureActivity.setResult(GatewayListActivity.this, true);
                    }
                    finish();
                });

        gatewayAdapter = new GatewayListAdapter(this, gatewayList, viewType);
        gatewayAdapter.setClickListener(
                (parent, view, position) -> {
                    // Positions outside the adapter's range and rows with no gateway are ignored,
                    // and bind mode never opens the detail page.
                    if (position < 0 || position >= parent.getItemCount()) {
                        return;
                    }
                    GatewayItem item = gatewayAdapter.getGateway(position);
                    if (item == null) {
                        return;
                    }
                    if (viewType == GatewayListActivity.viewTypeBindHost) {
                        return;
                    }
                    GatewayInfoActivity.launch(this, item.gateway);
                });

        // Same click handling as the main list, but reading rows from subGatewayAdapter.
        subGatewayAdapter = new GatewayListAdapter(this, subGatewayList, viewType);
        subGatewayAdapter.setClickListener(
                (parent, view, position) -> {
                    if (position < 0 || position >= parent.getItemCount()) {
                        return;
                    }
                    GatewayItem item = subGatewayAdapter.getGateway(position);
                    if (item == null) {
                        return;
                    }
                    if (viewType == GatewayListActivity.viewTypeBindHost) {
                        return;
                    }
                    GatewayInfoActivity.launch(this, item.gateway);
                });

        addGatewayLl.setOnClickListener(v -> openScanQrCodeActivity());
        // Both lists get the same divider decoration, built from the hy_lay_dp_16 dimension with a
        // transparent colour, plus a vertical LinearLayoutManager.
        gatewayLv.addItemDecoration(new GatewayListDividerDecoration(this, R.dimen.hy_lay_dp_16, android.R.color.transparent));
        gatewayLv.setLayoutManager(new LinearLayoutManager(this));
        gatewayLv.setAdapter(gatewayAdapter);
        subGatewayLv.addItemDecoration(new GatewayListDividerDecoration(this, R.dimen.hy_lay_dp_16, android.R.color.transparent));
        subGatewayLv.setLayoutManager(new LinearLayoutManager(this));
        subGatewayLv.setAdapter(subGatewayAdapter);

        // The first load starts only after both adapters are attached to their RecyclerViews.
        mPresenter.loadGateways(viewType, deviceInfo);
    }

    @Override
    public GatewayListPresenter createPresenter() {
        return new GatewayListPresenter(this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new intent so getIntent returns it. onCreate does not run again, so
        // viewType and deviceInfo keep their earlier values.
        setIntent(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // 处理设备更新事件
        CodedResponse deviceIdEvent = getEvent(ProtocolCodes.MSG_38);
        if (deviceIdEvent != null) {
            removeEvent(ProtocolCodes.MSG_38);
            handleDeviceIdEvent(deviceIdEvent);
        }

        CodedResponse busEvent = getEvent(ProtocolCodes.MSG_40);
        if (busEvent != null) {
            removeEvent(ProtocolCodes.MSG_40);
            handleDeviceInfoChanged(busEvent);
        }

        // 处理删除设备事件
        CodedResponse deviceDelEvent = getEvent(ProtocolCodes.MSG_36);
        if (deviceDelEvent != null) {
            removeEvent(ProtocolCodes.MSG_36);

            // Only DeviceDelUpdatedEvent items are checked, and deviceInfo must be non-null here.
            for (Object obj : deviceDelEvent.items) {
                if (obj instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent delEvent = (DeviceDelUpdatedEvent) obj;
                    // When the deleted device is the one this page serves, the page closes and the
                    // return skips the remaining event codes and the sort.
                    if (deviceInfo.deviceId == delEvent.deviceId) {
                        finish();
                        return;
                    }
                }
            }
        }

        // 主机已添加
        CodedResponse addedEvent = getEvent(ProtocolCodes.MSG_84);
        if (addedEvent != null) {
            removeEvent(ProtocolCodes.MSG_84);
            handleGatewayAdded(addedEvent);
        }

        // 网关状态变化事件
        CodedResponse gatewayStatusChangedEvent = getEvent(ProtocolCodes.MSG_82);
        if (gatewayStatusChangedEvent != null) {
            removeEvent(ProtocolCodes.MSG_82);
            handleGatewayStatusChanged(gatewayStatusChangedEvent);
        }

        CodedResponse otaProgressChangedEvent = getEvent(ProtocolCodes.MSG_224);
        if (otaProgressChangedEvent != null) {
            removeEvent(ProtocolCodes.MSG_224);
            handleOtaProgress(otaProgressChangedEvent);
        }

        // A MSG_80 event carries nothing that is read here; it only triggers a full reload.
        if (getEvent(ProtocolCodes.MSG_80) != null) {
            removeEvent(ProtocolCodes.MSG_80);
            mPresenter.loadGateways(viewType, deviceInfo);
        }

        CodedResponse gwRemovedEvent = getEvent(ProtocolCodes.MSG_81);
        if (gwRemovedEvent != null) {
            removeEvent(ProtocolCodes.MSG_81);
            handleGatewayRemoved(gwRemovedEvent);
        }

        CodedResponse gatewayInfoChangedEvent = getEvent(ProtocolCodes.MSG_83);
        if (gatewayInfoChangedEvent != null) {
            removeEvent(ProtocolCodes.MSG_83);
            handleGatewayInfoChanged(gatewayInfoChangedEvent);
        }

        // If isEmptyEvent() still reports queued events after the handlers above, the whole list
        // is reloaded instead of patched.
        if (!isEmptyEvent()) {
            // 更新当前主机列表
            mPresenter.loadGateways(viewType, deviceInfo);
        }

        // Sorting runs on every resume and covers gatewayList only; subGatewayList keeps its
        // order.
        sortGateways(gatewayList);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Mode and device are written before super, so they come back in onCreate's
        // savedInstanceState.
        outState.putInt(viewTypeKey, viewType);
        outState.putParcelable(deviceInfoKey, deviceInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Result mode mirrors the back button, so CaptureActivity receives a result with true; the
        // other modes use the default back handling.
        if (viewType == viewTypeForResult) {
            CaptureActivity.setResult(GatewayListActivity.this, true);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreView = (TextView) findViewById(R.id.more_btn);
        gatewayLv = (RecyclerView) findViewById(R.id.listView);
        subGatewayLv = (RecyclerView) findViewById(R.id.listView1);
        abnormalRootLl = (LinearLayout) findViewById(R.id.abnormal_root_ll);
        tipIv = (ImageView) findViewById(R.id.tip_iv);
        tipTv = (TextView) findViewById(R.id.tip_tv);
        addGatewayLl = (LinearLayout) findViewById(R.id.add_gateway_ll);
        musicTv = (TextView) findViewById(R.id.music_tv);

        // The more button is never shown on this page; the title and the add row depend on whether
        // viewType is bind mode.
        moreView.setVisibility(View.GONE);
        if (viewType == viewTypeBindHost) {
            titleView.setText("绑定主机");
        } else {
            titleView.setText(R.string.hy_gateway_list);
        }
        if (viewType == viewTypeBindHost) {
            addGatewayLl.setVisibility(View.GONE);
        } else {
            addGatewayLl.setVisibility(View.VISIBLE);
        }
    }

    public void setEnabledFlag(boolean enabled) {
    }

    // 暂无数据
    public void showNoData() {
        gatewayLv.setVisibility(View.GONE);
        subGatewayLv.setVisibility(View.GONE);
        gatewayList.clear();
        gatewayAdapter.notifyDataSetChanged();

        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(null);
        tipIv.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipTv.setText(R.string.hy_no_data_gateway);
    }

    // 通知刷新网关列表
    public void refreshGatewayList() {
        // Only the main adapter is notified; subGatewayAdapter is left as is.
        gatewayAdapter.notifyDataSetChanged();
    }

    // 展示网关升级对话框
    public void showUpgradeDialog() {
        // The dialog is built once and reused; the back key cancels it but a tap outside does not.
        // Texts and listeners are set again on each call, so the version shown comes from the
        // current versionInfo.
        if (upgradeDialog == null) {
            upgradeDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType81);
            upgradeDialog.setCancelable(true);
            upgradeDialog.setCanceledOnTouchOutside(false);
        }

        upgradeDialog.getTitleTv().setText("升级提示");
        // versionInfo must be non-null here, so updateVersionInfo has to run before this dialog is
        // shown.
        upgradeDialog.getMsgTv().setText("发现主机版本太低，请将主机尽快更新到最新版本(" + versionInfo.getH202UKSH00_ver() + ")");
        upgradeDialog.getCancelTv().setText("下次再说");
        upgradeDialog.getOkTv().setText("立即升级");
        upgradeDialog.getCancelTv().setOnClickListener(view -> upgradeDialog.dismiss());
        // Confirm dismisses first, then starts upgrades for every gateway that
        // findGatewaysNeedingUpgrade returns at that moment.
        upgradeDialog.getOkTv().setOnClickListener(view -> {
            upgradeDialog.dismiss();

            // 升级需要升级的主机
            upgradeAllGateways();
        });
        upgradeDialog.show();
    }

    // 升级所有需要升级的网关
    public void upgradeAllGateways() {

        // One presenter upgrade request is sent per gateway, all with the same versionInfo; an
        // empty result sends nothing.
        List<GatewayInfoEntity> needUpgradeGWs = findGatewaysNeedingUpgrade();
        for (int ii = 0; ii < needUpgradeGWs.size(); ii++) {
            GatewayInfoEntity item = needUpgradeGWs.get(ii);
            mPresenter.upgradeGateway(versionInfo, item);
        }
    }

    // 查找需要升级的网关
    public List<GatewayInfoEntity> findGatewaysNeedingUpgrade() {

        // Two thresholds are parsed from versionInfo: one for models GatewayUtil.isNotShaModel
        // accepts, and one for the rest, which must also pass isSupportedShModel. A null threshold
        // means no gateway of that kind qualifies. A gateway qualifies when its parsed swVersion
        // is below its threshold, it is not already updating, and its status is above 0. Only
        // gatewayList is scanned.
        Integer sh00Ver = GatewayUtil.parseModelNumber(versionInfo.getH202UKSH00_checkver());
        Integer shaVer = GatewayUtil.parseModelNumber(versionInfo.getH202UKSHA0_checkver());
        List<GatewayInfoEntity> needUpgradeGWs = new ArrayList<>();
        for (int ii = 0; ii < gatewayList.size(); ii++) {
            GatewayItem item = gatewayList.get(ii);

            boolean isGWSupported = GatewayUtil.isSupportedShModel(item.gateway.model);
            // For example, if the threshold parses to 5 and a non-Sha gateway parses to 3 with
            // status 1 and isUpdateing false, it is added. With status 0, or with a swVersion that
            // parses to null, it is skipped.
            Integer curVersion = GatewayUtil.parseModelNumber(item.gateway.swVersion);
            if (curVersion == null) {
                continue;
            }

            if (GatewayUtil.isNotShaModel(item.gateway.model)) {
                if (sh00Ver != null && curVersion < sh00Ver) {
                    if (!item.gateway.isUpdateing && item.gateway.status > 0) {
                        needUpgradeGWs.add(item.gateway);
                    }
                }
            } else {
                if (shaVer != null && curVersion < shaVer && isGWSupported) {
                    if (!item.gateway.isUpdateing && item.gateway.status > 0) {
                        needUpgradeGWs.add(item.gateway);
                    }
                }
            }
        }
        return needUpgradeGWs;
    }

    /**
     * Load failure: lists are hidden and the main list emptied as in showNoData, but tapping the
     * tip panel calls loadGateways again with the same mode and device.
     */
    public void showLoadError() {
        gatewayLv.setVisibility(View.GONE);
        subGatewayLv.setVisibility(View.GONE);
        gatewayList.clear();
        gatewayAdapter.notifyDataSetChanged();

        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(
                view -> mPresenter.loadGateways(viewType, deviceInfo));
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_failure);
    }

    /**
     * The timeout state differs from showLoadError only in the tip text; tapping the panel also
     * retries.
     */
    public void showLoadTimeout() {
        gatewayLv.setVisibility(View.GONE);
        subGatewayLv.setVisibility(View.GONE);
        gatewayList.clear();
        gatewayAdapter.notifyDataSetChanged();

        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(
                view -> mPresenter.loadGateways(viewType, deviceInfo));
        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_load_data_out_time);
    }

    /**
     * Network error state: same layout and retry tap as the other failure states, with the
     * network-abnormal text.
     */
    public void showNetworkError() {
        gatewayLv.setVisibility(View.GONE);
        subGatewayLv.setVisibility(View.GONE);
        gatewayList.clear();
        gatewayAdapter.notifyDataSetChanged();

        abnormalRootLl.setVisibility(View.VISIBLE);
        abnormalRootLl.setOnClickListener(
                view -> mPresenter.loadGateways(viewType, deviceInfo));

        tipIv.setImageResource(R.drawable.hy_tint_common_load_abnormal_icon);
        tipTv.setText(R.string.hy_net_work_abnormal);
    }

    /**
     * The dialog is created lazily and reused. The OK listener is rebound on every call, so it
     * binds deviceInfo to the gateway of the item passed most recently. Cancel and an outside tap
     * only close it.
     */
    public void showBindConfirm(GatewayItem item) {
        if (bindDialog == null) {
            bindDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType34);
            bindDialog.setCancelable(true);
            bindDialog.setCanceledOnTouchOutside(true);
        }

        bindDialog.getTitleTv().setText(R.string.hy_prompt);
        bindDialog.getMsgTv().setText("绑定成功后设备将不会被其他主机加入，确定绑定主机(智能网关)？");
        bindDialog.getMsgTv().setGravity(Gravity.CENTER);
        bindDialog.getCancelTv().setText(R.string.hy_cancel);
        bindDialog.getOkTv().setText(R.string.hy_ok);
        bindDialog.getCancelTv().setOnClickListener(view -> bindDialog.dismiss());
        bindDialog.getOkTv().setOnClickListener(
                view -> {
                    bindDialog.dismiss();
                    // bindDevice receives the stored deviceInfo and the chosen gateway's id.
                    mPresenter.bindDevice(deviceInfo, item.gateway.gatewayId);
                });
        bindDialog.show();
    }

    /**
     * EasyPermissions runs this again after the camera grant for requestCodeCamera. With the
     * permission, result mode reports false to CaptureActivity and closes, default mode opens
     * CaptureActivity, and bind mode does nothing. Without it, the permission is requested with
     * hy_no_camera_permission_desc as the rationale.
     */
    @AfterPermissionGranted(requestCodeCamera)
    public void openScanQrCodeActivity() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (viewType == GatewayListActivity.viewTypeForResult) {
                CaptureActivity.setResult(this, false);
                finish();
            } else if (viewType == GatewayListActivity.viewTypeDefault) {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivity(intent);
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_camera_permission_desc),
                    requestCodeCamera, perms);
        }
    }

    /**
     * sub1List feeds the main list and sub2List the second one, and neither may be null. If both
     * are empty, the no-data state is shown and musicTv is hidden. Otherwise the tip panel is
     * hidden, both lists are refilled in place and shown, and musicTv is visible only when
     * sub2List has items. For example, sizes 2 and 0 give two main rows, an empty second list and
     * no musicTv.
     */
    public void updateLists(List<GatewayItem> sub1List, List<GatewayItem> sub2List) {
        if (sub1List.isEmpty() && sub2List.isEmpty()) {
            showNoData();
            musicTv.setVisibility(View.GONE);
        } else {
            abnormalRootLl.setVisibility(View.GONE);
            gatewayList.clear();
            gatewayList.addAll(sub1List);
            gatewayAdapter.notifyDataSetChanged();
            gatewayLv.setVisibility(View.VISIBLE);

            if (sub2List.size() == 0) {
                musicTv.setVisibility(View.GONE);
            } else {
                musicTv.setVisibility(View.VISIBLE);
            }

            subGatewayList.clear();
            subGatewayList.addAll(sub2List);
            subGatewayAdapter.notifyDataSetChanged();
            subGatewayLv.setVisibility(View.VISIBLE);

            // 排序
            sortGateways(gatewayList);
        }
    }

    // 更新版本信息
    public void updateVersionInfo(GatewayVersionInfoResult versionInfo) {
        // Stored for the upgrade and OTA logic, and the same object is passed to both adapters.
        this.versionInfo = versionInfo;
        gatewayAdapter.setVersionInfo(this.versionInfo);
        subGatewayAdapter.setVersionInfo(this.versionInfo);
    }

    /**
     * 处理设备更新事件
     */
    private void handleDeviceIdEvent(CodedResponse event) {
        for (Object obj : event.items) {
            if (obj instanceof Integer) {
                Integer deviceId = (Integer) obj;
                if (deviceInfo == null) {
                    continue;
                }
                if (deviceId == deviceInfo.deviceId) {
                    mPresenter.queryDeviceInfo(deviceInfo, new Consumer<DeviceInfoEntity>() {
                        @Override
                        public void accept(DeviceInfoEntity deviceInfoEntity) throws Exception {
                            deviceInfo = deviceInfoEntity;
                            mPresenter.filterGateways(viewType, deviceInfo);
                        }
                    });
                }
            }
        }
    }

    /**
     * 处理设备属性值变化
     */
    private void handleDeviceInfoChanged(CodedResponse event) {

        for (Object obj : event.items) {
            if (obj instanceof DeviceInfoChangedNotification) {
                DeviceInfoChangedNotification busEvent = (DeviceInfoChangedNotification) obj;
                if (deviceInfo == null) {
                    continue;
                }
                if (busEvent.getDeviceType() == deviceInfo.deviceId) {
                    mPresenter.queryDeviceInfo(deviceInfo, new Consumer<DeviceInfoEntity>() {
                        @Override
                        public void accept(DeviceInfoEntity deviceInfoEntity) throws Exception {
                            deviceInfo = deviceInfoEntity;
                            mPresenter.filterGateways(viewType, deviceInfo);
                        }
                    });
                }
            }
        }
    }

    /**
     * 处理主机状态变更事件
     */
    private void handleGatewayStatusChanged(CodedResponse event) {
        for (int i = 0; i < event.items.size(); i++) {
            Object obj = event.items.get(i);
            if (obj instanceof GatewayStatusChangedNotification) {
                GatewayStatusChangedNotification gwStatusEvent =
                        (GatewayStatusChangedNotification) obj;
                if (gwStatusEvent.getStatus() != 1) {

                    continue;
                }

                for (int ii = 0; ii < gatewayList.size(); ii++) {
                    GatewayItem item = gatewayList.get(ii);
                    if (item.gateway.gatewayId == gwStatusEvent.getTimestamp()) {
                        item.gateway.status = gwStatusEvent.getCode();
                        gatewayAdapter.notifyItemChanged(ii);
                    }
                }

                for (int ii = 0; ii < subGatewayList.size(); ii++) {
                    GatewayItem item = subGatewayList.get(ii);
                    if (item.gateway.gatewayId == gwStatusEvent.getTimestamp()) {
                        item.gateway.status = gwStatusEvent.getCode();
                        subGatewayAdapter.notifyItemChanged(ii);
                    }
                }
            }
        }
    }

    /**
     * 处理OTA升级过程通知
     */
    private void handleOtaProgress(CodedResponse event) {
        for (int i = 0; i < event.items.size(); i++) {
            Object obj = event.items.get(i);
            if (obj instanceof OTAUpgradeProgressChangedNotification) {
                OTAUpgradeProgressChangedNotification otaEvent = (OTAUpgradeProgressChangedNotification) obj;

                for (int ii = 0; ii < gatewayList.size(); ii++) {
                    GatewayItem item = gatewayList.get(ii);
                    if (item.gateway.gatewayId == otaEvent.getGatewayId()) {
                        item.gateway.isUpdateing = true;

                        int stage = otaEvent.getStage();
                        String updateStageStr;
                        if (stage == 0) {
                            updateStageStr = "开始下载";
                        } else if (stage == 1) {
                            updateStageStr = "正在下载" + otaEvent.getProgress() + "%";
                        } else if (stage == 2) {
                            updateStageStr = "下载完成";
                        } else if (stage == 3) {
                            updateStageStr = "正在升级中";
                        } else if (stage == 4) {
                            item.gateway.isUpdateing = false;
                            updateStageStr = "升级完成";
                        } else if (stage == 5) {
                            updateStageStr = "正在重启";
                        } else if (stage == 6) {
                            gatewayList.get(ii).gateway.isUpdateing = false;
                            gatewayList.get(ii).gateway.swVersion = "v" + versionInfo.getH202UKSH00_ver();
                            updateStageStr = "";
                        } else if (stage == 7) {
                            gatewayList.get(ii).gateway.isUpdateing = false;
                            updateStageStr = "升级失败";
                        } else {
                            updateStageStr = item.gateway.getSwVersion();
                        }

                        item.gateway.mUpdateDisplay = updateStageStr;
                        gatewayAdapter.notifyItemChanged(ii);
                    }
                }

                // Same stage handling for the second list, notified through subGatewayAdapter.
                for (int ii = 0; ii < subGatewayList.size(); ii++) {
                    GatewayItem item = subGatewayList.get(ii);
                    if (item.gateway.gatewayId == otaEvent.getGatewayId()) {
                        item.gateway.isUpdateing = true;

                        int stage = otaEvent.getStage();
                        String updateStageStr;
                        if (stage == 0) {
                            updateStageStr = "开始下载";
                        } else if (stage == 1) {
                            updateStageStr = "正在下载" + otaEvent.getProgress() + "%";
                        } else if (stage == 2) {
                            updateStageStr = "下载完成";
                        } else if (stage == 3) {
                            updateStageStr = "正在升级中";
                        } else if (stage == 4) {
                            item.gateway.isUpdateing = false;
                            updateStageStr = "升级完成";
                        } else if (stage == 5) {
                            updateStageStr = "正在重启";
                        } else if (stage == 6) {
                            subGatewayList.get(ii).gateway.isUpdateing = false;
                            subGatewayList.get(ii).gateway.swVersion = "v" + versionInfo.getH202UKSH00_ver();
                            updateStageStr = "";
                        } else if (stage == 7) {
                            subGatewayList.get(ii).gateway.isUpdateing = false;
                            updateStageStr = "升级失败";
                        } else {
                            updateStageStr = item.gateway.getSwVersion();
                        }

                        item.gateway.mUpdateDisplay = updateStageStr;
                        subGatewayAdapter.notifyItemChanged(ii);
                    }
                }
            }
        }
    }

    /**
     * 处理网关删除
     */
    private void handleGatewayRemoved(CodedResponse event) {
        for (Object obj : event.items) {
            if (obj instanceof Long) {
                // 处理删除网关事件
                Long gwId = (Long) obj;
                removeGatewayById(gwId);
            }
        }
    }

    /**
     * 处理新网关添加事件
     */
    private void handleGatewayAdded(CodedResponse event) {
        for (Object obj : event.items) {
            if (obj instanceof GatewayInfoEntity) {
                GatewayInfoEntity gwEntity = (GatewayInfoEntity) obj;
                addGateway(gwEntity);
            }
        }
    }

    /**
     * 处理网关信息(局网信息、固件版本)变更事件
     */
    private void handleGatewayInfoChanged(CodedResponse event) {
        for (Object obj : event.items) {
            if (obj instanceof GatewayInfoEntity) {
                GatewayInfoEntity gwEntity = (GatewayInfoEntity) obj;
                for (int ii = 0; ii < gatewayList.size(); ii++) {
                    GatewayItem item = gatewayList.get(ii);
                    if (gwEntity.gatewayId == item.gateway.gatewayId) {
                        // 变更网络信息
                        item.gateway.iEEE = gwEntity.iEEE;
                        item.gateway.iEEEEx = gwEntity.iEEEEx;
                        item.gateway.channel = gwEntity.channel;
                        item.gateway.channelEx = gwEntity.channelEx;
                        item.gateway.panid = gwEntity.panid;
                        item.gateway.panidEx_ = gwEntity.panidEx_;
                        item.gateway.shortaddr = gwEntity.shortaddr;
                        item.gateway.shortaddrEx = gwEntity.shortaddrEx;
                        item.gateway.mfd = gwEntity.mfd;

                        // 变更其他信息
                        item.gateway.protocol = gwEntity.protocol;
                        item.gateway.model = gwEntity.model;
                        item.gateway.serial = gwEntity.serial;
                        item.gateway.swVersion = gwEntity.swVersion;
                        item.gateway.hwVersion = gwEntity.hwVersion;
                        item.gateway.language = gwEntity.language;
                        item.gateway.timeZone = gwEntity.timeZone;
                        item.gateway.roomId = gwEntity.roomId;
                        item.gateway.name = gwEntity.name;
                        item.gateway.deviceCount = gwEntity.deviceCount;
                        item.gateway.status = gwEntity.status;
                        item.gateway.namespace = gwEntity.namespace;
                        item.gateway.dbVersion = gwEntity.dbVersion;
                        item.gateway.created = gwEntity.created;
                        item.gateway.updated = gwEntity.updated;
                        // Clearing first makes extra an exact copy of the new entity's map instead
                        // of a merge with old keys.
                        item.gateway.extra.clear();
                        item.gateway.extra.putAll(gwEntity.extra);

                        gatewayAdapter.notifyDataSetChanged();
                    }
                }

                for (int ii = 0; ii < subGatewayList.size(); ii++) {
                    GatewayItem item = subGatewayList.get(ii);
                    if (gwEntity.gatewayId == item.gateway.gatewayId) {
                        // 变更网络信息
                        item.gateway.iEEE = gwEntity.iEEE;
                        item.gateway.iEEEEx = gwEntity.iEEEEx;
                        item.gateway.channel = gwEntity.channel;
                        item.gateway.channelEx = gwEntity.channelEx;
                        item.gateway.panid = gwEntity.panid;
                        item.gateway.panidEx_ = gwEntity.panidEx_;
                        item.gateway.shortaddr = gwEntity.shortaddr;
                        item.gateway.shortaddrEx = gwEntity.shortaddrEx;
                        item.gateway.mfd = gwEntity.mfd;

                        // 变更其他信息
                        item.gateway.protocol = gwEntity.protocol;
                        item.gateway.model = gwEntity.model;
                        item.gateway.serial = gwEntity.serial;
                        item.gateway.swVersion = gwEntity.swVersion;
                        item.gateway.hwVersion = gwEntity.hwVersion;
                        item.gateway.language = gwEntity.language;
                        item.gateway.timeZone = gwEntity.timeZone;
                        item.gateway.roomId = gwEntity.roomId;
                        item.gateway.name = gwEntity.name;
                        item.gateway.deviceCount = gwEntity.deviceCount;
                        item.gateway.status = gwEntity.status;
                        item.gateway.namespace = gwEntity.namespace;
                        item.gateway.dbVersion = gwEntity.dbVersion;
                        item.gateway.created = gwEntity.created;
                        item.gateway.updated = gwEntity.updated;
                        item.gateway.extra.clear();
                        item.gateway.extra.putAll(gwEntity.extra);

                        subGatewayAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 通过id删除网关
     */
    private void removeGatewayById(long gwId) {
        for (int i = 0; i < gatewayList.size(); i++) {
            if (gwId == gatewayList.get(i).gateway.gatewayId) {
                gatewayList.remove(i);
                gatewayAdapter.notifyItemRemoved(i);
                return;
            }
        }
        for (int i = 0; i < subGatewayList.size(); i++) {
            if (gwId == subGatewayList.get(i).gateway.gatewayId) {
                subGatewayList.remove(i);
                subGatewayAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * 增加网关
     */
    private void addGateway(GatewayInfoEntity gateway) {
        GatewayItem item = new GatewayItem(gateway);
        item.selected = (deviceInfo.gatewayId == gateway.gatewayId);
        int index = gatewayList.indexOf(item);
        int indexSub = subGatewayList.indexOf(item);
        if (index < 0 && !GatewayUtil.isHy13Gateway(gateway)) {
            gatewayList.add(item);
            gatewayAdapter.notifyItemInserted(gatewayAdapter.getItemCount() - 1);
        }
        if (indexSub < 0 && GatewayUtil.isHy13Gateway(gateway)) {
            subGatewayList.add(item);
            subGatewayAdapter.notifyItemInserted(subGatewayAdapter.getItemCount() - 1);
        }
    }

    /**
     * Sorts in place by gateway name. Rows whose name is empty after Tools.normalizeText go last,
     * and two such rows count as equal. Other names are turned into pinyin with no separator and
     * compared in lower case. For names that reach that step as "Banana" and "apple", "apple"
     * comes first, where a plain compareTo would put "Banana" first because 'B' is 66 and 'a' is
     * 97.
     */
    public static void sortGateways(List<GatewayItem> gatewayList) {
        // 排序: 以name为key
        Collections.sort(gatewayList, new Comparator<GatewayItem>() {
            @Override
            public int compare(GatewayItem one, GatewayItem two) {
                // 英文默认大写字母排前，小写排后。通过忽略大小写解决这个问题
                String a = one.gateway != null ? one.gateway.getName() : null;
                String b = two.gateway != null ? two.gateway.getName() : null;
                a = Tools.normalizeText(a);
                b = Tools.normalizeText(b);
                if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
                    return 0;
                } else if (!TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
                    return -1;
                } else if (TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
                    return 1;
                }

                a = PinyinUtils.toPinyin(a, "");
                b = PinyinUtils.toPinyin(b, "");
                return a.toLowerCase().compareTo(b.toLowerCase());
            }
        });
    }

    /**
     * 启动网关列表页面
     */
    public static void startGatewayList(Activity activity) {
        DeviceInfoEntity deviceInfo = new DeviceInfoEntity();
        deviceInfo.setGatewayId(-1L);
        Intent intent = new Intent(activity, GatewayListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(viewTypeKey, viewTypeDefault);
        intent.putExtra(deviceInfoKey, deviceInfo);
        activity.startActivity(intent);
    }

    /**
     * 启动绑定主机页
     */
    public static void startBindHost(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, GatewayListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(viewTypeKey, viewTypeBindHost);
        intent.putExtra(deviceInfoKey, deviceInfo);
        activity.startActivity(intent);
    }

    /**
     * Opens result mode through startActivityForResult with the caller's request code, again with
     * a gatewayId of -1. The page reports back through CaptureActivity.setResult.
     */
    public static void startForResult(Activity activity, int requestCode) {
        DeviceInfoEntity deviceInfo = new DeviceInfoEntity();
        deviceInfo.setGatewayId(-1L);
        Intent intent = new Intent(activity, GatewayListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(viewTypeKey, viewTypeForResult);
        intent.putExtra(deviceInfoKey, deviceInfo);
        activity.startActivityForResult(intent, requestCode);
    }
}

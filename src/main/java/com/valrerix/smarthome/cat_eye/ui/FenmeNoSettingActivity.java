/*
 * Shows and edits the settings of one cat-eye appliance. onCreate reads the appliance, session id,
 * battery level and view type from the launching intent, and appliance and view type from any
 * saved bundle. It then binds the views and asks the presenter for room info and, when a session
 * exists, the device configuration; the presenter later calls back into the public setters and
 * onDeviceConfigLoaded. onResumeUpdate drains queued protocol events so that deletions, renames
 * and room changes made elsewhere show here. User actions either open other screens with the
 * current appliance or go through a confirm dialog that passes sessionId to the presenter.
 */
package com.valrerix.smarthome.cat_eye.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.quarovia.nativelibs.bean.Device.DeviceConfig;
import cn.quarovia.nativelibs.utils.FirmwareParseHelpUtils;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.cat_eye.FenmeNoManager;
import com.valrerix.smarthome.cat_eye.presenter.FenmeNoSettingPresenter;
import com.valrerix.smarthome.cat_eye.ui.wifi.FenmeNoWiFiConfigGuideActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.appliance.setting.CtrlPanelSettingActivity;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.kyleduo.switchbutton.SwitchButton;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.fenmeno.dialog.LayoutProvider;
import app.fenmeno.dialog.PopupController;

import java.util.Iterator;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * description:猫眼的设置页面
 */
public class FenmeNoSettingActivity extends AuthBaseActivity<FenmeNoSettingPresenter> implements LayoutProvider {
    public static final String ON_VALUE = "1";
    /**
     * These keys are written as intent extras by start and startCtrlPanelSetting and as
     * saved-state keys by onSaveInstanceState, so renaming one affects both paths.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info_entity";
    public static final String EXTRA_SESSION_ID = "session_id";
    public static final String EXTRA_BATTERY_LEVEL = "battery_level";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    /**
     * View types come only from the intent or saved bundle; if neither supplies one, viewType
     * stays -1 and onCreate finishes the screen.
     */
    public static final int VIEW_TYPE_CTRL_PANEL = 1;
    public static final int VIEW_TYPE_CAT_EYE = 2;

    /**
     * -1 means no live session: onCreate then shows the offline tip, and any device command sent
     * from this screen carries -1.
     */
    public int sessionId=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read first. Any saved bundle is read afterwards and replaces appliance
        // and viewType, while session id and battery level come from the intent alone.
        Intent intent=getIntent();
        if(intent!=null){
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)){
                appliance=intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }
            if (intent.hasExtra(EXTRA_BATTERY_LEVEL)){
                batteryLevel=intent.getStringExtra(EXTRA_BATTERY_LEVEL);
            }
            if (intent.hasExtra(EXTRA_SESSION_ID)){
                sessionId=intent.getIntExtra(EXTRA_SESSION_ID,-1);
            }
            if (intent.hasExtra(EXTRA_VIEW_TYPE)){
                viewType=intent.getIntExtra(EXTRA_VIEW_TYPE,-1);
            }
        }
        if(savedInstanceState!=null){
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)){
                appliance=savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
            }
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)){
                viewType=savedInstanceState.getInt(EXTRA_VIEW_TYPE,-1);
            }
        }
        // Must run before setContentView and initView, because initView reads appliance.serial and
        // the click handlers capture appliance.
        if(appliance ==null || viewType ==-1){
            finish();
            return;
        }
        // Order matters: views must be inflated and looked up before initViewEvent attaches
        // listeners and bindAppliance writes into them.
        setContentView(R.layout.hy_activity_cat_eye_setting);
        initStatusBarColor();
        initView();
        initViewEvent();
        bindAppliance();
        mPresenter.refreshRoomInfo(appliance);
        Log.e("cat_eye_setting","sessionId="+sessionId);
        // With a session, the offline tip and the device-info block are both hidden until the
        // presenter answers loadDeviceConfig through onDeviceConfigLoaded, which reveals the
        // block.
        if (sessionId!=-1){
            hideOfflineTip();
            if (batteryLevel!=null){
                mPresenter.loadDeviceConfig(sessionId);
            }else {
                mPresenter.loadDeviceConfig(sessionId);
            }
        }
        else {
            // Without a session, no configuration is requested, so the device-info block stays
            // hidden and the offline tip stays visible.
            showOfflineTip();
        }
    }


    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Items of this event are treated as deleted appliance ids; a match with the shown
        // appliance closes the screen.
        CodedResponse lastResponse = getEvent(ProtocolCodes.CODE_215);
        if (lastResponse != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleApplianceDelete(lastResponse);
            //applianceDeleteMessageHandle lastResponse
        }
        lastResponse = getEvent(ProtocolCodes.CODE_217);
        if (lastResponse != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChanged(lastResponse);
            //applianceInfoChangeMessageHandle lastResponse
        }
        // These events carry nothing used here; they only make the presenter reload the appliance.
        lastResponse = getEvent(ProtocolCodes.CODE_214);
        if (lastResponse != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.refreshApplianceInfo(appliance);
        }
        lastResponse = getEvent(ProtocolCodes.CODE_55);
        if (lastResponse != null) {
            removeEvent(ProtocolCodes.CODE_55);
            //roomDeleteMessageHandle lastResponse
            for (Object item : lastResponse.items) {
                if (item instanceof Integer) {
                    handleRoomDelete((Integer) item);
                }
            }
        }
        lastResponse = getEvent(ProtocolCodes.CODE_58);
        if (lastResponse != null) {
            removeEvent(ProtocolCodes.CODE_58);
            //roomInfoChangeMessageHandle lastResponse
            for (Object item : lastResponse.items) {
                if (item instanceof RoomInfoChangedNotification) {
                    RoomInfoChangedNotification roomInfoChangedNotification = (RoomInfoChangedNotification) item;
                    if (appliance.roomId == (roomInfoChangedNotification.getVersion())) {
                        curRoomTv.setText(roomInfoChangedNotification.getRoomName());
                    }
                }
            }
        }
        lastResponse = getEvent(ProtocolCodes.CODE_53);
        if (lastResponse != null) {
            removeEvent(ProtocolCodes.CODE_53);
            mPresenter.refreshApplianceInfo(appliance);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_SESSION_ID,sessionId);
        outState.putParcelable(EXTRA_APPLIANCE_INFO, appliance);
        outState.putInt(EXTRA_VIEW_TYPE,viewType);
        super.onSaveInstanceState(outState);
    }

    /**
     * EasyPermissions calls this method again after the user grants the permission with request
     * code 61, so the annotation value and the code passed to requestPermissions must stay equal.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @AfterPermissionGranted(61)
    public void requestCreateShortcut() {
        String[] perms = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With permission, the shortcut uses the appliance data and the icon for its type
            // category.
            ShortcutIconDto iconDto = new ShortcutIconDto(appliance);
            showCreateShortcutDialog(DeviceType.getCategoryIcon(appliance.type), iconDto);
        } else {
            EasyPermissions.requestPermissions(this, "该应用需要桌面快捷方式权限，创建桌面快捷试", 61, perms);
        }
    }

    public void onIndexIgnored(int index) {

    }

    @Override
    public int getLayoutId() {
        return appliance.id;
    }

    private void handleApplianceDelete(CodedResponse lastResponse) {
        // Stops at the first id that matches the shown appliance; ids of other appliances are
        // ignored.
        for (Iterator iterator = lastResponse.items.iterator(); iterator.hasNext(); ) {
            int applianceId = (Integer) iterator.next();
            if (appliance != null && appliance.id == applianceId) {
                finish();
                break;
            }
        }
    }

    /**
     * When the appliance's room is deleted, it falls back to room 0, which setRoomName also shows
     * as the default room. Example: roomId 7, event carries 7, so roomId becomes 0 and the label
     * reads the default room name.
     */
    private void handleRoomDelete(Integer roomId) {
        if (appliance.roomId == roomId.intValue()) {
            appliance.roomId = 0;
            curRoomTv.setText(R.string.hy_default_room);
        }
    }
    /**
     * Only swaps the reference; the views keep the old values until bindAppliance or a setter runs
     * again.
     */
    public void setAppliance(ApplianceInfoEntity appliance) {
        this.appliance = appliance;
    }
    @Override
    public FenmeNoSettingPresenter createPresenter() {
        return new FenmeNoSettingPresenter(this);
    }
    /**
     * Must run after setContentView. Serial number and battery come from intent data, so they are
     * filled before any device configuration arrives.
     */
    private void initView() {
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreBtn = (ImageButton) findViewById(R.id.more_btn);
        netWorkLayout = (LinearLayout) findViewById(R.id.net_work_layout);
        networkDescTv = (TextView) findViewById(R.id.network_desc_tv);
        connectStatusLayout = (LinearLayout) findViewById(R.id.connect_status_layout);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        deviceNameTv = (TextView) findViewById(R.id.device_name_tv);
        roomLl = (LinearLayout) findViewById(R.id.room_ll);
        curRoomTv = (TextView) findViewById(R.id.cur_room_tv);
        configWifiLl = (LinearLayout) findViewById(R.id.config_wifi_ll);
        cloudMsgLl = (LinearLayout) findViewById(R.id.cloud_msg_ll);
        offLineTipView = (TextView) findViewById(R.id.off_line_tip_view);
        offLineTipDividerView = findViewById(R.id.off_line_tip_divider_view);
        firmwareUpdateLl = (LinearLayout) findViewById(R.id.firmware_update_ll);
        irAlarmLl = (LinearLayout) findViewById(R.id.ir_alarm_ll);
        dripDetectionModeBtn = (SwitchButton) findViewById(R.id.drip_detection_mode_btn);
        memorySizeLl = (LinearLayout) findViewById(R.id.memory_size_ll);
        memorySizeTv = (TextView) findViewById(R.id.memory_size_tv);
        serialNumLl = (LinearLayout) findViewById(R.id.serial_num_ll);
        serialNumTv = (TextView) findViewById(R.id.serial_num_tv);
        batteryCapacityLl = (LinearLayout) findViewById(R.id.battery_capacity_ll);
        batteryCapacityTv = (TextView) findViewById(R.id.battery_capacity_tv);
        firmwareVersionLl = (LinearLayout) findViewById(R.id.firmware_version_ll);
        firmwareVersionTv = (TextView) findViewById(R.id.firmware_version_tv);
        deviceInfoLl = (LinearLayout) findViewById(R.id.device_info_ll);
        recordPlayLl = (LinearLayout) findViewById(R.id.record_play_ll);
        formatSdcardLl = (LinearLayout) findViewById(R.id.format_sdcard_ll);
        pullRefreshScrollview = (ScrollView) findViewById(R.id.pull_refresh_scrollview);
        formatSdcardDividerView= findViewById(R.id.format_sdcard_divider_view);
        formatSdcardDividerView= findViewById(R.id.format_sdcard_divider_view);
        shortcutLl=(LinearLayout)findViewById(R.id.shortcut_ll);
        irSettingLl=(LinearLayout)findViewById(R.id.ir_setting_ll);
        lowIrLl=(LinearLayout) findViewById(R.id.low_ir_ll);
        lowIrIv=(ImageView)findViewById(R.id.low_ir_iv);
        heightIrLl=(LinearLayout)findViewById(R.id.height_ir_ll);
        heightIrIv=(ImageView) findViewById(R.id.height_ir_iv);
        titleTv.setText("更多");
        serialNumTv.setText(appliance.serial);
        setBatteryCapacity(batteryLevel);

    }

    /**
     * Wires every row of the page. Navigation rows pass the current appliance to the next screen,
     * and command rows read sessionId at click time, not at wiring time.
     */
    private void initViewEvent() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the delete confirmation; the screen itself closes only when a matching
                // deletion event reaches handleApplianceDelete.
                showDeleteDialog(appliance);
            }
        });
        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceEditorActivity.launchWithAppliance(FenmeNoSettingActivity.this, appliance, null);
            }
        });
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSelectActivity.startForAppliance(FenmeNoSettingActivity.this, appliance);
            }
        });
        configWifiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenmeNoWiFiConfigGuideActivity.start(FenmeNoSettingActivity.this,appliance);
            }
        });
        firmwareUpdateLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFirmwareUpdateDialog();
            }
        });
        recordPlayLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a play screen is running and supports popups, its popup is dismissed and the
                // cat-eye manager disabled before the record list opens; onDeviceConfigLoaded
                // calls show() on the same popup.
                Activity playActivity=ValreRixAppManager.instance().findActivity(FenmeNoPlayActivity.class);
                if(playActivity instanceof PopupController){
                    ((PopupController) playActivity).dismiss();
                }
                FenmeNoManager.getInstance().setEnabled(false);
                FenmeNoVideoRecordListActivity.start(FenmeNoSettingActivity.this,appliance);
            }
        });
        formatSdcardLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatSdcardDialog();
            }
        });
        cloudMsgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenmeNoCloudMsgListActivity.start(FenmeNoSettingActivity.this,appliance);
            }
        });

        // The switch sends "1" when turned on and "0" when turned off. updateIrMode sets it with
        // setCheckedImmediatelyNoEvent, so values loaded from the device do not fire this listener
        // and echo a command back.
        dripDetectionModeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    mPresenter.setIrStatus(sessionId, "1");
                } else {
                    mPresenter.setIrStatus(sessionId, "0");
                }

            }
        });

        lowIrLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A command is sent only when the row is not already selected, so tapping the
                // current mode does nothing; "1" and "3" are the two values updateIrMode
                // recognises.
                if (!lowIrIv.isSelected()) {
                   mPresenter.setIrStatus(sessionId, "1");
                }
            }
        });

        heightIrLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!heightIrIv.isSelected()) {
                    mPresenter.setIrStatus(sessionId, "3");
                }
            }
        });

        // The shortcut row is shown only when the app settings enable shortcuts; its click handler
        // is attached either way.
        shortcutLl.setVisibility(ValreRixAppManager.instance().getAppSettings().isShortcutEnabled() ? View.VISIBLE :View.GONE);
        shortcutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the KITKAT target on requestCreateShortcut; older systems get a toast
                // instead of a permission request.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    requestCreateShortcut();
                }else{
                    showToast(R.string.hy_system_version_lower_no_support);
                }
            }
        });

    }

    /**
     * The dialog is built once and reused. Texts and both listeners are reset on every call, so OK
     * always deletes the entity passed in most recently, and the dialog is dismissed before the
     * presenter is asked to delete it.
     */
    public void showDeleteDialog(final ApplianceInfoEntity applianceEntity) {
        if (deleteDialog== null) {
            deleteDialog = new ConfirmDialog(this, DialogTypeConstant.deviceDelete);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        String deviceTypeName = getString(R.string.hy_device_delete_tip);
        deleteDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteDialog.getMsgTv().setText(deviceTypeName);
        deleteDialog.getCancelTv().setText(R.string.hy_cancel);
        deleteDialog.getOkTv().setText(R.string.hy_ok);

        deleteDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                mPresenter.deleteAppliance(applianceEntity.id);
            }
        });

        deleteDialog.show();
    }


    /**
     * Built lazily on first use like the other dialogs; OK dismisses it and asks the presenter to
     * format the card for the current sessionId.
     */
    public void showFormatSdcardDialog() {
        if (formatSdcardDialog== null) {
            formatSdcardDialog = new ConfirmDialog(this, DialogTypeConstant.fenmeNoConfirm);
            formatSdcardDialog.setCancelable(true);
            formatSdcardDialog.setCanceledOnTouchOutside(true);
        }
        formatSdcardDialog.getTitleTv().setText(R.string.hy_prompt);
        formatSdcardDialog.getMsgTv().setText("请确保SD卡资料已经保存，格式化会清除SD卡上的所有文件。");
        formatSdcardDialog.getCancelTv().setText(R.string.hy_cancel);
        formatSdcardDialog.getOkTv().setText(R.string.hy_ok);

        formatSdcardDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                formatSdcardDialog.dismiss();
            }
        });
        formatSdcardDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                formatSdcardDialog.dismiss();
                mPresenter.formatSdcard(sessionId);
            }
        });

        formatSdcardDialog.show();
    }

    /**
     * Used on the online path: both the tip and its divider go away, but device info also stays
     * hidden until showDeviceInfo runs.
     */
    public void hideOfflineTip(){
        offLineTipDividerView.setVisibility(View.GONE);
        offLineTipView.setVisibility(View.GONE);
        deviceInfoLl.setVisibility(View.GONE);
    }
    /**
     * Device info is hidden here as well, so the offline tip and the device-info block never show
     * together from this method.
     */
    public void showOfflineTip(){
        offLineTipDividerView.setVisibility(View.VISIBLE);
        offLineTipView.setVisibility(View.VISIBLE);
        deviceInfoLl.setVisibility(View.GONE);
    }
    /**
     * Leaves the divider alone, since hideOfflineTip has already hidden it before the
     * configuration loads.
     */
    public void showDeviceInfo(){
        offLineTipView.setVisibility(View.GONE);
        deviceInfoLl.setVisibility(View.VISIBLE);
    }

    /**
     * Same lazy, reused dialog pattern; confirming sends an upgrade request for the current
     * sessionId.
     */
    public void showFirmwareUpdateDialog() {
        if (firmwareUpdateDialog== null) {
            firmwareUpdateDialog = new ConfirmDialog(this, DialogTypeConstant.fenmeNoConfirm);
            firmwareUpdateDialog.setCancelable(true);
            firmwareUpdateDialog.setCanceledOnTouchOutside(true);
        }
        firmwareUpdateDialog.getTitleTv().setText(R.string.hy_prompt);
        firmwareUpdateDialog.getMsgTv().setText("固件升级后设备会自动重启,点击确定继续升级");
        firmwareUpdateDialog.getCancelTv().setText(R.string.hy_cancel);
        firmwareUpdateDialog.getOkTv().setText(R.string.hy_ok);

        firmwareUpdateDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firmwareUpdateDialog.dismiss();
            }
        });
        firmwareUpdateDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firmwareUpdateDialog.dismiss();
                mPresenter.upgradeDevice(sessionId);
            }
        });

        firmwareUpdateDialog.show();
    }

    /**
     * View references are filled by initView; they stay null if onCreate finished early.
     */
    public TextView offLineTipView;
    public View offLineTipDividerView;
    public LinearLayout deviceInfoLl;
    public LinearLayout netWorkLayout;
    public TextView networkDescTv;
    public LinearLayout connectStatusLayout;
    public LinearLayout nameLl;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public LinearLayout configWifiLl;
    public LinearLayout cloudMsgLl;
    public LinearLayout firmwareUpdateLl;
    public LinearLayout irAlarmLl;

    public SwitchButton dripDetectionModeBtn;
    public LinearLayout memorySizeLl;
    public TextView memorySizeTv;
    public LinearLayout serialNumLl;
    public TextView serialNumTv;
    public LinearLayout batteryCapacityLl;
    public TextView batteryCapacityTv;
    public LinearLayout firmwareVersionLl;
    public TextView firmwareVersionTv;
    public LinearLayout recordPlayLl;
    public LinearLayout formatSdcardLl;
    public View formatSdcardDividerView;
    public ScrollView pullRefreshScrollview;
    public ImageButton backBtn;
    public TextView titleTv;
    public ImageButton moreBtn;
    public LinearLayout shortcutLl;
    public LinearLayout irSettingLl;
    public ImageView lowIrIv;
    public ImageView heightIrIv;
    public LinearLayout lowIrLl;
    public LinearLayout heightIrLl;
    /**
     * Dialogs are created on first show and then reused for the life of the screen.
     */
    public ConfirmDialog formatSdcardDialog;
    public ConfirmDialog firmwareUpdateDialog;
    public ConfirmDialog deleteDialog;
    /**
     * Non-null after onCreate passes its guard; handlers elsewhere read it without checking.
     */
    public ApplianceInfoEntity appliance;
    /**
     * Holds the number without a percent sign; setBatteryCapacity adds the sign when displaying
     * it.
     */
    public String batteryLevel;
    public int viewType=-1;

    /**
     * Only stores the value; the label changes only when setBatteryCapacity is called.
     */
    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * A null value leaves the previous text in place. Example: "85" is shown as "85%".
     */
    public void setBatteryCapacity(String batteryCapacity) {
        if (batteryCapacity != null) {
            this.batteryCapacityTv.setText(batteryCapacity + "%");
        }
    }

    public void setSerialNum(String serialNum) {
        serialNumTv.setText(serialNum);
    }

    /**
     * "3" turns the switch on, shows the IR settings and selects the high icon; "1" turns it on
     * and selects the low row. Any other value, including null, turns the switch off and hides the
     * settings row.
     */
    public void updateIrMode(String mode) {
        if ("3".equals(mode)) {
            dripDetectionModeBtn.setCheckedImmediatelyNoEvent(true);
            irSettingLl.setVisibility(View.VISIBLE);
            lowIrLl.setSelected(false);
            heightIrIv.setSelected(true);
        } else if ("1".equals(mode)) {
            dripDetectionModeBtn.setCheckedImmediatelyNoEvent(true);
            irSettingLl.setVisibility(View.VISIBLE);
            lowIrLl.setSelected(true);
            heightIrIv.setSelected(false);
        } else {
            dripDetectionModeBtn.setCheckedImmediatelyNoEvent(false);
            irSettingLl.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the label text directly with no default-room handling; setRoomName applies the
     * room-code 0 rule.
     */
    public void setCurRoom(String roomName) {
        curRoomTv.setText(roomName);
    }

    /**
     * Only notifications that pass the getType and nonzero appliance.type check are used. Among
     * their getValue cases only 3 is handled: it copies the text into appliance.name and the name
     * label, and other values are ignored.
     */
    private void handleApplianceInfoChanged(CodedResponse response) {
        for (Object item : response.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification) item;
                if (appliance != null && appliance.id == notification.getType() && appliance.type != 0) {
                    switch (notification.getValue()) {
                        case 3:
                            appliance.name = (notification.getText());
                            deviceNameTv.setText(appliance.name);
                            break;
                    }
                }
            }
        }
    }
    /**
     * Shows the stored name, asks for room info again and underlines the offline tip text.
     */
    public void bindAppliance() {
        deviceNameTv.setText(appliance.getName());
        mPresenter.refreshRoomInfo(appliance);
        offLineTipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        offLineTipView.getPaint().setAntiAlias(true);
    }

    /**
     * Called when the presenter has the device configuration. It shows the play screen's popup
     * again, reveals device info, and fills IR mode, SD card sizes and the parsed firmware
     * version.
     */
    public void onDeviceConfigLoaded(DeviceConfig deviceConfig){
        Activity playActivity=ValreRixAppManager.instance().findActivity(FenmeNoPlayActivity.class);
        if(playActivity instanceof PopupController){
            ((PopupController) playActivity).show2();
        }
        showDeviceInfo();
        updateIrMode(deviceConfig.getInfrared());
        setSdcardMemory(deviceConfig.getSdcardTotal(),deviceConfig.getSdcardFree());
        firmwareVersionTv.setText(FirmwareParseHelpUtils.INSTANCE.parseVersion(deviceConfig.getVersion()));
    }
    /**
     * Always opens in cat-eye view type. The battery extra is added only when non-null, so
     * onCreate's hasExtra check leaves batteryLevel null and no capacity text is shown.
     */
    public static void start(Activity context, ApplianceInfoEntity applianceEntity,int sessionId,String batteryLevel) {
        Intent intent = new Intent(context, FenmeNoSettingActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, applianceEntity);
        intent.putExtra(EXTRA_SESSION_ID,sessionId);
        intent.putExtra(EXTRA_VIEW_TYPE,VIEW_TYPE_CAT_EYE);
        if(batteryLevel!=null) {
            intent.putExtra(EXTRA_BATTERY_LEVEL, batteryLevel);
        }
        context.startActivity(intent);
    }
    /**
     * Any null value, or a total of exactly "1", takes the no-card branch and hides the format row
     * and its divider. Example: total "32" and free "10" fill the formatted resource string and
     * show the format row.
     */
    public void setSdcardMemory(String sdcardTotal,String sdcardFree){
        if(sdcardFree!=null && sdcardTotal!=null && !"1".equals(sdcardTotal)){
            String text=getString(R.string.hy_cat_eye_sdcard_memory,sdcardTotal,sdcardFree);
            memorySizeTv.setText(text);
            formatSdcardLl.setVisibility(View.VISIBLE);
            formatSdcardDividerView.setVisibility(View.VISIBLE);
        }else {
            memorySizeTv.setText("该设备未安装SD卡");
            formatSdcardLl.setVisibility(View.GONE);
            formatSdcardDividerView.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the control-panel settings screen with the same keys, a session id of -1 and the
     * control-panel view type.
     */
    public static void startCtrlPanelSetting(Activity activity, ApplianceInfoEntity appliance){
        Intent intent = new Intent(activity, CtrlPanelSettingActivity.class);
        intent.putExtra(FenmeNoSettingActivity.EXTRA_APPLIANCE_INFO, appliance);
        intent.putExtra(FenmeNoSettingActivity.EXTRA_SESSION_ID,-1);
        intent.putExtra(EXTRA_VIEW_TYPE,VIEW_TYPE_CTRL_PANEL);
        activity.startActivity(intent);
    }

    /**
     * Unboxing a null argument throws NullPointerException. Changing the id does not reload the
     * configuration or switch the offline tip.
     */
    public void setSessionId(Integer sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Room code 0 shows the default-room label, matching the 0 that handleRoomDelete assigns; any
     * other code shows the entity's name.
     */
    public void setRoomName(SortRoomInfoEntity entity){
        if (entity.roomCode == 0) {
            curRoomTv.setText(R.string.hy_default_room);
        } else {
            curRoomTv.setText(entity.getName());
        }
    }

    public void doNothing() {

    }

    @Override
    public boolean isSupportShowConnectDialog() {
        return false;
    }

}

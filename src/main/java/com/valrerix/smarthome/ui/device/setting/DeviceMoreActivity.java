/*
 * Drives a per-device settings screen. It loads a DeviceInfoEntity from the launch intent or saved
 * state, asks DeviceMorePresenter for attributes, entity, room, icon and firmware data, and shows
 * or hides dozens of rows by the stored model string, device type, network type and user role.
 * Taps on rows open pickers, sheets and dialogs, and their results become presenter calls: names
 * and icons, room, scene, group, gradual times, flow duration, leak value, backlight and wake-up
 * settings. Public methods such as updateDeviceInfo, showDeviceEntity, updateRoomName and
 * setColorGroups fill the views from data handed in from outside, and onResumeUpdate drains
 * pending protocol events, filtering each to this device before redrawing. applyModelVisibility
 * must run before updateVisibility, because the latter reads the hasSubDevice and isLicwDevice
 * flags it sets; subDeviceInfo is kept as a non-null placeholder for single-channel devices.
 */
package com.valrerix.smarthome.ui.device.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.SceneInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.dto.WifiDeviceNetInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceMorePresenter;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;
import com.valrerix.smarthome.socket.entity.nano.SceneInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.appliance.setting.ApplianceAddSettingActivity;
import com.valrerix.smarthome.ui.device.GasArmBindingGasListActivity;
import com.valrerix.smarthome.ui.device.LinkScreenActivity;
import com.valrerix.smarthome.ui.device.lock.user.DoorLockUserManagerActivity;
import com.valrerix.smarthome.ui.gateway.GatewayListActivity;
import com.valrerix.smarthome.ui.groups.GroupSelectActivity;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneAddActivity;
import com.valrerix.smarthome.ui.scenes.SceneSelectActivity;
import com.valrerix.smarthome.ui.timer.TimerTaskListActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.dialog.GatewayBindingDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetTwoDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;
import com.valrerix.smarthome.ui.wifi.hydrovalve.HydrovalveConfigWifiActivity;
import com.valrerix.smarthome.ui.wifi.wifi_device.BtDeviceConfigWifiActivity;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.DimmingLightUtils;
import com.valrerix.smarthome.utils.other.HydrovalveDetectorUtils;
import com.valrerix.smarthome.utils.other.OfflineVoiceUtils;
import com.jock.pickerview.dto.ValueDto;
import com.kyleduo.switchbutton.SwitchButton;

import app.socket.command.DeviceValueCommand;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceInfoDtoEvent;
import app.event.ExpiryHolder;
import app.event.MessageHolder;
import app.search.CameraAlarmManager;
import app.model.group.IconItem;
import app.model.state.DeviceModeState;
import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import g.h.a.dialog.DatePickerDialog;
import g.h.a.dialog.DimmingPicker;
import g.h.a.dialog.DurationPicker;
import g.h.a.dialog.RangePicker;
import g.h.a.dialog.SecondsPicker;
import g.h.a.dialog.ThresholdPicker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 设备更多
 */
public class DeviceMoreActivity extends AuthBaseActivity<DeviceMorePresenter> implements ScenePagerAdapter.PageLayoutConfig {
    /**
     * Bounds of the wake-up picker in seconds. showWakeUpPicker lists every integer from MIN to
     * MAX inclusive (15..60, 46 entries) and falls back to MIN when the stored value is outside
     * that range. The click handler in onCreate substitutes DEFAULT when the stored value is 0.
     */
    public static final int MIN_WAKE_UP_SECONDS = 15;
    public static final int MAX_WAKE_UP_SECONDS = 60;
    public static final int DEFAULT_WAKE_UP_SECONDS = 15;
    /**
     * One key serves both the launch intent written by start and the Bundle written in
     * onSaveInstanceState, so onCreate reads deviceInfo from either source under the same name.
     */
    public static final String DEVICE_INFO_EXTRA = "Device_info_Entity";

    private ImageButton backButton;
    private TextView titleText;
    private ImageButton moreButton;
    private LinearLayout nameLayout;
    private LinearLayout subNameLayout;
    private ImageView iconImage;
    private ImageView subIconImage;
    private TextView deviceNameText;
    private TextView subDeviceNameText;
    private LinearLayout roomLayout;
    private TextView currentRoomText;
    private LinearLayout subRoomLayout;
    private TextView subCurrentRoomText;
    private LinearLayout electricQuantityLayout;
    private TextView electricQuantityText;
    //人感时间
    private LinearLayout inductionTimeLayout;
    private TextView irDetectorDescText;
    private TextView irDetectorTimeText;
    private LinearLayout brightnessSectionLayout;
    private TextView brightnessValueText;
    private LinearLayout gradualTimeLayout;
    private TextView gradualTimeText;
    private LinearLayout gradualTime1Layout;
    private TextView gradualTime1Text;
    private LinearLayout gradualTimeRgbLayout;
    private TextView gradualTimeRgbText;
    private TextView gradualTimeTitleText;
    private TextView gradualTimeInfoText;
    private LinearLayout applianceListLayout;
    private ImageView addButton;
    private TextView applianceNameText;
    private LinearLayout configWifiLayout;
    private LinearLayout bindingGasLayout;
    private LinearLayout sceneLayout;
    private TextView sceneNameText;
    private LinearLayout linkScreenLayout;
    private TextView linkScreenText;
    private LinearLayout backLightLayout;
    private LinearLayout backLightSwitchLayout;
    private SwitchButton backLightSwitch;
    private LinearLayout backLightRoomLayout;
    private CheckBox curAreaCheckBox;
    private CheckBox allAreaCheckBox;
    private LinearLayout doorLockLayout;
    private LinearLayout softwareLayout;
    private View softwareRedPointView;
    private TextView softwareText;
    private ImageView versionArrowImage;
    private TextView hardwareText;
    private TextView serialText;
    //流水感应
    private LinearLayout dripDetectionLayout;
    private TextView dripDetectionText;
    private LinearLayout dripDetectionModeLayout;
    private SwitchButton dripDetectionModeSwitch;
    private LinearLayout thresholdLayout;
    private TextView thresholdText;
    //网关
    private LinearLayout gatewayInfoPartLayout;
    private LinearLayout gatewayInfoLayout;
    private TextView gatewayNameText;
    private TextView gatewaySerialNumText;
    private TextView gatewayStatusText;
    private LinearLayout gatewayErrorLayout;
    private ImageView versionRedPointView;
    //唤醒功能
    private LinearLayout wakeUpTimeLayout;
    private TextView wakeUpTimeText;
    private LinearLayout wakeUpCallLayout;
    //唤醒词
    private TextView wakeUpCallText;
    private TextView wakeUpCallTipText;
    //离线音量
    private LinearLayout offlineVoiceVolumeLayout;
    private AppCompatSeekBar offlineVoiceVolumeSeekBar;
    private TextView offlineVoiceVolumeText;
    //冷暖转化
    private LinearLayout checkModeLayout;
    private MyRadioGroup colorRadioGroup;
    private RadioButton colorHotRadioButton;
    private RadioButton hotColorRadioButton;
    private LinearLayout cwNameLayout;
    private LinearLayout cwSetLayout;
    //冷暖转化
    private LinearLayout checkMode1Layout;
    private MyRadioGroup colorRadioGroup1;
    private RadioButton colorHotRadioButton1;
    private RadioButton hotColorRadioButton1;
    private LinearLayout deviceShareLayout;
    //隐藏开关
    private LinearLayout hideSwitchLayout;
    private SwitchButton hideSwitch;
    private LinearLayout colorSetLayout;
    private LinearLayout groupLayout;
    private TextView groupNameText;
    private LinearLayout timeTaskLayout;
    //网络相关
    private LinearLayout netInfoPartLayout;
    private View netRedPointView;
    private TextView netStatusText;
    private TextView ssidText;
    private TextView ipText;
    private TextView macText;
    private TextView signalText;
    /** 共享权限 */
    private LinearLayout rightsLayout;

    /**
     * Record handed in through setDeviceEntity. setBackLight decodes its backlight state, so that
     * method depends on setDeviceEntity having been called before the switch is toggled.
     */
    private DeviceEntity deviceEntity;
    /**
     * Device being edited. updateDeviceInfo replaces it wholesale, applyValueChange and
     * handleSceneRemoved mutate it in place, and onSaveInstanceState writes the current copy to
     * the saved state.
     */
    public DeviceInfoEntity deviceInfo;
    /**
     * Second channel of the dual-channel model, chosen by applyModelVisibility as the entry whose
     * subIndex is 2. For every other model it ends up as an empty DeviceInfoEntity, so the sub-row
     * handlers and updateDeviceView can read its fields without null checks.
     */
    public DeviceInfoEntity subDeviceInfo;
    private DeviceAttrEntity deviceAttr;
    /**
     * Set to true only by applyModelVisibility for the dual-channel model. It gates every
     * second-channel update in updateDeviceView and hides the brightness range row in
     * updateVisibility.
     */
    private boolean hasSubDevice;
    /**
     * Shows gradual times with at most one decimal place: 2500 ms divided by 1000 prints "2.5",
     * and 3000 ms prints "3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.#");
    public ConfirmDialog confirmDialog;
    @Inject
    public CameraAlarmManager dataManager;
    private DeviceNameEditorDialog deviceNameDialog;
    /**
     * Remembers which channel the name dialog was opened for. submitDeviceName can also run from
     * onResumeUpdate after the sensitive-name result arrives, and at that point the dialog's
     * isSubDevice argument is no longer in scope.
     */
    private boolean isSubDeviceEdit;
    private int deviceNameTargetId; // 保存已选中id用于保存数据
    private int subDeviceNameTargetId; // 保存已选中id用于保存数据
    /**
     * Icon pages shared by the name dialog's pager adapter, selectColorById and the selection
     * listener. setColorGroups refills this same list instance instead of replacing it, so an
     * adapter that already holds the reference sees the new items.
     */
    private List<List<IconItem>> colorGroupList = new ArrayList<>();
    private ScenePagerAdapter nameListAdapter;
    private LengthLimitWatcher nameLengthWatcher;

    public SheetTwoDialog sceneSheetDialog;
    public SheetTwoDialog groupSheetDialog;
    private GatewayBindingDialog gatewayBindingDialog;
    private ConfirmEditDialog leakDialog;//漏水值设置
    private DurationPicker flowDurationPicker; // 流水时长选择
    private DatePickerDialog timePicker; // 人感时间选择
    private ThresholdPicker thresholdPicker;
    private SecondsPicker wakeUpPicker;
    /**
     * True once applyModelVisibility matches the LICW model string for device type 1 or 3. It
     * routes the backlight switch to setBackLight, opens the dimming variant of the group picker
     * and changes several rows in updateVisibility.
     */
    private boolean isLicwDevice;
    private boolean isH407Model;
    /**
     * Records whether applyModelVisibility found a backlight-capable model string. The
     * BACK_LIGHT_UPDATED handler in onResumeUpdate uses it to skip the database lookup for every
     * other device.
     */
    private boolean supportsBackLight;

    /**
     * Launch helper. The entity travels as a Parcelable extra under DEVICE_INFO_EXTRA, and
     * onCreate finishes at once if no device can be read back.
     */
    public static void start(Activity activity, DeviceInfoEntity entity) {
        Intent intent = new Intent(activity, DeviceMoreActivity.class);
        intent.putExtra(DEVICE_INFO_EXTRA, entity);
        activity.startActivity(intent);
    }

    /**
     * Builds the screen in a fixed order: resolve deviceInfo, inject, fetch the attribute record,
     * inflate and bind views, apply model-based visibility, attach listeners, then apply
     * type-based visibility and start presenter loads. applyModelVisibility and updateVisibility
     * write to bound views, and updateVisibility reads flags that applyModelVisibility sets, so
     * the steps cannot be reordered freely.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra is read first and the saved Bundle second. After recreation the saved
        // copy, which carries edits made while the screen was alive, therefore overwrites the
        // original launch extra.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(DEVICE_INFO_EXTRA)) {
            deviceInfo = intent.getParcelableExtra(DEVICE_INFO_EXTRA);
        }
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(DEVICE_INFO_EXTRA)) {
                deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_EXTRA);
            }
        }
        // Every handler below dereferences deviceInfo, so without a device the screen closes
        // before injection or layout inflation.
        if (deviceInfo == null) {
            finish();
            return;
        }

        // Fills the @Inject members such as dataManager from a component built on the app-wide
        // component, a tools module and this activity's module.
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // Read once here. updateDeviceView and updateVisibility show the backlight entry row only
        // when this record exists, its backLight flag is non-zero and the device type is in
        // DeviceSubType's backlight list.
        deviceAttr = mPresenter.getDeviceAttr(deviceInfo.deviceId);
        setContentView(R.layout.hy_activity_device_more);
        initStatusBarColor();

        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.name_tv);
        moreButton = findViewById(R.id.more_btn);
        nameLayout = findViewById(R.id.name_ll);
        subNameLayout = findViewById(R.id.name1_ll);
        iconImage = findViewById(R.id.icon_iv);
        subIconImage = findViewById(R.id.icon1_iv);
        deviceNameText = findViewById(R.id.device_name_tv);
        subDeviceNameText = findViewById(R.id.device_name1_tv);
        roomLayout = findViewById(R.id.room_ll);
        currentRoomText = findViewById(R.id.cur_room_tv);
        subRoomLayout = findViewById(R.id.room1_ll);
        subCurrentRoomText = findViewById(R.id.cur_room1_tv);
        electricQuantityLayout = findViewById(R.id.electric_quantity_ll);
        electricQuantityText = findViewById(R.id.electric_quantity_tv);
        inductionTimeLayout = findViewById(R.id.induction_time_ll);
        irDetectorDescText = findViewById(R.id.ir_dector_desc_tv);
        irDetectorTimeText = findViewById(R.id.ir_dector_time_tv);
        brightnessSectionLayout = findViewById(R.id.brightness_section_ll);
        brightnessValueText = findViewById(R.id.brightness_value_tv);
        gradualTimeLayout = findViewById(R.id.gradual_time_ll);
        gradualTimeText = findViewById(R.id.gradual_time_tv);
        gradualTime1Layout = findViewById(R.id.gradual_time1_ll);
        gradualTime1Text = findViewById(R.id.gradual_time1_tv);
        gradualTimeRgbLayout = findViewById(R.id.gradual_time_rgb_ll);
        gradualTimeRgbText = findViewById(R.id.gradual_time_rgb_tv);
        gradualTimeTitleText = findViewById(R.id.gradual_time_tv_title);
        gradualTimeInfoText = findViewById(R.id.gradual_time_tv_info);
        applianceListLayout = findViewById(R.id.appliance_list_ll);
        addButton = findViewById(R.id.add_btn);
        applianceNameText = findViewById(R.id.appliance_name_tv);
        configWifiLayout = findViewById(R.id.config_wifi_ll);
        bindingGasLayout = findViewById(R.id.binding_gas_ll);

        sceneLayout = findViewById(R.id.scene_ll);
        sceneNameText = findViewById(R.id.scene_name_tv);
        linkScreenLayout = findViewById(R.id.link_screen_ll);
        linkScreenText = findViewById(R.id.link_screen_tv);
        backLightLayout = findViewById(R.id.back_light_ll);
        backLightSwitchLayout = findViewById(R.id.back_light_switch_ll);
        backLightSwitch = findViewById(R.id.back_light_switch);
        backLightRoomLayout = findViewById(R.id.back_light_room_ll);
        backLightRoomLayout.setVisibility(View.VISIBLE);

        curAreaCheckBox = findViewById(R.id.cur_area_cb);
        allAreaCheckBox = findViewById(R.id.all_area_cb);
        doorLockLayout = findViewById(R.id.door_lock_ll);
        softwareLayout = findViewById(R.id.software_ll);
        softwareRedPointView = findViewById(R.id.software_red_point_view);
        softwareText = findViewById(R.id.software_tv);
        versionArrowImage = findViewById(R.id.version_arrow_iv);
        hardwareText = findViewById(R.id.hardware_tv);
        serialText = findViewById(R.id.serial_tv);
        dripDetectionLayout = findViewById(R.id.drip_detection_ll);
        dripDetectionText = findViewById(R.id.drip_detection_tv);
        dripDetectionModeLayout = findViewById(R.id.drip_detection_mode_ll);
        dripDetectionModeSwitch = findViewById(R.id.drip_detection_mode_btn);
        thresholdLayout = findViewById(R.id.threshold_ll);
        thresholdText = findViewById(R.id.threshold_tv);
        gatewayInfoPartLayout = findViewById(R.id.gateway_info_part_ll);
        gatewayInfoLayout = findViewById(R.id.gateway_info_ll);
        gatewayNameText = findViewById(R.id.gateway_name_tv);
        gatewaySerialNumText = findViewById(R.id.gateway_serial_num_tv);
        gatewayStatusText = findViewById(R.id.gateway_status_tv);
        gatewayErrorLayout = findViewById(R.id.gateway_error_ll);
        versionRedPointView = findViewById(R.id.version_red_point_view);

        wakeUpTimeLayout = findViewById(R.id.wake_up_time_ll);
        wakeUpTimeText = findViewById(R.id.wake_up_time_tv);
        wakeUpCallLayout = findViewById(R.id.wake_up_call_ll);
        wakeUpCallText = findViewById(R.id.wake_up_call_tv);
        wakeUpCallTipText = findViewById(R.id.wake_up_call_tip_tv);
        offlineVoiceVolumeLayout = findViewById(R.id.offline_voice_volume_ll);
        offlineVoiceVolumeSeekBar = findViewById(R.id.offline_voice_volume_seek_bar);
        offlineVoiceVolumeText = findViewById(R.id.offline_voice_volume_tv);

        checkModeLayout = findViewById(R.id.checkMode_ll);
        colorRadioGroup = findViewById(R.id.radioGroup_color);
        colorHotRadioButton = findViewById(R.id.radioButton_color_hot);
        hotColorRadioButton = findViewById(R.id.radioButton_hot_color);
        cwNameLayout = findViewById(R.id.cw_name_ll);
        cwSetLayout = findViewById(R.id.cw_set_ll);

        checkMode1Layout = findViewById(R.id.checkMode1_ll);
        colorRadioGroup1 = findViewById(R.id.radioGroup1_color);
        colorHotRadioButton1 = findViewById(R.id.radioButton1_color_hot);
        hotColorRadioButton1 = findViewById(R.id.radioButton1_hot_color);

        deviceShareLayout = findViewById(R.id.device_share_ll);
        hideSwitchLayout = findViewById(R.id.hide_switch_ll);
        hideSwitch = findViewById(R.id.hide_switch);
        colorSetLayout = findViewById(R.id.color_set_ll);
        groupLayout = findViewById(R.id.group_ll);
        groupNameText = findViewById(R.id.group_name_tv);
        timeTaskLayout = findViewById(R.id.time_task_ll);

        netInfoPartLayout = findViewById(R.id.net_info_part_ll);
        netRedPointView = findViewById(R.id.net_red_point_view);
        netStatusText = findViewById(R.id.net_status_tv);
        ssidText = findViewById(R.id.ssid_tv);
        ipText = findViewById(R.id.ip_tv);
        macText = findViewById(R.id.mac_tv);
        signalText = findViewById(R.id.signal_tv);

        rightsLayout = findViewById(R.id.rights_ll);

        // Both radio groups mirror one stored preference: "1" checks the hot-color buttons, and
        // any other value checks the color-hot buttons. The listeners below write "2" for
        // color-hot and "1" otherwise, so either group updates the same setting.
        if (UserPrefs.getInstance().getColorMode().equals("1")) {
            hotColorRadioButton.setChecked(true);
            hotColorRadioButton1.setChecked(true);
        } else {
            colorHotRadioButton.setChecked(true);
            colorHotRadioButton1.setChecked(true);
        }
        colorRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton_color_hot) {
                    UserPrefs.getInstance().setColorMode("2");
                } else {
                    UserPrefs.getInstance().setColorMode("1");
                }
            }
        });
        colorRadioGroup1.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButton1_color_hot) {
                    UserPrefs.getInstance().setColorMode("2");
                } else {
                    UserPrefs.getInstance().setColorMode("1");
                }
            }
        });

        //掉线后设备是否隐藏
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.modifyStatus(deviceInfo, isChecked);
            }
        });

        // setCheckedImmediatelyNoEvent shows the stored hideOffline state without firing the
        // listener attached just above. Opening the screen therefore does not send a
        // setHideWhenOffline request; 0 shows off and any other value shows on.
        if (deviceInfo.hideOffline == 0) {
            hideSwitch.setCheckedImmediatelyNoEvent(false);
        } else {
            hideSwitch.setCheckedImmediatelyNoEvent(true);
        }

        // Must run after every view is bound and before updateVisibility. It sets hasSubDevice,
        // isLicwDevice and supportsBackLight and fills subDeviceInfo.
        applyModelVisibility();

        titleText.setText(R.string.hy_more);
        moreButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(deviceInfo);
            }
        });
        // Sharing is refused while the device is bound to a scene. Otherwise a ShareDevice is
        // built from the real device id, sub index and device type, with permission 3, and handed
        // to the member picker.
        deviceShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfo.getSceneId() != 0) {
                    showToast("请先取消关联场景");
                    return;
                }
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) deviceInfo.getRealDeviceId());
                shareDevice.setSubIndex(deviceInfo.getSubIndex());
                shareDevice.setDeviceType(deviceInfo.getDeviceType());
                shareDevice.setPermission(3);
                DeviceShareMemberActivity.launch(DeviceMoreActivity.this, shareDevice);
            }
        });
        // For a scene-bound device, tapping the name opens the scene editor instead of the rename
        // dialog. If the scene is not found locally, the tap does nothing.
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfo.getSceneId() != 0) {
                    //有场景区分
                    SceneInfoEntity sceneInfo = mPresenter.getSceneInfoFormLocal(deviceInfo.getUserId(), deviceInfo.getFamilyId(), deviceInfo.getSceneId());
                    if (sceneInfo != null) {
                        SceneAddActivity.startEdit(DeviceMoreActivity.this, sceneInfo);
                    }
                } else {
                    showNameEditor(false);
                }
            }
        });
        // Same branching for the second channel, using subDeviceInfo's own scene id and user and
        // family ids.
        subNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subDeviceInfo.getSceneId() != 0) {
                    //有场景区分
                    SceneInfoEntity sceneInfo = mPresenter.getSceneInfoFormLocal(subDeviceInfo.getUserId(), subDeviceInfo.getFamilyId(), subDeviceInfo.getSceneId());
                    if (sceneInfo != null) {
                        SceneAddActivity.startEdit(DeviceMoreActivity.this, sceneInfo);
                    }
                } else {
                    int deviceType = subDeviceInfo.type;
                    showNameEditor(true);
                }
            }
        });
        // A scene-bound device changes its scene's room instead of its own room. A scene missing
        // from local storage is reported to the statistics service as an exception, and no page
        // opens.
        roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfo.getSceneId() != 0) {
                    //有场景区分
                    SceneInfoEntity sceneInfo = mPresenter.getSceneInfoFormLocal(deviceInfo.getUserId(), deviceInfo.getFamilyId(), deviceInfo.getSceneId());
                    if (sceneInfo != null) {
                        RoomSelectActivity.startForScene(DeviceMoreActivity.this, sceneInfo);
                    } else {
                        RuntimeException error = new RuntimeException("有问题，id=32,sceneId=" + deviceInfo.getSceneId());
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), error);
                    }
                } else {
                    RoomSelectActivity.startForDevice(DeviceMoreActivity.this, deviceInfo);
                }
            }
        });

        subRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subDeviceInfo.getSceneId() != 0) {
                    //有场景区分
                    SceneInfoEntity sceneInfo = mPresenter.getSceneInfoFormLocal(subDeviceInfo.getUserId(), subDeviceInfo.getFamilyId(), subDeviceInfo.getSceneId());
                    if (sceneInfo != null) {
                        RoomSelectActivity.startForScene(DeviceMoreActivity.this, sceneInfo);
                    } else {
                        RuntimeException error = new RuntimeException("有问题，id=32,sceneId=" + subDeviceInfo.getSceneId());
                        BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), error);
                    }
                } else {
                    RoomSelectActivity.startForDevice(DeviceMoreActivity.this, subDeviceInfo);
                }
            }
        });

        bindingGasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateVisibility makes this row visible only for type 14, and the click repeats
                // the type check before opening the gas-binding list.
                if (deviceInfo.type == 14) {
                    GasArmBindingGasListActivity.start(DeviceMoreActivity.this, deviceInfo);
                }
            }
        });

        backLightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackLightActivity.start(DeviceMoreActivity.this, deviceInfo);
            }
        });

        colorSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceSnobColorSetActivity.start(DeviceMoreActivity.this, deviceInfo);
            }
        });

        //未关联场景时直接进入选择，否则弹出操作框
        sceneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene binding is refused while the device belongs to a group device or is bound
                // to a group. With no current scene the picker opens directly; with a scene the
                // sheet offers rebind or unbind.
                if (deviceInfo.getGroupDeviceId() != 0) {
                    showToast(R.string.hy_device_join_group_tips);
                } else if (deviceInfo.getGroupId() != 0) {
                    showToast(R.string.hy_device_bind_group_tips);
                } else {
                    if (deviceInfo.getSceneId() == 0) {
                        SceneSelectActivity.launch(DeviceMoreActivity.this, deviceInfo);
                    } else {
                        showSceneSheet();
                    }
                }
            }
        });
        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the scene rule: group binding is refused while a scene is bound. LICW
                // devices get the dimming variant of the group picker, and a device already in a
                // group gets the rebind or unbind sheet.
                if (deviceInfo.getSceneId() != 0) {
                    showToast(R.string.hy_device_join_scene_tips);
                } else {
                    if (deviceInfo.getGroupId() == 0) {
                        if (isLicwDevice) {
                            GroupSelectActivity.startWithDimming(DeviceMoreActivity.this, deviceInfo, true);
                        } else
                            GroupSelectActivity.start(DeviceMoreActivity.this, deviceInfo);
                    } else {
                        showGroupSheet();
                    }
                }
            }
        });

        rightsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.launch(DeviceMoreActivity.this, new DeviceInfoDto(deviceInfo));
            }
        });

        timeTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerTaskListActivity.start(DeviceMoreActivity.this, deviceInfo);
            }
        });

        configWifiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 13 has its own Wi-Fi setup flow. Every other type that shows this row uses
                // the generic flow; updateVisibility enables the row for network type 2.
                if (deviceInfo.getDeviceType() == 13) {
                    HydrovalveConfigWifiActivity.launch(DeviceMoreActivity.this, deviceInfo);
                } else {
                    BtDeviceConfigWifiActivity.start(DeviceMoreActivity.this, deviceInfo);
                }
            }
        });

        wakeUpTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored wake-up time of 0 is treated as unset and replaced by the 15-second
                // default before the picker opens.
                int value = deviceInfo.getWakeUpTime();
                if (value == 0) {
                    value = DEFAULT_WAKE_UP_SECONDS;
                }
                showWakeUpPicker(value);
            }
        });

        wakeUpCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WakeUpCallActivity.start(DeviceMoreActivity.this, deviceInfo);
            }
        });

        linkScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceInfo.getGroupDeviceId() != 0) {
                    showToast(R.string.hy_device_join_group_tips);
                } else {
                    // Looks up the full device record for the current user and family through the
                    // DAO, because the link-screen page needs it. If the record is gone, the
                    // screen closes and a failure message is posted on the event bus.
                    Long uid = UserPrefs.getInstance().getUserId();
                    Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
                    DeviceEntity entity = ValreRixAppManager.instance().getAppComponent().deviceEntityDao().queryBuilder()
                            .where(DeviceEntityDao.Properties.UserId.eq(uid),
                                    DeviceEntityDao.Properties.FamilyId.eq(curFamilyId),
                                    DeviceEntityDao.Properties.DeviceId.eq(deviceInfo.deviceId))
                            .limit(1).unique();
                    if (entity != null) {
                        LinkScreenActivity.start(DeviceMoreActivity.this, entity, deviceInfo);
                    } else {
                        finish();
                        EventBus.getDefault().post(new MessageHolder("操作失败，请重试"));
                    }
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both forwarding types open appliance creation with the same first argument 5 and
                // this device's id. They differ only in the last constant: 4353 for type 17 and
                // 1793 for type 7. Other types do nothing.
                int subType = deviceInfo.getDeviceType();
                if (subType == 17) {
                    ApplianceAddSettingActivity.launch(
                            DeviceMoreActivity.this,
                            5,
                            deviceInfo.getDeviceId(),
                            4353);
                } else if (subType == 7) {
                    ApplianceAddSettingActivity.launch(
                            DeviceMoreActivity.this,
                            5,
                            deviceInfo.getDeviceId(),
                            1793);
                }
            }
        });
        inductionTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(deviceInfo.inductionTime);
            }
        });

        dripDetectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In unlimited mode the duration cannot be edited, so the user is told to switch
                // that mode off first. Otherwise the picker opens on the current duration.
                if (HydrovalveDetectorUtils.isValveFlagSet(deviceInfo.durationTime)) {
                    showToast("当前为\"无限制模式\"，请关闭\"无限制模式\"后再操作");
                } else {
                    showFlowDurationPicker(deviceInfo.durationTime);
                }
            }
        });

        dripDetectionModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The mode switch lives in bit 24 of durationTime. Switching on ORs in 0x1000000,
                // and switching off masks to the low 24 bits, so the stored duration is kept
                // either way. Example: 5400 becomes 16782616 when switched on and returns to 5400
                // when switched off.
                if (isChecked) {
                    int tmpDurationTime = deviceInfo.durationTime | 0x1000000;
                    mPresenter.modifyCount(tmpDurationTime, deviceInfo);
                } else {
                    int tmpDurationTime = deviceInfo.durationTime & 0xffffff;
                    mPresenter.modifyCount(tmpDurationTime, deviceInfo);
                }
            }
        });

        backLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // LICW devices pack the backlight into a mode state and go through setBackLight.
                // Other models send a plain on or off value with an area taken from the
                // checkboxes, through setColorRgbw.
                if (isLicwDevice) {
                    setBackLight(isChecked);
                } else {
                    setColorRgbw(isChecked);
                }
            }
        });

        curAreaCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two area checkboxes work as an exclusive pair: checking one clears the other
                // and resends the current backlight state with the new area. Unchecking a box
                // sends nothing, and with neither box checked setColorRgbw falls back to area 1.
                if (curAreaCheckBox.isChecked()) {
                    allAreaCheckBox.setChecked(false);
                    setColorRgbw(backLightSwitch.isChecked());
                }
            }
        });

        allAreaCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allAreaCheckBox.isChecked()) {
                    curAreaCheckBox.setChecked(false);
                    setColorRgbw(backLightSwitch.isChecked());
                }
            }
        });

        thresholdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeakValueDialog();
            }
        });

        doorLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoorLockUserManagerActivity.start(DeviceMoreActivity.this, deviceInfo);
            }
        });

        gatewayInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        gradualTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // splitGradualTime supplies the two starting column values from the stored
                // milliseconds. The first column offers 0..30 and the second 0..9, each step worth
                // 1000 and 100 of the stored value respectively.
                int[] list = DimmingLightUtils.splitGradualTime(deviceInfo.durationTime);
                List<ValueDto> hours = new ArrayList<>();
                ValueDto template = new ValueDto(0);
                for (int i = 0; i <= 30; i++) {
                    try {
                        ValueDto tmp = (ValueDto) template.clone();
                        tmp.value = i;
                        hours.add(tmp);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // At 30 in the first column the second column shrinks to a single 0, capping the
                // selectable value at 30000. The preselected second value is forced to 0 so it
                // stays inside that shorter list.
                int max = 9;
                if (list[0] == 30) {
                    list[1] = 0;
                    max = 0;
                }
                List<ValueDto> minutes = new ArrayList<>();
                for (int i = 0; i <= max; i++) {
                    try {
                        ValueDto tmp = (ValueDto) template.clone();
                        tmp.value = i;
                        minutes.add(tmp);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                // The picker gets both lists and the two starting values; the title call also
                // receives the split values.
                DimmingPicker picker = new DimmingPicker(DeviceMoreActivity.this, hours, minutes, list[0], list[1]);
                picker.setTitle("渐变时长", list);
                picker.setOutsideTouchable(true);
                picker.setOnTimeSelectListener(new DimmingPicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(ValueDto dto, ValueDto dto2) {
                        // Example: picking 2 and 5 gives 2*1000 + 5*100 = 2500, which
                        // updateDeviceView later shows as "2.5s". Mode 1 targets the main gradual
                        // time.
                        int value = dto.b * 1000 + dto2.b * 100;
                        mPresenter.modifyByType(deviceInfo, value, 1);
                    }
                });
                picker.show();
            }
        });

        gradualTimeRgbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as the main gradual time, but seeded from rgbGradualTime and saved
                // with mode 2. updateDeviceView shows this value in gradualTimeRgbText.
                int[] list = DimmingLightUtils.splitGradualTime(deviceInfo.rgbGradualTime);
                List<ValueDto> hours = new ArrayList<>();
                ValueDto template = new ValueDto(0);
                for (int i = 0; i <= 30; i++) {
                    try {
                        ValueDto tmp = (ValueDto) template.clone();
                        tmp.value = i;
                        hours.add(tmp);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                int max = 9;
                if (list[0] == 30) {
                    list[1] = 0;
                    max = 0;
                }
                List<ValueDto> minutes = new ArrayList<>();
                for (int i = 0; i <= max; i++) {
                    try {
                        ValueDto tmp = (ValueDto) template.clone();
                        tmp.value = i;
                        minutes.add(tmp);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                DimmingPicker picker = new DimmingPicker(DeviceMoreActivity.this, hours, minutes, list[0], list[1]);
                picker.setTitle("渐变时长", list);
                picker.setOutsideTouchable(true);
                picker.setOnTimeSelectListener(new DimmingPicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(ValueDto dto, ValueDto dto2) {
                        int value = dto.b * 1000 + dto2.b * 100;
                        mPresenter.modifyByType(deviceInfo, value, 2);
                    }
                });
                picker.show();
            }
        });

        gradualTime1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second-channel gradual time: seeded from subDeviceInfo and saved to it with mode
                // 1. applyModelVisibility makes gradualTime1Layout visible only for the
                // dual-channel model.
                int[] list = DimmingLightUtils.splitGradualTime(subDeviceInfo.durationTime);
                List<ValueDto> hours = new ArrayList<>();
                ValueDto template = new ValueDto(0);
                for (int i = 0; i <= 30; i++) {
                    try {
                        ValueDto tmp = (ValueDto) template.clone();
                        tmp.value = i;
                        hours.add(tmp);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                int max = 9;
                if (list[0] == 30) {
                    list[1] = 0;
                    max = 0;
                }
                List<ValueDto> minutes = new ArrayList<>();
                for (int i = 0; i <= max; i++) {
                    try {
                        ValueDto tmp = (ValueDto) template.clone();
                        tmp.value = i;
                        minutes.add(tmp);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                DimmingPicker picker = new DimmingPicker(DeviceMoreActivity.this, hours, minutes, list[0], list[1]);
                picker.setTitle("渐变时长", list);
                picker.setOutsideTouchable(true);
                picker.setOnTimeSelectListener(new DimmingPicker.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(ValueDto dto, ValueDto dto2) {
                        int value = dto.b * 1000 + dto2.b * 100;
                        mPresenter.modifyByType(subDeviceInfo, value, 1);
                    }
                });
                picker.show();
            }
        });
        brightnessSectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both wheels share one list of 101 entries, 0..100 percent, and start at the
                // device's current minimum and maximum brightness.
                List<ValueDto> values = new ArrayList<>();
                ValueDto template = new ValueDto(0);
                for (int i = 0; i <= 100; i++) {
                    ValueDto tmp = null;
                    try {
                        tmp = (ValueDto) template.clone();
                        tmp.value = i;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    values.add(tmp);
                }

                RangePicker picker = new RangePicker(DeviceMoreActivity.this, values, values,
                        deviceInfo.getMinBrightness(), deviceInfo.getMaxBrightness()) {
                    @Override
                    public boolean isValid(ValueDto start, ValueDto end) {
                        // isValid keeps the picker from accepting an inverted range or a span
                        // below 30. For example, 20-45 is rejected because the difference is 25,
                        // while 20-50 is accepted.
                        if (start.b > end.b) {
                            showToast("下限值不能大于上限值");
                            return false;
                        }
                        if (end.b - start.b < 30) {
                            showToast("上限值与下限值之差不能小于30%");
                            return false;
                        }
                        return true;
                    }
                };

                picker.setTitle("选择区间", "上限值与下限值之差不能小于30%");
                picker.setOutsideTouchable(true);
                picker.setOnBrightnessSelectListener(new RangePicker.OnBrightnessSelectListener() {
                    @Override
                    public void onBrightnessSelected(ValueDto start, ValueDto end) {
                        mPresenter.modifyPortAndGain(deviceInfo, start.b, end.b);
                    }
                });
                picker.show();
            }
        });

        offlineVoiceVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is sent once when the finger lifts, not on every progress tick.
                // updateDeviceView sets the bar with setProgress, which reaches onProgressChanged
                // but not this callback, so redrawing sends no request.
                int progress = seekBar.getProgress();
                mPresenter.ctrlDevice(deviceInfo, progress);
            }
        });

        // Type-based visibility runs after model-based visibility and after the listeners are
        // attached. It can override rows that applyModelVisibility just showed, such as the
        // brightness range and gradual time rows.
        updateVisibility(deviceInfo);
        // The DTO event is posted for every device except a type 1 device that is bound to a
        // scene.
        if (deviceInfo.type != 1 || deviceInfo.sceneId == 0) {
            EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(deviceInfo)));
        }

        // Asks the presenter for fresh room, entity and info data; this call fills no views
        // itself.
        refreshDevice();

        mPresenter.refreshDevice();
        String name = null;
        int deviceType = deviceInfo.type;
        if (deviceType == 1 || deviceType == 3) {
            name = "lights";
        } else if (deviceType == 4) {
            name = "curtains";
        }
        // Icon groups are requested with the same type-to-name mapping as in showNameEditor:
        // "lights" for types 1 and 3, "curtains" for 4, null otherwise. For a null name the dialog
        // hides its icon pages.
        mPresenter.fetchIcons(name, "zh_CN");

        // The firmware check passes whatever softwareText shows at this moment as the current
        // version, with the fourth argument true. The software row's click, wired in
        // updateVisibility, repeats the call with false.
        mPresenter.checkOtaVersion(2, deviceInfo.getDeviceId(), 1, true, deviceInfo.getProductId(), softwareText.getText().toString());
    }

    /**
     * Reads the first stored DeviceEntity for the current user, family and device id and adapts
     * rows to its model string. If no record matches, the flags keep their earlier values and only
     * the subDeviceInfo placeholder is ensured. Runs from onCreate and again from updateDeviceInfo
     * whenever deviceInfo is replaced.
     */
    private void applyModelVisibility() {
        Long uid = UserPrefs.getInstance().getUserId();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntities = mPresenter.listDevices(uid, curFamilyId, deviceInfo.deviceId);

        if (deviceEntities != null && deviceEntities.size() > 0) {
            // The dual-channel model loads this device's info list and keeps the entry at subIndex
            // 2 as the second channel. It then shows the second name, room and gradual time rows,
            // swaps the first color-mode group for the second and retitles the gradual time row.
            if (deviceEntities.get(0).getModel().equals("H307-UK-DM10")) {
                List<DeviceInfoEntity> deviceInfoList = mPresenter.queryDeviceInfos(-1, uid, curFamilyId, 3, -1L, deviceInfo.deviceId);
                for (DeviceInfoEntity device : deviceInfoList) {
                    if (device.subIndex == 2) {
                        subDeviceInfo = device;
                    }
                }
                hasSubDevice = true;
                subNameLayout.setVisibility(View.VISIBLE);
                subRoomLayout.setVisibility(View.VISIBLE);
                gradualTime1Layout.setVisibility(View.VISIBLE);
                checkModeLayout.setVisibility(View.GONE);
                checkMode1Layout.setVisibility(View.VISIBLE);
                cwNameLayout.setVisibility(View.VISIBLE);
                cwSetLayout.setVisibility(View.VISIBLE);
                gradualTimeTitleText.setText(getString(R.string.hy_brightness_gradual_cw_time));

            } else if (deviceEntities.get(0).getModel().equals("H307-US-DM10") || deviceEntities.get(0).getModel().equals("H307-US-DM11")
                    || deviceEntities.get(0).getModel().equals("H307-WF-DM11")
                    || deviceEntities.get(0).getModel().equals("H307-WF-DM10")
            ) {
                checkModeLayout.setVisibility(View.VISIBLE);
                brightnessSectionLayout.setVisibility(View.GONE);
                gradualTimeTitleText.setText(getString(R.string.hy_gradual_time));
                gradualTimeInfoText.setText(getString(R.string.hy_gradual_cw_time_info));

            } else if (deviceEntities.get(0).getModel().equals("H307-US-DM12") ||
                    deviceEntities.get(0).getModel().equals("H307-WF-DM12")
            ) {
                gradualTimeRgbLayout.setVisibility(View.VISIBLE);
                checkModeLayout.setVisibility(View.VISIBLE);
                brightnessSectionLayout.setVisibility(View.GONE);

                gradualTimeTitleText.setText(getString(R.string.hy_gradual_cw_time));
                gradualTimeInfoText.setText(getString(R.string.hy_gradual_cw_time_info));
            } else {
                // For the LICW model, type 3 gets the color-mode row and loses the brightness
                // range, while type 1 only sets the flag. Other unmatched models change nothing in
                // this branch.
                if (deviceInfo.getDeviceType() == 3 && deviceEntities.get(0).getModel().equals("H151-WFS-LICW")) {
                    isLicwDevice = true;
                    checkModeLayout.setVisibility(View.VISIBLE);
                    brightnessSectionLayout.setVisibility(View.GONE);
                    gradualTimeTitleText.setText(getString(R.string.hy_gradual_time));
                    gradualTimeInfoText.setText(getString(R.string.hy_gradual_cw_time_info));
                } else if (deviceInfo.getDeviceType() == 1 && deviceEntities.get(0).getModel().equals("H151-WFS-LICW")) {
                    isLicwDevice = true;
                }
            }

            if (deviceEntities.get(0).getModel().equals("H407-US-ST00")) {
                isH407Model = true;
            } else {
                isH407Model = false;
            }

            //背光灯
            if (deviceEntities.get(0).getModel().contains("D10") ||
                    deviceEntities.get(0).getModel().contains("H12") ||
                    deviceEntities.get(0).getModel().contains("D11") ||
                    deviceEntities.get(0).getModel().contains("D12") ||
                    deviceEntities.get(0).getModel().contains("D131") ||
                    deviceEntities.get(0).getModel().contains("H151")
            ) {
                // Reached when the model string contains one of the listed fragments. The switch
                // shows the stored backLightState as on for any non-zero value, without sending a
                // request.
                backLightSwitchLayout.setVisibility(View.VISIBLE);
                backLightRoomLayout.setVisibility(View.VISIBLE);
                supportsBackLight = true;
                if (deviceEntities.get(0).getBackLightState() == 0) {
                    backLightSwitch.setCheckedImmediatelyNoEvent(false);
                } else {
                    backLightSwitch.setCheckedImmediatelyNoEvent(true);
                }
            } else {
                supportsBackLight = false;
                backLightSwitchLayout.setVisibility(View.GONE);
                backLightRoomLayout.setVisibility(View.GONE);
            }

            // The LICW model keeps the switch but hides the area checkboxes, because setBackLight
            // sends a fixed area of 1.
            if (deviceEntities.get(0).getModel().equals("H151-WFS-LICW")) {
                backLightRoomLayout.setVisibility(View.GONE);
            }

            // For LICW type 1 the backlight is one field of the packed mode state, so it is
            // decoded through DeviceModeState instead of comparing the whole value to 0. LICW type
            // 3 hides the switch.
            if (isLicwDevice) {
                if (deviceInfo.getDeviceType() == 1) {
                    backLightSwitchLayout.setVisibility(View.VISIBLE);
                    DeviceModeState state = DeviceModeState.from(deviceEntities.get(0).getBackLightState());
                    if (state.backLight == 0) {
                        backLightSwitch.setCheckedImmediatelyNoEvent(false);
                    } else {
                        backLightSwitch.setCheckedImmediatelyNoEvent(true);
                    }
                } else {
                    backLightSwitchLayout.setVisibility(View.GONE);
                }
            }
        }

        // Placeholder so code that reads subDeviceInfo works for single-channel devices and for
        // devices with no stored record.
        if (subDeviceInfo == null) {
            subDeviceInfo = new DeviceInfoEntity();
        }
    }

    /**
     * Drains pending protocol events one code at a time. Each block removes its event before
     * handling it, so it is processed only once, and each handler filters by this device's id,
     * gateway, room or scene before touching views.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        //名称敏感词检测结果
        CodedResponse response = getGlobalEvent(ProtocolCodes.NAME_SENSITIVE_CHECK);
        // The sensitive-name result arrives as a global event. Result 1 and result 2 show two
        // different warnings; any other result submits the name already written into the name text
        // view.
        if (response != null) {
            removeGlobalEvent(ProtocolCodes.NAME_SENSITIVE_CHECK);
            for (Object o : response.items) {
                if (o instanceof ExpiryHolder) {
                    int type = ((ExpiryHolder) o).value;
                    if (type == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (type == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        submitDeviceName();
                    }
                }
            }
        }

        // Only holders aimed at this page class whose deviceId and subIndex both match trigger a
        // redraw, so updates for another channel of the same device are ignored.
        response = getEvent(ProtocolCodes.DEVICE_INFO_UPDATED);
        if (response != null) {
            removeEvent(ProtocolCodes.DEVICE_INFO_UPDATED);
            for (Object o : response.items) {
                if (o instanceof ApplianceEntityHolder) {
                    ApplianceEntityHolder holder = (ApplianceEntityHolder) o;
                    if (deviceInfo != null && holder.device != null
                            && deviceInfo.deviceId == holder.device.deviceId
                            && deviceInfo.subIndex == holder.device.subIndex
                            && holder.clazz == DeviceMoreActivity.class
                    ) {
                        updateDeviceView();
                    }
                }
            }
        }

        // Closes the screen when this device is deleted and clears the remaining events, since
        // none of them can apply any more.
        response = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (response != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            for (Object o : response.items) {
                if (o instanceof DeviceDelUpdatedEvent) {
                    int deviceId = ((DeviceDelUpdatedEvent) o).deviceId;
                    if (deviceInfo.deviceId == deviceId) {
                        //此页关闭
                        finish();
                        clearEvent();
                    }
                }
            }
        }

        // Integer payloads are device ids; a matching id reloads the device through refreshDevice.
        response = getEvent(ProtocolCodes.DEVICE_REFRESH);
        if (response != null) {
            removeEvent(ProtocolCodes.DEVICE_REFRESH);
            for (Object o : response.items) {
                if (o instanceof Integer) {
                    int deviceId = (int) o;
                    if (deviceId != deviceInfo.deviceId) {
                        continue;
                    }
                    refreshDevice();
                }
            }
        }

        // A change to this device triggers a full reload through refreshDevice instead of patching
        // individual views.
        response = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
            for (Object o : response.items) {
                if (o instanceof DeviceInfoChangedEvent) {
                    handleDeviceChanged((DeviceInfoChangedEvent) o);
                }
            }
        }

        // Any device list change reloads this device without reading the event items.
        response = getEvent(ProtocolCodes.DEVICE_LIST_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.DEVICE_LIST_CHANGED);
            refreshDevice();
        }

        // Scene edits are matched against the scene ids of both channels in handleSceneEvent.
        response = getEvent(ProtocolCodes.SCENE_INFO_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.SCENE_INFO_CHANGED);
            handleSceneEvent(response);
        }

        // Scene deletion payloads are Long scene ids; handleSceneRemoved unbinds the local copy
        // when one matches.
        response = getEvent(ProtocolCodes.SCENE_DELETED);
        if (response != null) {
            removeEvent(ProtocolCodes.SCENE_DELETED);
            handleSceneRemoved(response);
        }

        // Value notifications are applied to deviceInfo in place. The view is redrawn only when
        // applyValueChange returns true, which happens for a few value types.
        response = getEvent(ProtocolCodes.DEVICE_VALUE_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.DEVICE_VALUE_CHANGED);
            for (Object o : response.items) {
                if (o instanceof DeviceValueChangedNotification) {
                    boolean updated = applyValueChange((DeviceValueChangedNotification) o);
                    if (updated) {
                        updateDeviceView();
                    }
                }
            }
        }

        // A status change of this device (1038, already kept) reloads it and re-reads its record's online state.
        response = getEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
            for (Object o : response.items) {
                if (o instanceof DeviceStatusChangedNotification && ((DeviceStatusChangedNotification) o).getDeviceId() == deviceInfo.deviceId) {
                    refreshDevice();
                    updateVisibility(deviceInfo);
                }
            }
        }

        //删除网关
        response = getEvent(ProtocolCodes.GATEWAY_DELETED);
        // A deleted gateway that matches deviceInfo.gatewayId switches the gateway block to its
        // error state.
        if (response != null) {
            removeEvent(ProtocolCodes.GATEWAY_DELETED);
            for (Object o : response.items) {
                if (o instanceof Long) {
                    long gatewayId = (long) o;
                    if (gatewayId == deviceInfo.gatewayId) {
                        showGatewayInfo(null);
                    }
                }
            }
        }
        response = getEvent(ProtocolCodes.GATEWAY_STATUS_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.GATEWAY_STATUS_CHANGED);
            handleGatewayStatusEvent(response);
        }

        // On a generic gateway change the gateway is re-read from local storage; a null result
        // shows the error state.
        response = getEvent(ProtocolCodes.GATEWAY_CHANGED);
        if (response != null) {
            removeEvent(ProtocolCodes.GATEWAY_CHANGED);
            GatewayInfoEntity gatewayInfoEntity = mPresenter.getGatewayInfoFromLocal(deviceInfo.userId, deviceInfo.familyId, deviceInfo.gatewayId);
            showGatewayInfo(gatewayInfoEntity);
        }

        response = getEvent(ProtocolCodes.GATEWAY_INFO_UPDATED);
        if (response != null) {
            removeEvent(ProtocolCodes.GATEWAY_INFO_UPDATED);
            handleGatewayEvent(response);
        }

        //房间删除
        response = getEvent(ProtocolCodes.ROOM_DELETED);
        // A deleted room resets the labels when it was the device's own room. Scene-bound devices
        // refresh through the presenter instead, because their room comes from the scene.
        if (response != null) {
            removeEvent(ProtocolCodes.ROOM_DELETED);
            for (Object o : response.items) {
                if (o instanceof Integer) {
                    int roomId = (int) o;
                    updateRoomText(roomId);
                }
            }
        }

        //房间名称更新
        response = getEvent(ProtocolCodes.ROOM_INFO_CHANGED);
        // A renamed room that is this device's room triggers a presenter refresh so the label
        // picks up the new name.
        if (response != null) {
            removeEvent(ProtocolCodes.ROOM_INFO_CHANGED);
            for (Object o : response.items) {
                if (o instanceof RoomInfoChangedNotification) {
                    RoomInfoChangedNotification notification = (RoomInfoChangedNotification) o;
                    if (deviceInfo.roomId == notification.getRoomId()) {
                        mPresenter.loadSortRoom(deviceInfo);
                    }
                }
            }
        }

        if (getEvent(ProtocolCodes.BACK_LIGHT_UPDATED) != null) {
            removeEvent(ProtocolCodes.BACK_LIGHT_UPDATED);
            // Re-reads backLightState from the database instead of the event payload. This check
            // lists the same fragments as applyModelVisibility, and LICW devices decode the
            // backlight field from the packed mode state.
            if (supportsBackLight) {
                Long uid = UserPrefs.getInstance().getUserId();
                Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
                List<DeviceEntity> deviceEntities = mPresenter.listDevices(uid, curFamilyId, deviceInfo.deviceId);
                if (deviceEntities != null && deviceEntities.size() > 0) {
                    if (deviceEntities.get(0).getModel().contains("D10") ||
                            deviceEntities.get(0).getModel().contains("H12") ||
                            deviceEntities.get(0).getModel().contains("D11") ||
                            deviceEntities.get(0).getModel().contains("D12") ||
                            deviceEntities.get(0).getModel().contains("D131") ||
                            deviceEntities.get(0).getModel().contains("H151")
                    ) {
                        if (isLicwDevice) {
                            DeviceModeState state = DeviceModeState.from(deviceEntities.get(0).getBackLightState());
                            backLightSwitch.setCheckedImmediatelyNoEvent(state.backLight != 0);
                        } else if (deviceEntities.get(0).getBackLightState() == 0) {
                            backLightSwitch.setCheckedImmediatelyNoEvent(false);
                        } else {
                            backLightSwitch.setCheckedImmediatelyNoEvent(true);
                        }
                    }
                }
            }
        }

        // If isEmptyEvent still reports false after all the checks above, the device is reloaded
        // from the presenter, and for type 1 also its room and full entity.
        if (!isEmptyEvent()) {
            if (deviceInfo.type == 1) {
                mPresenter.loadSortRoom(deviceInfo);
                mPresenter.loadDeviceAttrEntity((long) deviceInfo.deviceId);
            }
            mPresenter.loadDeviceInfo(deviceInfo);
        }
    }

    /**
     * Only eventType 1 notifications for this device's gateway change the status. Status 1 reads
     * as online and selects the red-point view; any other status reads as offline and deselects
     * it.
     */
    private void handleGatewayStatusEvent(CodedResponse response) {
        for (int i = 0; i < response.items.size(); i++) {
            Object o = response.items.get(i);
            if (o instanceof GatewayStatusChangedNotification) {
                GatewayStatusChangedNotification notification = (GatewayStatusChangedNotification) o;
                int eventType = notification.getEventType();
                //网络状态
                if (eventType == 1 && notification.getGatewayId() == deviceInfo.getGatewayId()) {
                    gatewayStatusText.setText(notification.getStatus() == 1 ? "在线" : "离线");
                    versionRedPointView.setSelected(notification.getStatus() == 1);
                }
            }
        }
    }

    /**
     * Shows a GatewayInfoEntity carried in the event when its gatewayId matches the device's
     * gateway; other gateways are ignored.
     */
    private void handleGatewayEvent(CodedResponse response) {
        for (Object o : response.items) {
            if (o instanceof GatewayInfoEntity) {
                GatewayInfoEntity gatewayInfoEntity = (GatewayInfoEntity) o;
                if (gatewayInfoEntity.gatewayId == deviceInfo.gatewayId) {
                    showGatewayInfo(gatewayInfoEntity);
                }
            }
        }
    }

    /**
     * deviceInfo is stored before calling super, so the Bundle holds the latest in-memory copy.
     * That copy includes scene and value changes applied by event handlers, and onCreate prefers
     * it over the intent extra.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(DEVICE_INFO_EXTRA, deviceInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Compares only the device id, not the sub index, so a change on either channel of the device
     * reloads this screen.
     */
    private void handleDeviceChanged(DeviceInfoChangedEvent event) {
        int deviceId = event.notification.getDeviceId();
        event.notification.getRoomId();

        if (deviceInfo != null) {
            if (deviceId == deviceInfo.deviceId) {
                refreshDevice();
            }
        }
    }

    /**
     * When the scene bound to this device is deleted, the local copy is unbound, and the rows fall
     * back to the device's own name, room and icon. The icon counts as online only when both
     * status and online are non-zero.
     */
    private void handleSceneRemoved(CodedResponse response) {
        for (Object object : response.items) {
            if (object instanceof Long) {
                //场景移除事件
                long sceneId = (long) object;
                if (deviceInfo != null && sceneId == deviceInfo.sceneId) {
                    //重置场景
                    deviceInfo.sceneId = 0L;
                    deviceNameText.setText(deviceInfo.name);
                    subDeviceNameText.setText(subDeviceInfo.name);
                    sceneNameText.setText("无关联");
                    showCurrentRoomName(deviceInfo.getRoomId());
                    boolean isOnline = deviceInfo.status != 0 && deviceInfo.online;
                    showIcon(deviceInfo.getIconId(), deviceInfo.getIconType(), deviceInfo.getDeviceType(), isOnline ? 1 : 0);
                }
            }
        }
    }

    /**
     * changedFlags is a bit set: mask 8 redraws the scene icon, mask 4 refreshes the scene's room
     * and mask 1 updates the scene name row. The second channel reacts to the icon and room bits
     * only.
     */
    private void handleSceneEvent(CodedResponse response) {
        for (Object object : response.items) {
            if (object instanceof SceneInfoChangedNotification) {
                SceneInfoChangedNotification notification = (SceneInfoChangedNotification) object;
                int flag = notification.getChangedFlags();
                SceneInfo sceneInfo = notification.sceneInfo;
                if (deviceInfo != null && deviceInfo.sceneId == sceneInfo.getSceneId()) {
                    if ((flag & 8) != 0) {
                        showIcon(sceneInfo.getIconId(), sceneInfo.getIconType(), 2, 1);
                    }
                    if ((flag & 4) != 0) {
                        mPresenter.loadRoomName(deviceInfo.userId, deviceInfo.familyId, sceneInfo.getRoomId());
                    }
                    if ((flag & 1) != 0) {
                        sceneNameText.setText(sceneInfo.getName());
                    }
                }
                if (subDeviceInfo != null && subDeviceInfo.sceneId == sceneInfo.getSceneId()) {
                    if ((flag & 8) != 0) {
                        showSubIcon(sceneInfo.getIconId(), sceneInfo.getIconType(), 2, 1);
                    }
                    if ((flag & 4) != 0) {
                        mPresenter.loadSubRoomName(deviceInfo.userId, deviceInfo.familyId, sceneInfo.getRoomId());
                    }
                }
            }
        }
    }

    /**
     * 刷新设备
     */
    public void refreshDevice() {
        // Type 1 devices also reload their room and full device entity; every type reloads its
        // device info.
        if (deviceInfo.type == 1) {
            mPresenter.loadSortRoom(deviceInfo);
            mPresenter.loadDeviceAttrEntity((long) deviceInfo.deviceId);
        }
        mPresenter.loadDeviceInfo(deviceInfo);
    }

    /**
     * 更新设备视图显示
     */
    public void updateDeviceView() {
        // A scene-bound device displays the scene's name, room and icon in place of its own. If
        // the scene is not found locally, the device name is shown with no scene.
        if (deviceInfo.getSceneId() == 0) {
            deviceNameText.setText(deviceInfo.name);
            sceneNameText.setText("无关联");
            showCurrentRoomName(deviceInfo.getRoomId());
            boolean isOnline = deviceInfo.status != 0 && deviceInfo.online;
            int subType = deviceInfo.getDeviceType();
            // 这些类型的图标不区分在线状态
            if (subType == 7 || subType == 17
                    || subType == 12 || subType == 6
                    || subType == 18 || subType == 9
                    || subType == 8 || subType == 11
                    || subType == 19
            ) {
                // These types draw their icon with state 0 whatever the online status. Other types
                // pass 1 only when both status and online are non-zero.
                showIcon(deviceInfo.getIconId(), deviceInfo.getIconType(), deviceInfo.getDeviceType(), 0);
            } else {
                showIcon(deviceInfo.getIconId(), deviceInfo.getIconType(), deviceInfo.getDeviceType(), isOnline ? 1 : 0);
            }
            // The second channel reuses the first channel's online state for its icon.
            if (hasSubDevice) {
                subDeviceNameText.setText(subDeviceInfo.name);
                showSubRoomName(subDeviceInfo.getRoomId());
                showSubIcon(subDeviceInfo.getIconId(), subDeviceInfo.getIconType(), subDeviceInfo.getDeviceType(), isOnline ? 1 : 0);
            }
        } else {
            SceneInfoEntity sceneInfoEntity = mPresenter.getSceneInfoFormLocal(deviceInfo.userId, deviceInfo.familyId, deviceInfo.sceneId);
            if (sceneInfoEntity == null) {
                deviceNameText.setText(deviceInfo.name);
                sceneNameText.setText("无关联");
            } else {
                deviceNameText.setText(sceneInfoEntity.displayName);
                sceneNameText.setText(sceneInfoEntity.getSceneName());
                showCurrentRoomName(sceneInfoEntity.getRoomId());
                showIcon(sceneInfoEntity.getIconId(), sceneInfoEntity.getIconType(), 2, 1);
            }
            if (hasSubDevice) {
                SceneInfoEntity subSceneInfoEntity = mPresenter.getSceneInfoFormLocal(subDeviceInfo.userId, subDeviceInfo.familyId, subDeviceInfo.sceneId);
                if (subSceneInfoEntity == null) {
                    subDeviceNameText.setText(subDeviceInfo.name);
                } else {
                    subDeviceNameText.setText(subSceneInfoEntity.displayName);
                    showSubRoomName(subSceneInfoEntity.getRoomId());
                    showSubIcon(subSceneInfoEntity.getIconId(), subSceneInfoEntity.getIconType(), 2, 1);
                }
            }
        }

        // A group id of 0 and a group missing from local storage both show the no-association
        // text.
        if (deviceInfo.getGroupId() == 0) {
            groupNameText.setText("无关联");
        } else {
            GroupInfoEntity groupInfoEntity = mPresenter.getGroupInfoFormLocal(deviceInfo.userId, deviceInfo.familyId, deviceInfo.getGroupId());
            if (groupInfoEntity == null) {
                groupNameText.setText("无关联");
            } else {
                groupNameText.setText(groupInfoEntity.getGroupName());
            }
        }
        //获取所属网关信息
        if (deviceInfo.gatewayId != 0) {
            GatewayInfoEntity gatewayInfoEntity = mPresenter.getGatewayInfoFromLocal(deviceInfo.userId, deviceInfo.familyId, deviceInfo.gatewayId);
            showGatewayInfo(gatewayInfoEntity);
        } else {
            showGatewayInfo(null);
        }

        // The battery percent is formatted for every type, although only type 18 shows the row.
        electricQuantityText.setText(getString(R.string.hy_percent_placeholder, deviceInfo.getBatteryLevel()));
        // Same backlight rule as in updateVisibility; it depends on the attribute record read in
        // onCreate.
        if (DeviceSubType.getBackLightTypes().contains(deviceInfo.type) && deviceAttr != null && deviceAttr.backLight != 0) {
            backLightLayout.setVisibility(View.VISIBLE);
        } else {
            backLightLayout.setVisibility(View.GONE);
        }

        if (deviceInfo.type == 3) {
            // Stored times are milliseconds: a durationTime of 1500 shows as "1.5s". The
            // brightness row reads as min%-max%, for example "10%-90%".
            gradualTimeText.setText(decimalFormat.format(deviceInfo.durationTime * 1.0F / 1000.0F) + "s");
            brightnessValueText.setText(deviceInfo.getMinBrightness() + "%-" + deviceInfo.getMaxBrightness() + "%");
            if (hasSubDevice) {
                gradualTime1Text.setText(decimalFormat.format(subDeviceInfo.durationTime * 1.0F / 1000.0F) + "s");
            }
            gradualTimeRgbText.setText(decimalFormat.format(deviceInfo.rgbGradualTime * 1.0F / 1000.0F) + "s");
        }

        if (deviceInfo.type == 8) {
            String timeStr = Tools.formatDuration((int) deviceInfo.inductionTime);
            irDetectorDescText.setText(getString(R.string.hy_ir_dector_induction_time_desc, timeStr));
            irDetectorTimeText.setText(timeStr);
        }

        if (deviceInfo.type == 13) {
            // For type 13 only the low 24 bits hold the flow duration in seconds; bit 24 is the
            // unlimited flag shown by the switch. A zero duration shows as not set, and the leak
            // value is shown in litres.
            int time = deviceInfo.durationTime & 0xffffff;
            if (time == 0) {
                dripDetectionText.setText("未设置");
            } else {
                dripDetectionText.setText(HydrovalveDetectorUtils.formatDuration(time));
            }
            dripDetectionModeSwitch.setCheckedImmediatelyNoEvent(HydrovalveDetectorUtils.isValveFlagSet(deviceInfo.durationTime));
            thresholdText.setText(deviceInfo.leakValue + "L");
        }

        int voice = deviceInfo.getWakeUpCall();
        String voiceName = OfflineVoiceUtils.getVoiceLabel(voice);
        wakeUpCallText.setText(voiceName);
        // When the stored index is 0, the tip falls back to wake word index 3, while the main
        // label still shows the name for index 0.
        if (voice == 0) {
            voiceName = OfflineVoiceUtils.getVoiceLabel(3);
        }
        wakeUpCallTipText.setText(getString(R.string.hy_wake_up_call_tip, voiceName));

        // Wake-up seconds and volume are written for every type, although updateVisibility shows
        // these rows only for type 20.
        wakeUpTimeText.setText(getString(R.string.hy_second, deviceInfo.getWakeUpTime()));
        offlineVoiceVolumeSeekBar.setProgress(deviceInfo.getOfflineVoiceVolume());
    }

    private void showLanguageDialog() {
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(new String[]{"默认", "小茂小茂", "你好小茂", "小翌小翌"}, deviceInfo.getWakeUpCall(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPresenter.ctrlDeviceRefresh(deviceInfo, which);
                            }
                        }).create().show();
    }

    @Override
    public DeviceMorePresenter createPresenter() {
        return new DeviceMorePresenter(this);
    }

    public CameraAlarmManager getDataManager() {
        return dataManager;
    }

    /**
     * Sends the backlight for LICW devices. The packed state from deviceEntity is decoded, only
     * its backLight field is set to 1 or 0, and the repacked value goes out with area 1 and the
     * bound scene's room when a scene is found. Returns silently when the device record is not in
     * local storage.
     */
    public void setBackLight(boolean isChecked) {
        Long uid = UserPrefs.getInstance().getUserId();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        if (mPresenter.queryDeviceEntity(uid, curFamilyId, deviceInfo.deviceId) == null) {
            return;
        }
        int newRoomId = deviceInfo.getRoomId();

        if (deviceInfo.getSceneId() != 0) {
            SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().sceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.UserId.eq(deviceInfo.getUserId()),
                            SceneInfoEntityDao.Properties.FamilyId.eq(deviceInfo.getFamilyId()),
                            SceneInfoEntityDao.Properties.SceneId.eq(deviceInfo.getSceneId()))
                    .limit(1).unique();
            if (sceneInfoEntity != null) {
                newRoomId = sceneInfoEntity.getRoomId();
            }
        }

        // Starts from the stored state so that other fields packed into the same value are sent
        // back unchanged.
        DeviceModeState state = DeviceModeState.from(deviceEntity.getBackLightState());

        if (isChecked) {
            state.backLight = 1;
        } else {
            state.backLight = 0;
        }

        SetDeviceRGBWRequest request = new SetDeviceRGBWRequest();
        request.setDeviceId(deviceInfo.deviceId);
        request.setValue(state.toValue());
        request.setArea(1);
        request.setRoomId(newRoomId);

        mPresenter.setDeviceRgbw(request);
    }

    /**
     * 更新软件红点
     *
     * @param isRedPointVisible
     */
    public void setSoftwareRedPoint(boolean isRedPointVisible) {
        softwareRedPointView.setVisibility(isRedPointVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Picker for the type 13 flow duration in seconds, shown as hours 0..16 and a minute list that
     * depends on the hour. Example: a stored 5400 preselects hour 1 and minute 30. A stored minute
     * missing from the list, such as 25 under hour 1, leaves the minute wheel at its default
     * index.
     */
    public void showFlowDurationPicker(int input) {
        // Drops the unlimited flag in bit 24 so only the duration in seconds is split into hours
        // and minutes.
        input = input & 0xffffff;
        int curHours = input / 3600;
        int curMinutes = (input - (curHours * 3600)) / 60;
        List<String> hours = new ArrayList<>();

        for (int i = 0; i < 17; i++) {
            hours.add(String.valueOf(i));
        }
        List<String> minutes = buildMinuteOptions(curHours);

        // The provider rebuilds the minute list whenever the hour wheel moves; a non-numeric hour
        // is logged and returns null.
        flowDurationPicker = new DurationPicker(this, hours, minutes, new DurationPicker.DurationOptionsProvider() {
            @Override
            public List<String> getMinuteOptions(String selectedHour) {
                try {
                    int hour = Integer.parseInt(selectedHour);
                    return buildMinuteOptions(hour);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return null;
            }
        }, "时", "分");

        flowDurationPicker.setOutsideTouchable(true);
        flowDurationPicker.setTitle("流水时长(1-999分钟)");
        flowDurationPicker.setOnDurationSetListener(new DurationPicker.OnDurationSetListener() {
            @Override
            public void onDurationSet(String selectedHour, String selectedMinute) {
                Integer hour = Integer.valueOf(selectedHour);
                Integer minute = Integer.valueOf(selectedMinute);

                // Saved as seconds without the unlimited bit: 1 hour 30 minutes sends 5400, and 16
                // hours 39 minutes sends 59940.
                int value = (hour * 3600 + minute * 60);
                mPresenter.modifyCount(value, deviceInfo);
            }
        });
        int positionHour = hours.indexOf(String.valueOf(curHours));
        if (positionHour != -1) {
            flowDurationPicker.setHourIndex(positionHour);
        }

        int positionMinute = minutes.indexOf(String.valueOf(curMinutes));
        if (positionMinute != -1) {
            flowDurationPicker.setMinuteIndex(positionMinute);
        }
        flowDurationPicker.show();
    }

    /**
     * Edits an induction time in seconds through an hours-minutes-seconds wheel, carrying the
     * value in a Calendar's time-of-day fields. Example: 125 seconds becomes 0 h, 2 min, 5 s, and
     * choosing 0:01:30 saves 90.
     */
    public void showTimePicker(int seconds) {
        timePicker = new DatePickerDialog(this, DatePickerDialog.TimePickerMode.HOURS_MINS_SECOND) {
            @Override
            public boolean isValidTime(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int h = calendar.get(Calendar.HOUR_OF_DAY);
                int s = calendar.get(Calendar.SECOND);
                int m = calendar.get(Calendar.MINUTE);
                // Selections under 6 seconds are rejected with a message, and the dialog stays
                // open.
                int curSeconds = h * 3600 + m * 60 + s;
                if (curSeconds < 6) {
                    showToast("感应时间必须大于5秒，请重新选择时间");
                    return false;
                }
                return true;
            }
        };

        Calendar calendar = Calendar.getInstance();

        int h = seconds / 3600;
        int leftSeconds = seconds - (h * 3600);
        int m = leftSeconds / 60;
        leftSeconds = leftSeconds - (m * 60);
        int s = leftSeconds;

        calendar.set(Calendar.SECOND, s);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.HOUR_OF_DAY, h);

        timePicker.setSelectedTime(calendar.getTime());
        // The wheels wrap around; tapping outside closes the picker.
        timePicker.setCyclic(true);

        timePicker.setOutsideTouchable(true);
        timePicker.setOnTimeSetListener(new DatePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int h = calendar.get(Calendar.HOUR_OF_DAY);
                int s = calendar.get(Calendar.SECOND);
                int m = calendar.get(Calendar.MINUTE);
                int seconds = h * 3600 + m * 60 + s;
                mPresenter.ctrlDeviceValue(seconds, deviceInfo);
            }
        });
        timePicker.toggle();
    }

    /**
     * Offers 0 to 500 in steps of 10, 51 entries. A current value off that grid, such as 35,
     * leaves the picker at its default index. The choice is parsed back to an Integer, and any
     * failure is logged, reported to statistics and shown as a toast.
     */
    public void showThresholdPicker(int input) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 51; i++) {
            list.add(String.valueOf(i * 10));
        }
        int position = list.indexOf(String.valueOf(input));
        thresholdPicker = new ThresholdPicker(this, list, "L");
        thresholdPicker.setOutsideTouchable(true);
        thresholdPicker.setTitle("阈值(1-500L)");
        thresholdPicker.setOnThresholdSelectListener(new ThresholdPicker.OnThresholdSelectListener() {
            @Override
            public void onSelected(String selectedValue) {
                try {
                    mPresenter.modifyLimit(deviceInfo, Integer.valueOf(selectedValue));
                } catch (Exception e) {
                    e.printStackTrace();
                    BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(), e);
                    showToast("设置失败，请重试");
                }
            }
        });
        if (position != -1) {
            thresholdPicker.setSelectedIndex(position);
        }
        thresholdPicker.show();
    }

    /**
     * 显示唤醒时间选择器
     *
     * @param seconds
     */
    public void showWakeUpPicker(int seconds) {
        // Builds 46 entries, "15" to "60". Because they are consecutive, the preselected index is
        // seconds - 15: 30 gives index 15. Out-of-range input is clamped to the minimum first.
        List<String> list = new ArrayList<>();
        for (int i = MIN_WAKE_UP_SECONDS; i <= MAX_WAKE_UP_SECONDS; i++) {
            list.add(String.valueOf(i));
        }
        if (seconds > MAX_WAKE_UP_SECONDS || seconds < MIN_WAKE_UP_SECONDS) {
            seconds = MIN_WAKE_UP_SECONDS;
        }
        int selected = list.indexOf(String.valueOf(seconds));
        if (selected < 0) {
            selected = 0;
        }

        wakeUpPicker = new SecondsPicker(this, list, "秒");
        wakeUpPicker.setOutsideTouchable(true);
        wakeUpPicker.setTitle(R.string.hy_wake_up_time);
        wakeUpPicker.setSelectedIndex(selected);
        wakeUpPicker.setOnSecondsSelectListener(new SecondsPicker.OnSecondsSelectListener() {
            @Override
            public void onSelected(int position) {
                // The picker is dismissed before sending, and the value is read from list by
                // position, so the stored value always lies within 15..60.
                wakeUpPicker.dismiss();
                Integer value = Integer.valueOf(list.get(position));
                mPresenter.modifyTimeout(deviceInfo, value);
            }
        });
        wakeUpPicker.show();
    }

    /**
     * 房间删除后更新房间名称
     *
     * @param roomId
     */
    private void updateRoomText(int roomId) {
        // The second channel's label is reset together with the first whenever the first channel's
        // room is removed. Scene-bound devices refresh through the presenter instead.
        if (deviceInfo.getSceneId() == 0) {
            if (deviceInfo.roomId == roomId) {
                currentRoomText.setText("默认楼层  默认房间");
                subCurrentRoomText.setText("默认楼层  默认房间");
            }
        } else {
            mPresenter.loadSortRoom(deviceInfo);
        }
    }

    /**
     * 显示当前的房间名称
     *
     * @param roomId 房间id
     */
    public void showCurrentRoomName(int roomId) {
        // Room 0 means the default floor and room. For other rooms the label becomes "floor room"
        // from the location manager; if the room or its floor is not found, the label keeps its
        // previous text.
        if (roomId == 0) {
            currentRoomText.setText("默认楼层  默认房间");
        } else {
            int curFamilyId = UserPrefs.getInstance().getFamilyId();
            long uid = UserPrefs.getInstance().getUserId();
            SortRoomInfoEntity mRoomInfo = ValreRixAppManager.instance().getLocationManager().getRoom(
                    uid, curFamilyId, roomId);
            if (mRoomInfo == null) {
                return;
            }
            SortFloorInfoEntity mMapFloorInfo = ValreRixAppManager.instance().getLocationManager().getFloor(uid,
                    curFamilyId, mRoomInfo.getFloorId());
            if (mMapFloorInfo == null) {
                return;
            }
            currentRoomText.setText(mMapFloorInfo.getName() + " " + mRoomInfo.getName());
        }
    }

    /**
     * 显示第二路的房间名称
     *
     * @param roomId 房间id
     */
    public void showSubRoomName(int roomId) {
        // Same lookup as showCurrentRoomName, writing to the second channel's label.
        if (roomId == 0) {
            subCurrentRoomText.setText("默认楼层  默认房间");
        } else {
            int curFamilyId = UserPrefs.getInstance().getFamilyId();
            long uid = UserPrefs.getInstance().getUserId();
            SortRoomInfoEntity mRoomInfo = ValreRixAppManager.instance().getLocationManager().getRoom(
                    uid, curFamilyId, roomId);
            if (mRoomInfo == null) {
                return;
            }
            SortFloorInfoEntity mMapFloorInfo = ValreRixAppManager.instance().getLocationManager().getFloor(uid,
                    curFamilyId, mRoomInfo.getFloorId());
            if (mMapFloorInfo == null) {
                return;
            }
            subCurrentRoomText.setText(mMapFloorInfo.getName() + " " + mRoomInfo.getName());
        }
    }

    /**
     * Opens the rename dialog for either channel. The dialog is created once and reused, so each
     * call re-seeds the text, selected icon, filters and listeners for the channel being edited.
     * The chosen icon id goes to deviceNameTargetId or subDeviceNameTargetId, which
     * submitDeviceName sends along with the name.
     */
    private void showNameEditor(final boolean isSubDevice) {
        isSubDeviceEdit = isSubDevice;
        if (deviceNameDialog == null) {
            deviceNameDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.DEVICE_NAME_EDITOR);
            deviceNameDialog.setCancelable(true);//是否支持物理键
            deviceNameDialog.setCanceledOnTouchOutside(true);//空白区域是否支持点击隐藏
        }
        final KeyboardEditText nameEt = deviceNameDialog.getNameEt();
        nameEt.setHint("输入设备名称");

        if (isSubDevice) {
            nameEt.setText(subDeviceInfo.getName());
        } else {
            nameEt.setText(deviceInfo.getName());
        }
        // The current icon is preselected only when its id is non-zero; otherwise the earlier
        // target id and selection marks stay as they were.
        if (isSubDevice) {
            if (subDeviceInfo != null && subDeviceInfo.getIconId() != 0) {
                subDeviceNameTargetId = subDeviceInfo.getIconId();
                selectColorById(subDeviceInfo.getIconId());
            }
        } else {
            if (deviceInfo != null && deviceInfo.getIconId() != 0) {
                deviceNameTargetId = deviceInfo.getIconId();
                selectColorById(deviceInfo.getIconId());
            }
        }

        // Two emoji conditions reject such characters and show the same toast.
        nameEt.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(
                new Emoji2InputCondition() {
                    @Override
                    public void onInputRejected() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                }).addCondition(new Emoji1InputCondition() {
            @Override
            public void onInputRejected() {
                showToast(R.string.hy_no_support_emoji_char);
            }
        })});

        // Names are limited to 32 through LengthLimitWatcher. Over the limit, the callback
        // replaces the text with newInputStr, moves the cursor to the end and shows the
        // over-length hint.
        if (nameLengthWatcher == null) {
            nameLengthWatcher = new LengthLimitWatcher(32,
                    new LengthLimitWatcher.LengthLimitCallback() {
                        @Override
                        public void onOverLimit(String oldInputStr, String newInputStr) {
                            nameEt.setText(newInputStr);
                            nameEt.setSelection(nameEt.length());
                            deviceNameDialog.getOutLengthTv().setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onWithinLimit(String oldInputStr, String newInputStr) {
                            deviceNameDialog.getOutLengthTv().setVisibility(View.GONE);
                        }
                    });
            nameEt.addTextChangedListener(nameLengthWatcher);
        }
        deviceNameDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceNameDialog.getNameEt().setText("");
                deviceNameDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });
        deviceNameDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceNameDialog.dismiss();
            }
        });

        // Whitespace-only names are refused. The trimmed name is written into the visible text
        // view once it passes the sensitive check, because submitDeviceName reads the name from
        // that view and not from the dialog.
        deviceNameDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入设备名称");
                    return;
                }

                deviceNameDialog.dismiss();

                // A local sensitive-word match stops here with a warning; otherwise the name is
                // shown and submitted.
                if (SensitiveWordUtil.containsSensitiveWord(name)) {
                    showToast(R.string.hy_sensitive_info);
                } else {
                    if (isSubDevice) {
                        subDeviceNameText.setText(name);
                    } else {
                        deviceNameText.setText(name);
                    }
                    submitDeviceName();
                }
            }
        });

        //图标选择
        nameListAdapter = new ScenePagerAdapter(this);
        // A fresh adapter over colorGroupList is attached on every call.
        nameListAdapter.setPages(colorGroupList);
        String name = null;
        int deviceType = deviceInfo.type;
        if (deviceType == 1 || deviceType == 3) {
            name = "lights";
        } else if (deviceType == 4) {
            name = "curtains";
        }

        // Types without an icon group, anything but 1, 3 and 4, get the device's current icon as a
        // single default instead of the icon pages.
        if (name == null) {
            deviceNameDialog.getTipsTv().setVisibility(View.INVISIBLE);
            deviceNameDialog.getDefaultIv().setVisibility(View.VISIBLE);
            deviceNameDialog.getDefaultTv().setVisibility(View.VISIBLE);
            deviceNameDialog.getListView().setVisibility(View.INVISIBLE);

            if (isSubDevice) {
                Tools.setDeviceSubTypeIcon(deviceNameDialog.getDefaultIv(), subDeviceInfo.getDeviceType(), subDeviceInfo.getIconId(), 1);
            } else {
                Tools.setDeviceSubTypeIcon(deviceNameDialog.getDefaultIv(), deviceInfo.getDeviceType(), deviceInfo.getIconId(), 1);
            }
        }
        // Selection is single-choice across all pages: every item is cleared before the tapped one
        // is marked. Only the target id of the channel being edited changes.
        nameListAdapter.setPageClickListener(new SceneAddActivity.OnChildSelectListener() {
            @Override
            public void onChildSelect(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int page, int position) {
                for (List<IconItem> groups : colorGroupList) {
                    for (IconItem item : groups) {
                        item.selected = false;
                    }
                }
                IconItem item = colorGroupList.get(page).get(position);
                item.selected = true;

                if (isSubDevice) {
                    subDeviceNameTargetId = item.getIconId();
                } else {
                    deviceNameTargetId = item.getIconId();
                }
            }
        });
        deviceNameDialog.getListView().setAdapter(nameListAdapter);

        deviceNameDialog.show();
    }

    /**
     * Back first closes any open picker, checked in the order time, threshold, flow duration. It
     * leaves the activity only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
        } else if (thresholdPicker != null && thresholdPicker.isShowing()) {
            thresholdPicker.dismiss();
        } else if (flowDurationPicker != null && flowDurationPicker.isShowing()) {
            flowDurationPicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the icon pages in the existing list. The new items carry whatever selection flags
     * they arrived with until selectColorById runs again.
     */
    public void setColorGroups(List<List<IconItem>> items) {
        colorGroupList.clear();
        colorGroupList.addAll(items);
    }

    /**
     * Marks exactly the items whose icon id equals the argument and clears all others; an id
     * missing from every page leaves nothing selected.
     */
    public void selectColorById(long mSelectColorId) {
        for (List<IconItem> groups : colorGroupList) {
            for (IconItem group : groups) {
                group.selected = group.getIconId() == mSelectColorId;
            }
        }
    }

    /**
     * 设置背光灯
     *
     * @param isChecked 是否启用
     */
    public void setColorRgbw(boolean isChecked) {
        // The area code comes from the checkboxes: the current-area box gives 2, the all-area box
        // gives 3 and neither gives 1. The room is the device's own unless a bound scene is found
        // locally, in which case the scene's room is used. The value sent is 1 for on and 0 for
        // off.
        int newAreaId;
        if (curAreaCheckBox.isChecked()) {
            newAreaId = 2;
        } else if (allAreaCheckBox.isChecked()) {
            newAreaId = 3;
        } else {
            newAreaId = 1;
        }

        int roomId = deviceInfo.getRoomId();
        if (deviceInfo.getSceneId() != 0) {
            SceneInfoEntity sceneInfoEntity = ValreRixAppManager.instance().getAppComponent().sceneInfoEntityDao().queryBuilder()
                    .where(SceneInfoEntityDao.Properties.UserId.eq(deviceInfo.getUserId()),
                            SceneInfoEntityDao.Properties.FamilyId.eq(deviceInfo.getFamilyId()),
                            SceneInfoEntityDao.Properties.SceneId.eq(deviceInfo.getSceneId()))
                    .limit(1).unique();
            if (sceneInfoEntity != null) {
                roomId = sceneInfoEntity.getRoomId();
            }
        }

        if (isChecked) {
            SetDeviceRGBWRequest request = new SetDeviceRGBWRequest();
            request.setDeviceId(deviceInfo.deviceId);
            request.setValue(1L);
            request.setArea(newAreaId);
            request.setRoomId(roomId);

            mPresenter.setDeviceRgbw(request);
        } else {
            SetDeviceRGBWRequest request = new SetDeviceRGBWRequest();
            request.setDeviceId(deviceInfo.deviceId);
            request.setValue(0L);
            request.setArea(newAreaId);
            request.setRoomId(roomId);

            mPresenter.setDeviceRgbw(request);
        }
    }

    /**
     * 生成可选分钟列表
     *
     * @param hour
     */
    private List<String> buildMinuteOptions(int hour) {
        // Minute choices for the flow-duration picker keep the total within 1..999 minutes. Hour 0
        // offers 1..10 and then 20..50, so zero cannot be picked; hours 1..15 offer 0..50 in steps
        // of 10; hour 16 stops at 39 because 16*60 + 39 = 999.
        List<String> list = new ArrayList<>();
        if (hour == 16) {
            list.add(String.valueOf(0));
            list.add(String.valueOf(10));
            list.add(String.valueOf(20));
            list.add(String.valueOf(30));
            list.add(String.valueOf(39));
        } else if (hour > 0) {
            list.add(String.valueOf(0));
            list.add(String.valueOf(10));
            list.add(String.valueOf(20));
            list.add(String.valueOf(30));
            list.add(String.valueOf(40));
            list.add(String.valueOf(50));
        } else {
            for (int i = 1; i < 11; i++) {
                list.add(String.valueOf(i));
            }
            list.add(String.valueOf(20));
            list.add(String.valueOf(30));
            list.add(String.valueOf(40));
            list.add(String.valueOf(50));
        }
        return list;
    }

    public DeviceInfoEntity getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * General form of the room-label lookup: region 0 shows the default text, and a missing room
     * or floor leaves the label unchanged.
     */
    public void showRoomText(TextView roomText, long uid, int curFamilyId, int regionId) {
        if (regionId == 0) {
            roomText.setText("默认楼层  默认房间");
            return;
        }
        SortRoomInfoEntity mRoomInfo = ValreRixAppManager.instance().getLocationManager().getRoom(
                uid, curFamilyId, regionId);
        if (mRoomInfo == null) {
            return;
        }
        SortFloorInfoEntity mMapFloorInfo = ValreRixAppManager.instance().getLocationManager().getFloor(uid,
                curFamilyId, mRoomInfo.getFloorId());
        if (mMapFloorInfo == null) {
            return;
        }
        roomText.setText(mMapFloorInfo.getName() + " " + mRoomInfo.getName());
    }

    /**
     * Two-action sheet for a device already in a group. The first item opens the group picker, the
     * dimming variant for LICW devices, and the second unbinds by binding group 0. The dialog is
     * reused, and its listeners are reattached on every call.
     */
    public void showGroupSheet() {
        if (groupSheetDialog == null) {
            groupSheetDialog = new SheetTwoDialog(this, DialogTypeConstant.SHEET_TWO);
            groupSheetDialog.setCancelable(true);//是否支持物理键
            groupSheetDialog.setCanceledOnTouchOutside(true);//空白区域是否支持点击隐藏
        }
        groupSheetDialog.getOneItem().setText(R.string.hy_associated_group);
        groupSheetDialog.getTwoItem().setText(R.string.hy_delete_association);
        groupSheetDialog.getCancelTv().setText(R.string.hy_cancel);

        groupSheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupSheetDialog.dismiss();
                if (isLicwDevice) {
                    GroupSelectActivity.startWithDimming(DeviceMoreActivity.this, deviceInfo, true);
                } else
                    GroupSelectActivity.start(DeviceMoreActivity.this, deviceInfo);
            }
        });
        groupSheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupSheetDialog.dismiss();
                mPresenter.unlinkDeviceById(0L, deviceInfo);
            }
        });
        groupSheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupSheetDialog.dismiss();
            }
        });

        groupSheetDialog.show();
    }

    /**
     * Same two-action sheet for scenes; unbinding sends scene id 0 through bindScene.
     */
    public void showSceneSheet() {
        if (sceneSheetDialog == null) {
            sceneSheetDialog = new SheetTwoDialog(this, DialogTypeConstant.SHEET_TWO);
            sceneSheetDialog.setCancelable(true);//是否支持物理键
            sceneSheetDialog.setCanceledOnTouchOutside(true);//空白区域是否支持点击隐藏
        }
        sceneSheetDialog.getOneItem().setText(R.string.hy_associated_scene);
        sceneSheetDialog.getTwoItem().setText(R.string.hy_delete_association);
        sceneSheetDialog.getCancelTv().setText(R.string.hy_cancel);

        sceneSheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneSheetDialog.dismiss();
                SceneSelectActivity.launch(DeviceMoreActivity.this, deviceInfo);
            }
        });
        sceneSheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneSheetDialog.dismiss();
                mPresenter.unlinkDevice(0L, deviceInfo);
            }
        });
        sceneSheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sceneSheetDialog.dismiss();
            }
        });

        sceneSheetDialog.show();
    }

    /**
     * Offers binding to a host through the gateway list, or unbinding through the presenter. The
     * dialog object is created once and reused across calls.
     */
    public void showGatewayDialog() {
        if (gatewayBindingDialog == null) {
            gatewayBindingDialog = new GatewayBindingDialog(this, DialogTypeConstant.GATEWAY_BINDING);
            gatewayBindingDialog.setCancelable(true);//是否支持物理键
            gatewayBindingDialog.setCanceledOnTouchOutside(true);//空白区域是否支持点击隐藏
        }

        gatewayBindingDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gatewayBindingDialog.dismiss();
                GatewayListActivity.startBindHost(DeviceMoreActivity.this, deviceInfo);
            }
        });
        gatewayBindingDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gatewayBindingDialog.dismiss();
                mPresenter.clearBinding(deviceInfo);
            }
        });
        gatewayBindingDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gatewayBindingDialog.dismiss();
            }
        });

        gatewayBindingDialog.show();
    }

    /**
     * Edits the type 13 leak value. Filters and the 3-character limit are attached only when the
     * dialog is first created; the title, current value and button listeners are set on every
     * call.
     */
    public void showLeakValueDialog() {
        if (leakDialog == null) {
            leakDialog = new ConfirmEditDialog(this, DialogTypeConstant.CONFIRM_EDIT);
            leakDialog.setCancelable(true);
            leakDialog.setCanceledOnTouchOutside(true);
            leakDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(
                    new Emoji2InputCondition() {
                        @Override
                        public void onInputRejected() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    }).addCondition(new Emoji1InputCondition() {
                @Override
                public void onInputRejected() {
                    showToast(R.string.hy_no_support_emoji_char);
                }
            })});
            leakDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(3,
                    new LengthLimitWatcher.LengthLimitCallback() {
                        @Override
                        public void onOverLimit(String oldInputStr, String newInputStr) {
                            leakDialog.getValueTv().setText(newInputStr);
                            leakDialog.getValueTv().setSelection(leakDialog.getValueTv().length());
                        }

                        @Override
                        public void onWithinLimit(String oldInputStr, String newInputStr) {
                        }
                    }));
        }
        leakDialog.getTitleTv().setText("漏水值设置");
        leakDialog.getValueTv().setHint("请输入漏水值");
        leakDialog.getValueTv().setText("" + deviceInfo.leakValue);
        leakDialog.setValueType1();
        leakDialog.getCancelTv().setText(R.string.hy_cancel);
        leakDialog.getSureTv().setText(R.string.hy_ok);
        leakDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leakDialog.dismiss();
            }
        });
        leakDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values above 999 are refused, and the dialog stays open. Example: 50 is sent as
                // 50 << 8 | 0xff = 13055. A non-numeric entry is caught and reported as out of
                // range, and the dialog still closes.
                if (leakDialog.getValueTv().getText() != null) {
                    String input = leakDialog.getValueTv().getText().toString();
                    if (input.length() > 0) {
                        try {
                            int value = Integer.parseInt(input);
                            if (value > 999) {
                                showToast("请输入正确的漏水值!");
                                return;
                            }
                            // 高位为漏水值，低8位固定为0xff
                            DeviceValueCommand command = new DeviceValueCommand(deviceInfo, value << 8 | 0xff);
                            mPresenter.sendControlRequest(command, deviceInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("可输入的范围为1-999");
                        }
                        leakDialog.dismiss();
                    } else {
                        showToast("请输入漏水值");
                    }
                }
            }
        });
        leakDialog.show();
    }

    /**
     * Request code 61 ties the EasyPermissions callback to this method, and the annotation reruns
     * it once the launcher shortcut permission is granted. It returns early while the confirm
     * dialog is open.
     */
    @AfterPermissionGranted(61)
    @TargetApi(19)
    public void requestCreateShortcut() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        if (EasyPermissions.hasPermissions(this, new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"})) {
            ShortcutIconDto dto = new ShortcutIconDto(deviceInfo);
            showCreateShortcutDialog(DeviceSubType.getShortcutIcon(deviceInfo.type), dto);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_applay_create_shortcut_fail_dialog_tip), 61,
                    new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"});
        }
    }

    /**
     * A null gateway, whether unbound, deleted or missing locally, swaps in the error layout,
     * blanks the fields to "--" and hides the red point. A real gateway shows its name, serial and
     * status, and the point is selected when status is 1.
     */
    public void showGatewayInfo(GatewayInfoEntity gatewayInfoEntity) {
        if (gatewayInfoEntity != null) {
            gatewayInfoLayout.setVisibility(View.VISIBLE);
            gatewayErrorLayout.setVisibility(View.GONE);
            gatewayNameText.setText(gatewayInfoEntity.name);
            gatewaySerialNumText.setText(gatewayInfoEntity.serial);
            gatewayStatusText.setText((gatewayInfoEntity.getStatus() == 1 ? "在线" : "离线"));
            versionRedPointView.setVisibility(View.VISIBLE);
            versionRedPointView.setSelected(gatewayInfoEntity.getStatus() == 1);
        } else {
            gatewayInfoLayout.setVisibility(View.GONE);
            gatewayErrorLayout.setVisibility(View.VISIBLE);
            gatewayNameText.setText("--");
            gatewaySerialNumText.setText("--");
            gatewayStatusText.setText("--");
            versionRedPointView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a value notification to deviceInfo when device id, sub index and type all match.
     * Each DeviceValue's type picks the field to update. The method returns true, and stops at
     * that value, only for value type 4, value type 2 on types 13 and 20, and value type 24; every
     * other match updates fields but returns false, so the caller skips the redraw.
     */
    public boolean applyValueChange(DeviceValueChangedNotification notification) {
        int deviceId = notification.getDeviceId();
        int subIndex = notification.getSubIndex();
        int subType = notification.getDeviceType();

        if (deviceInfo.deviceId == deviceId && deviceInfo.subIndex == subIndex && deviceInfo.type == subType) {
            for (DeviceValue value : notification.values) {
                int valueType = value.getType();
                int data = value.getValue();
                // Value type 1 is stored in a different status field for types 13, 16 and 20, and
                // in status for all others.
                if (valueType == 1) {
                    if (subType == 13) {
                        deviceInfo.valveStatus = data;
                    } else if (subType == 16) {
                        deviceInfo.setElectricValveStatus(data);
                    } else if (subType == 20) {
                        deviceInfo.setVoiceStatus(data);
                    } else {
                        deviceInfo.status = data;
                    }
                } else if (valueType == 4) {
                    deviceInfo.usingStatus = data;
                    return true;
                } else if (valueType != 6 && valueType != 7 && valueType != 8 && valueType != 9 && valueType != 10) {
                    // Value type 2 is the leak value for type 13 and the voice value for type 20;
                    // for any other type it overwrites status.
                    if (valueType == 2) {
                        if (subType == 13) {
                            deviceInfo.leakValue = data;
                            return true;
                        }
                        if (subType == 20) {
                            deviceInfo.setVoiceValue(data);
                            return true;
                        }
                        deviceInfo.status = data;
                    } else if (valueType == 3) {
                        deviceInfo.dripState = data;
                    } else if (valueType == 13) {
                        deviceInfo.totalTime = data;
                    } else if (valueType == 11) {
                        deviceInfo.brightness = data;
                    } else if (valueType == 12) {
                        deviceInfo.colorTemperature = data;
                    } else if (valueType == 14) {
                        deviceInfo.hue = data;
                    } else if (valueType == 15) {
                        deviceInfo.saturation = data;
                    } else if (valueType == 25) {
                        deviceInfo.colorStyle = data;
                    } else if (valueType == 18) {
                        deviceInfo.endNotification = data;
                    } else if (valueType == 19) {
                        deviceInfo.ratedVoltage = data;
                    } else if (valueType == 5) {
                        deviceInfo.status = data;
                    } else if (valueType == 21) {
                        deviceInfo.status = data;
                    } else if (valueType == 22) {
                        deviceInfo.batteryCapacity = data;
                    } else if (valueType == 23) {
                        deviceInfo.position = data;
                    } else if (valueType == 24) {
                        // Value type 24 updates durationTime, the field the gradual time and flow
                        // duration rows read.
                        deviceInfo.durationTime = data;
                        return true;
                    }
                } else if (subType == 8) {
                    // Value types 6 to 10 set status whatever the device type.
                    deviceInfo.status = data;
                } else {
                    deviceInfo.status = data;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing while the shortcut dialog is open. The confirm dialog is reused; type 7 gets a
     * warning that linked appliances will stop working, and confirming asks the presenter to
     * delete by device id. The parameter shadows the field, so the listener deletes the device
     * passed in.
     */
    public void showDeleteDialog(final DeviceInfoEntity deviceInfo) {
        if (mCreateShortcutDialog != null && mCreateShortcutDialog.isShowing()) {
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.CONFIRM);
            confirmDialog.setCancelable(true);//是否支持物理键
            confirmDialog.setCanceledOnTouchOutside(true);//空白区域是否支持点击隐藏
        }
        String content = deviceInfo.type == 7
                ? "删除红外转发会导致关联的家电不能控制使用，确定删除？"
                : getString(R.string.hy_device_delete_tip);
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText(content);
        confirmDialog.getCancelTv().setText(R.string.hy_cancel);
        confirmDialog.getOkTv().setText(R.string.hy_ok);
        confirmDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                mPresenter.deleteDevice(deviceInfo.deviceId);
            }
        });
        confirmDialog.show();
    }

    /**
     * 获取物联网设备响应
     *
     * @param deviceAttrEntity
     */
    public void updateDeviceAttr(DeviceAttrEntity deviceAttrEntity) {
        // Only type 1 can show the link-screen row, and it stays hidden for network type 2 or when
        // groupFlag is 1. updateVisibility hides this row unconditionally, so this is the only
        // place in this class that can make it visible.
        if (deviceInfo.type == 1) {
            int visibility = deviceAttrEntity.getGroupFlag() == 1 ? View.GONE : View.VISIBLE;

            Long uid = UserPrefs.getInstance().getUserId();
            Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
            DeviceEntity entity = ValreRixAppManager.instance().getAppComponent().deviceEntityDao().queryBuilder()
                    .where(DeviceEntityDao.Properties.UserId.eq(uid),
                            DeviceEntityDao.Properties.FamilyId.eq(curFamilyId),
                            DeviceEntityDao.Properties.DeviceId.eq(deviceInfo.deviceId))
                    .limit(1).unique();
            if (entity == null || entity.getNetType() == 2) {
                linkScreenLayout.setVisibility(View.GONE);
            } else {
                linkScreenLayout.setVisibility(visibility);
            }
        } else {
            linkScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null room or a floor id of 0 shows the default label. Otherwise the floor is looked up,
     * and a missing floor leaves the label unchanged.
     */
    public void updateSubRoomName(SortRoomInfoEntity info) {
        if (info == null || info.floorId == 0) {
            subCurrentRoomText.setText("默认楼层  默认房间");
            return;
        }
        int curFamilyId = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUserId();
        SortFloorInfoEntity mMapFloorInfo = ValreRixAppManager.instance().getLocationManager().getFloor(uid,
                curFamilyId, info.getFloorId());
        if (mMapFloorInfo == null) {
            return;
        }
        subCurrentRoomText.setText(mMapFloorInfo.getName() + " " + info.getName());
    }

    /**
     * Shows or hides rows by device type, network type, role, group and share state. Later blocks
     * override earlier ones: for example, the type 13 block hides the gateway section, and the
     * last line hides the link-screen row whatever came before.
     */
    public void updateVisibility(DeviceInfoEntity deviceInfoEntity) {
        int deviceType = deviceInfoEntity.type;
        if (deviceType == 13) {
            dripDetectionLayout.setVisibility(View.VISIBLE);
            thresholdLayout.setVisibility(View.VISIBLE);
        } else {
            dripDetectionLayout.setVisibility(View.GONE);
            thresholdLayout.setVisibility(View.GONE);
        }

        if (deviceType == 13) {
            configWifiLayout.setVisibility(View.VISIBLE);
        } else {
            configWifiLayout.setVisibility(View.GONE);
        }

        Long uid = UserPrefs.getInstance().getUserId();
        Integer curFamilyId = UserPrefs.getInstance().getFamilyId();
        // Loads this device's stored record to read its network type and connection info; the
        // lookup uses the deviceInfo field, not the parameter.
        DeviceEntity entity = ValreRixAppManager.instance().getAppComponent().deviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.UserId.eq(uid),
                        DeviceEntityDao.Properties.FamilyId.eq(curFamilyId),
                        DeviceEntityDao.Properties.DeviceId.eq(deviceInfo.deviceId))
                .limit(1).unique();

        //物联网配网设备
        if (entity != null && entity.getNetType() == 2 && deviceInfo.getDeviceType() != 13) {
            // Network type 2, other than type 13, swaps the gateway section for the network
            // section, enables Wi-Fi setup and scheduled tasks, and lets the software row start a
            // firmware check.
            configWifiLayout.setVisibility(View.VISIBLE);
            versionArrowImage.setVisibility(View.VISIBLE);
            netInfoPartLayout.setVisibility(View.VISIBLE);
            gatewayInfoPartLayout.setVisibility(View.GONE);
            linkScreenLayout.setVisibility(View.GONE);

            if (deviceType == 1) {
                groupLayout.setVisibility(View.VISIBLE);
            } else {
                groupLayout.setVisibility(View.GONE);
            }

            if (deviceInfo.getDeviceType() != 13) {
                timeTaskLayout.setVisibility(View.VISIBLE);
            }

            // LICW devices also get color settings and groups. Type 1 keeps scheduled tasks, while
            // other types trade them for the color-mode row.
            if (isLicwDevice) {
                if (deviceInfo.getDeviceType() == 1) {
                    timeTaskLayout.setVisibility(View.VISIBLE);
                } else {
                    checkModeLayout.setVisibility(View.VISIBLE);
                    timeTaskLayout.setVisibility(View.GONE);
                }
                colorSetLayout.setVisibility(View.VISIBLE);
                groupLayout.setVisibility(View.VISIBLE);
            }

            if (entity.getOnlineStatus() == 0) {
                //离线
                netRedPointView.setSelected(false);
                // An offline device shows dashes for every network field.
                netStatusText.setText("离线");
                ssidText.setText("-");
                ipText.setText("-");
                macText.setText("-");
                signalText.setText("-");
            } else {
                netRedPointView.setSelected(true);
                netStatusText.setText("在线");
                Log.i("info", "net info ====" + entity.getNetInfo());
                // netInfo is JSON parsed into WifiDeviceNetInfoDto; a null result leaves the
                // fields unchanged.
                WifiDeviceNetInfoDto wifiDeviceNetInfoDto = new Gson().fromJson(entity.getNetInfo(), WifiDeviceNetInfoDto.class);
                if (wifiDeviceNetInfoDto != null) {
                    ssidText.setText(wifiDeviceNetInfoDto.getWifi());
                    ipText.setText(wifiDeviceNetInfoDto.getIpaddr());
                    macText.setText(wifiDeviceNetInfoDto.getMac());

                    try {
                        // RSSI is bucketed at -40, -60, -80 and -90: for example, -65 reads as
                        // moderate and -95 as very weak. A non-numeric value is logged, and the
                        // signal text stays unchanged.
                        int rssiValue = Integer.parseInt(wifiDeviceNetInfoDto.getRssi());
                        if (rssiValue >= -40) {
                            signalText.setText("极强信号");
                        } else if (rssiValue >= -60) {
                            signalText.setText("较强信号");
                        } else if (rssiValue >= -80) {
                            signalText.setText("适中信号");
                        } else if (rssiValue >= -90) {
                            signalText.setText("较弱信号");
                        } else {
                            signalText.setText("非常弱信号");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            softwareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.checkOtaVersion(
                            2,
                            deviceInfo.getDeviceId(),
                            1,
                            false,
                            deviceInfo.getProductId(),
                            softwareText.getText().toString()
                    );
                }
            });
        }
        // The sharing and rights rows are hidden for any role other than 1. Group binding, or a
        // type 1 device inside a group device, also hides sharing.
        if (UserPrefs.getInstance().getRole() != 1) {
            deviceShareLayout.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.GONE);
        }

        if (deviceInfo.getGroupId() != 0) {
            deviceShareLayout.setVisibility(View.GONE);
        }

        if (deviceInfo.getDeviceType() == 1 && deviceInfo.getGroupDeviceId() != 0) {
            deviceShareLayout.setVisibility(View.GONE);
        }

        if (deviceType == 5) {
            groupLayout.setVisibility(View.GONE);
        }

        if (deviceType == 14) {
            bindingGasLayout.setVisibility(View.VISIBLE);
        } else {
            bindingGasLayout.setVisibility(View.GONE);
        }

        //家电显示
        if (deviceType == 7) {
            // Type 7 always offers the add button. Type 17 shows the first stored appliance's name
            // instead, unless that appliance has type 1 and passes the manufacturer check, in
            // which case the add button stays.
            applianceListLayout.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
            applianceNameText.setVisibility(View.GONE);
            hideSwitchLayout.setVisibility(View.GONE);
            deviceShareLayout.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.GONE);
        } else if (deviceType == 17) {
            hideSwitchLayout.setVisibility(View.GONE);
            deviceShareLayout.setVisibility(View.GONE);
            rightsLayout.setVisibility(View.GONE);

            List<ApplianceInfoEntity> applianceInfoEntities = ValreRixAppManager.instance().getAppComponent().applianceInfoEntityDao().queryBuilder()
                    .where(
                            ApplianceInfoEntityDao.Properties.UserId.eq(uid),
                            ApplianceInfoEntityDao.Properties.FamilyId.eq(curFamilyId),
                            ApplianceInfoEntityDao.Properties.DeviceId.eq(deviceInfoEntity.getRealDeviceId())).build().list();
            Log.i("info", "-----applianceInfoDao-------" + deviceInfoEntity.manufacturer);
            if (applianceInfoEntities.size() > 0) {
                if (applianceInfoEntities.get(0).getType() == 1 && !deviceInfoEntity.manufacturer.contains("HONYAR")) {
                    addButton.setVisibility(View.VISIBLE);
                    applianceNameText.setVisibility(View.GONE);
                } else {
                    addButton.setVisibility(View.GONE);
                    applianceNameText.setVisibility(View.VISIBLE);
                    applianceNameText.setText(applianceInfoEntities.get(0).getName());
                }
            } else {
                addButton.setVisibility(View.VISIBLE);
                applianceNameText.setVisibility(View.GONE);
            }

            applianceListLayout.setVisibility(View.VISIBLE);
        } else {
            applianceListLayout.setVisibility(View.GONE);
        }

        if (deviceType == 8) {
            inductionTimeLayout.setVisibility(View.VISIBLE);
        } else {
            inductionTimeLayout.setVisibility(View.GONE);
        }

        if (deviceType == 3) {
            gradualTimeLayout.setVisibility(View.VISIBLE);
            if (isLicwDevice) {
                gradualTimeLayout.setVisibility(View.GONE);
            }
        } else {
            gradualTimeLayout.setVisibility(View.GONE);
        }

        //亮度调节
        if (deviceType == 3) {
            // The brightness range row is for type 3 only, and not for the dual-channel or LICW
            // models.
            brightnessSectionLayout.setVisibility(View.VISIBLE);
            if (hasSubDevice || isLicwDevice) {
                brightnessSectionLayout.setVisibility(View.GONE);
            }
        } else {
            brightnessSectionLayout.setVisibility(View.GONE);
        }

        if (deviceType == 18) {
            electricQuantityLayout.setVisibility(View.VISIBLE);
        } else {
            electricQuantityLayout.setVisibility(View.GONE);
        }
        if (deviceType == 13) {
            dripDetectionLayout.setVisibility(View.VISIBLE);
        } else {
            dripDetectionLayout.setVisibility(View.GONE);
        }

        if (deviceType == 13) {
            dripDetectionModeLayout.setVisibility(View.VISIBLE);
        } else {
            dripDetectionModeLayout.setVisibility(View.GONE);
        }
        if (deviceType == 13) {
            gatewayInfoPartLayout.setVisibility(View.GONE);
        }

        if (deviceType == 19) {
            doorLockLayout.setVisibility(View.VISIBLE);
        } else {
            doorLockLayout.setVisibility(View.GONE);
        }

        if (deviceType == 20) {
            wakeUpCallLayout.setVisibility(View.VISIBLE);
        } else {
            wakeUpCallLayout.setVisibility(View.GONE);
        }

        if (deviceType == 20) {
            wakeUpTimeLayout.setVisibility(View.VISIBLE);
        } else {
            wakeUpTimeLayout.setVisibility(View.GONE);
        }

        if (deviceType == 20) {
            offlineVoiceVolumeLayout.setVisibility(View.VISIBLE);
        } else {
            offlineVoiceVolumeLayout.setVisibility(View.GONE);
        }

        // Scene binding is offered to type 1 only. Scene and group rows are hidden for shared
        // devices, whether the entity or the location manager reports the share.
        boolean lightFlag = deviceType == 1;
        sceneLayout.setVisibility(lightFlag ? View.VISIBLE : View.GONE);

        boolean isShared = ValreRixAppManager.instance().getLocationManager().isDeviceShared(deviceInfo.getDeviceId(), deviceInfo.getSubIndex(), deviceInfo.getDeviceType());
        if (deviceInfo.isShared() || isShared) {
            sceneLayout.setVisibility(View.GONE);
            groupLayout.setVisibility(View.GONE);
        }

        if (DeviceSubType.getBackLightTypes().contains(deviceType) && deviceAttr != null && deviceAttr.backLight != 0) {
            backLightLayout.setVisibility(View.VISIBLE);
        } else {
            backLightLayout.setVisibility(View.GONE);
        }

        linkScreenLayout.setVisibility(View.GONE);
    }

    public void showSubIcon(int iconId, int iconType, int deviceType, int state) {
        if (deviceType == 2) {
            Tools.setSceneIcon(subIconImage, iconId);
        } else {
            Tools.setDeviceSubTypeIcon(subIconImage, deviceType, iconId, state);
        }
    }

    /**
     * Device type 2 is used here as the scene marker and draws a scene icon with state 1; any
     * other type draws a device icon with the given state. updateDeviceView passes 2 when showing
     * a scene-bound device.
     */
    public void showIcon(int iconId, int iconType, int deviceType, int state) {
        if (deviceType == 2) {
            Tools.setSceneIcon(iconImage, iconId);
        } else {
            Tools.setDeviceSubTypeIcon(iconImage, deviceType, iconId, state);
        }
    }

    /**
     * Fills the link-screen status and version info. The softwareText set here is what later
     * firmware checks pass as the current version.
     */
    public void showDeviceEntity(DeviceEntity entity) {
        linkScreenText.setText(entity.getLinkScreenId() == 0L ? "无关联" : "已关联");
        softwareText.setText(entity.getSoftwareVersion());
        hardwareText.setText(entity.getHardwareVersion());
        serialText.setText(entity.getSerialNo());
    }

    /**
     * Replaces the device and reruns model-based visibility. Names and icons are not redrawn here;
     * updateDeviceView does that.
     */
    public void updateDeviceInfo(DeviceInfoEntity info) {
        deviceInfo = info;
        applyModelVisibility();
    }

    /**
     * Same rule as updateSubRoomName, writing to the first channel's label.
     */
    public void updateRoomName(SortRoomInfoEntity info) {
        if (info == null || info.floorId == 0) {
            currentRoomText.setText("默认楼层  默认房间");
            return;
        }
        int curFamilyId = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUserId();
        SortFloorInfoEntity mMapFloorInfo = ValreRixAppManager.instance().getLocationManager().getFloor(uid,
                curFamilyId, info.getFloorId());
        if (mMapFloorInfo == null) {
            return;
        }
        currentRoomText.setText(mMapFloorInfo.getName() + " " + info.getName());
    }

    public void setDeviceEntity(DeviceEntity deviceEntity) {
        this.deviceEntity = deviceEntity;
    }

    //ok键提交设备名称
    private void submitDeviceName() {
        // Names are read from the text views filled by the dialog's confirm button. The icon
        // target id of the edited channel and a fresh DeviceInfoDto of that channel go with them.
        DeviceUtils.hideKeyboard(this);
        String deviceName = deviceNameText.getText().toString();
        String subDeviceName = subDeviceNameText.getText().toString();
        if (isSubDeviceEdit) {
            mPresenter.modifyDeviceByDto(
                    subDeviceNameTargetId,
                    subDeviceName,
                    new DeviceInfoDto(subDeviceInfo)
            );
        } else {
            mPresenter.modifyDeviceByDto(
                    deviceNameTargetId,
                    deviceName,
                    new DeviceInfoDto(deviceInfo)
            );
        }
    }

    /**
     * Layout values returned to ScenePagerAdapter through PageLayoutConfig for the name dialog's
     * icon pages: span count 0, 5 rows per page and item spacing 4.
     */
    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 5;
    }

    @Override
    public int getItemSpacing() {
        return 4;
    }
}

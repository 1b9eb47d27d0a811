/*
 * Settings screen for a curtain-type appliance, with extra light-strip rows for type 39. It reads
 * an ApplianceInfoEntity from the launching Intent or from saved state, shows or hides rows by
 * appliance type and manufacturer string, and turns user choices into four-byte control values.
 * Every device command goes through EPowerCurtainSettingPresenter.sendControlCommand, and the
 * public update methods (loadApplianceInfo, setDeviceInfo, loadRoomInfo, refreshApplianceInfo)
 * accept details from outside. Notifications arrive as CodedResponse events; onResumeUpdate reads
 * them, removes them and dispatches each to a handler. Those handlers patch the shared
 * applianceInfo object and refresh the views, so views must be bound by initView before any of
 * this runs.
 */
package com.valrerix.smarthome.ui.appliance;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.exception.SensitiveWordUtil;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceConfigInfo;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceValue1Info;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.EPowerCurtainSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.permissions.DeviceRightsEditActivity;
import com.valrerix.smarthome.ui.permissions.DeviceShareMemberActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmEditDialog1;
import com.valrerix.smarthome.ui.widget.dialog.DeviceNameEditorDialog;
import com.valrerix.smarthome.ui.widget.dialog.SheetThreeDialog;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;
import com.valrerix.smarthome.utils.ByteUtils;
import com.valrerix.smarthome.utils.Tools;
import com.valrerix.smarthome.utils.other.ElectricCurtainUtils;
import com.kyleduo.switchbutton.SwitchButton;

import app.model.group.IconItem;
import app.prefs.UserPrefs;
import app.search.CameraAlarmManager;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.ExpiryHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.scene.adapter2.ScenePagerAdapter;
import app.util.DeviceUtils;
import app.util.LengthLimitWatcher;
import g.h.a.dialog.PickerDialog;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EPowerCurtainSettingActivity extends AuthBaseActivity<EPowerCurtainSettingPresenter> implements ScenePagerAdapter.PageLayoutConfig {

    /**
     * Command values passed directly as the third argument of sendControlCommand, each with a
     * non-zero fourth argument. Packed values built elsewhere in this class pass 0 instead.
     * CMD_REVERSE, CMD_SET_REVERSE and CMD_SET_FORWARD are chosen in showReverseDialog,
     * CMD_CLEAR_TRAVEL in showClearTravelDialog and CMD_FACTORY_RESET in showFactoryResetDialog.
     */
    public static final int CMD_REVERSE = 0x69;
    public static final int CMD_SET_REVERSE = 0x6A;
    public static final int CMD_SET_FORWARD = 0x6B;
    public static final int CMD_CLEAR_TRAVEL = 0x6C;
    public static final int CMD_FACTORY_RESET = 0x6D;



    /**
     * onSaveInstanceState writes its bundle under these same keys, so a recreated activity
     * restores its own state with the code path that reads the Intent.
     */
    public static final String EXTRA_APPLIANCE_INFO = "appliance_info";
    public static final String EXTRA_IR_DEVICE_INFO = "ir_device_info";
    public static final String EXTRA_VIEW_TYPE = "view_type";
    /**
     * In initView, VIEW_TYPE_PREVIEW hides the back and more buttons and shows the finish button.
     * Any other value, VIEW_TYPE_EDIT included, takes the edit layout.
     */
    public static final int VIEW_TYPE_PREVIEW = 0x1;
    public static final int VIEW_TYPE_EDIT = 0x2;

    /**
     * Filled by the Dagger injection in onCreate; this class only hands it out through
     * getDeviceApi.
     */
    @Inject
    public CameraAlarmManager deviceApi;
    /**
     * -1 means no view type was supplied. onCreate finishes the activity if it is still -1 after
     * both the Intent and the saved bundle have been read.
     */
    public int viewType = -1;
    /**
     * The appliance being edited, shared by every handler. Notification handlers change its fields
     * in place and loadApplianceInfo swaps the whole object. Labels follow those changes only when
     * refreshApplianceInfo or applyApplianceConfig runs afterwards.
     */
    public ApplianceInfoEntity applianceInfo;
    public SheetThreeDialog sheetDialog;
    public ConfirmDialog deleteDialog;
    public DeviceInfoEntity deviceInfo;
    public ScenePagerAdapter groupAdapter;
    public DeviceNameEditorDialog nameEditDialog;
    /**
     * Icon pages filled by setItemGroups. The list object is kept and refilled in place.
     * showNameEditDialog passes it to a new ScenePagerAdapter and shows a default icon while it is
     * empty.
     */
    public List<List<IconItem>> itemGroups = new ArrayList<>();
    /**
     * Set by setItemGroups to the appliance's icon id, and only when that id is non-zero.
     */
    public int savedIconId;
    /**
     * Compared with the extra field of command results in handleCmdResult. This class only reads
     * it, so it holds 0 unless it is assigned from outside.
     */
    public int selectedRoomId;


    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView nameTv;
    public TextView finishBtn;
    public ImageButton moreBtn;
    public ImageView iconIv;
    public LinearLayout applianceNameLl;
    public TextView applianceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public LinearLayout irLl;
    public TextView irNameTv;
    public LinearLayout shortcutLl;
    public LinearLayout reversalLl;
    public LinearLayout clearLl;
    public LinearLayout resetLl;
    public LinearLayout deviceShareLl;
    public LinearLayout hideSwitchLl;
    public SwitchButton hideSwitch;
    public LinearLayout rightsLl;
    public LinearLayout manufacturerLl;
    public TextView manufacturerTv;
    public ConfirmDialog clearTravelDialog;
    public ConfirmDialog restoreFactoryDialog;
    public ConfirmDialog limitDialog;
    public ConfirmDialog reverseDialog;
    /**
     * Set in onCreate from the model of the first matching DeviceEntity row: true for
     * "H304-UK-AK01", false for "H304-UK-AK00". It stays false for other models or when there is
     * no row. It decides whether showReverseDialog alternates two commands or always sends
     * CMD_REVERSE.
     */
    public boolean reverseSupported;
    /**
     * Direction last requested, tracked locally and starting false, so the first confirmed toggle
     * sends CMD_SET_FORWARD. It flips as soon as the command is sent, without waiting for any
     * reply. showDirectionResultToast reads it to pick its message.
     */
    public boolean forwardEnabled;

    public ConfirmEditDialog lightDurationDialog;
    public ConfirmEditDialog lightLengthDialog;
    public ConfirmEditDialog lightRadiusDialog;
    public ConfirmEditDialog lightAreaDialog;
    public ConfirmEditDialog1 lightPointsDialog;
    public ConfirmEditDialog lightRoomDialog;

    public LinearLayout smartLightDurationLl;
    public TextView smartLightDurationTv;
    public LinearLayout smartLightLengthLl;
    public TextView smartLightLengthTv;
    public LinearLayout smartLightRadiusLl;
    public TextView smartLightRadiusTv;
    public LinearLayout smartLightSwitchLl;
    public LinearLayout lightPointLl;
    public TextView smartLightPointsTv;
    public LinearLayout smartLightAreaLl;
    public TextView smartLightAreaTv;
    public LinearLayout smartLightRoomLl;
    public TextView smartLightRoomTv;
    public SwitchButton smartLightSwitch;


    public LinearLayout dreamCurtainReverseLl;
    public CheckBox directionJustCb;
    public CheckBox directionBackCb;

    public LinearLayout dreamCurtainSpacingLl;
    public LinearLayout dreamCurtainControlLl;
    public CheckBox controlOpenCb;
    public CheckBox controlCloseCb;
    public LinearLayout dreamCurtainLocationLl;
    public TextView levelTv;
    public LinearLayout dreamCurtainPointControlLl;
    public CheckBox controlUpCb;
    public CheckBox controlDownCb;
    /**
     * Holds the strings "0" to "100" (101 entries), filled in onCreate only for the models that
     * show the location row. Index and value are therefore equal; for example, index 37 holds
     * "37".
     */
    public ArrayList<String> percentItems = new ArrayList<>();

    public LinearLayout rollCurtainSpacingLl;
    public TextView rollSpacingTv;

    public LinearLayout autoOpenLl;
    public CheckBox autoOpenCb;
    public CheckBox autoCloseCb;


    /**
     * The saved bundle is read after the Intent and overwrites any field it contains, so restored
     * state wins. If there is no appliance or view type, the activity finishes before
     * setContentView. Every later method can therefore assume applianceInfo is non-null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_APPLIANCE_INFO)) {
                applianceInfo = intent.getParcelableExtra(EXTRA_APPLIANCE_INFO);
            }
            if (intent.hasExtra(EXTRA_IR_DEVICE_INFO)) {
                deviceInfo = intent.getParcelableExtra(EXTRA_IR_DEVICE_INFO);
            }
            if (intent.hasExtra(EXTRA_VIEW_TYPE)) {
                viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, -1);
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_APPLIANCE_INFO)) {
                applianceInfo = savedInstanceState.getParcelable(EXTRA_APPLIANCE_INFO);
            }
            if (savedInstanceState.containsKey(EXTRA_IR_DEVICE_INFO)) {
                deviceInfo = savedInstanceState.getParcelable(EXTRA_IR_DEVICE_INFO);
            }
            if (savedInstanceState.containsKey(EXTRA_VIEW_TYPE)) {
                viewType = savedInstanceState.getInt(EXTRA_VIEW_TYPE, -1);
            }
        }

        if (applianceInfo == null || viewType == -1) {
            finish();
            return;
        }

        // The layout must be set before initView looks up views by id. The Dagger build fills the
        // @Inject field deviceApi.
        setContentView(R.layout.hy_activity_e_power_curtain_setting);
        initStatusBarColor();
        DaggerAppComponent.builder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // initView binds views and reads applianceInfo, and setListener attaches handlers. Both
        // must run before applyApplianceConfig and refreshApplianceInfo write to those views.
        initView();
        setListener();

        applyApplianceConfig();
        refreshApplianceInfo();

        // Device, appliance and room details are requested once here. onResumeUpdate repeats the
        // appliance and room loads when events remain, and repeats the device load after a
        // matching CODE_36 event or a type 2 info change.
        mPresenter.loadDeviceInfo(applianceInfo);
        mPresenter.loadApplianceInfo(applianceInfo);
        mPresenter.loadRoomInfo(applianceInfo);

        // Queries the local device rows for this appliance's deviceId under the current user and
        // family. Only the first row's model is checked, and any model other than the two listed
        // leaves reverseSupported false.
        Long uid = UserPrefs.getInstance().getUid();
        Integer integer = UserPrefs.getInstance().getFamilyId();
        List<DeviceEntity> deviceEntitys = queryDevices(uid, integer, applianceInfo.deviceId);
        if (deviceEntitys!=null&&deviceEntitys.size()>0){
            if (deviceEntitys.get(0).getModel().equals("H304-UK-AK01")){
                reverseSupported = true;
            }else if (deviceEntitys.get(0).getModel().equals("H304-UK-AK00")){
                reverseSupported = false;
            }
        }

        // The visibility blocks below run in order, and later blocks override earlier ones.
        // Example, type 32 with "H304-UK-WS00": the type != 39 block hides the light rows and
        // dreamCurtainReverseLl. The BF02/WS block then shows reverse, control, location and point
        // control. The WS block finally hides control and point control and shows the roll spacing
        // row.
        if (applianceInfo.type != 32){
            reversalLl.setVisibility(View.GONE);
            manufacturerLl.setVisibility(View.GONE);
        }
        // For any type other than 39, and for "H308-MD-BW00" whatever its type, every light-strip
        // row is hidden along with dreamCurtainReverseLl. The manufacturer blocks below can show
        // dreamCurtainReverseLl again.
        if (applianceInfo.type != 39 ||applianceInfo.getManufacturer().equals("H308-MD-BW00")){
            smartLightLengthLl.setVisibility(View.GONE);
            smartLightRadiusLl.setVisibility(View.GONE);
            smartLightSwitchLl.setVisibility(View.GONE);
            lightPointLl.setVisibility(View.GONE);
            smartLightAreaLl.setVisibility(View.GONE);
            smartLightRoomLl.setVisibility(View.GONE);
            smartLightDurationLl.setVisibility(View.GONE);
            dreamCurtainReverseLl.setVisibility(View.GONE);
        }
        // "H304-UK-BF00" shows the direction, limit-setting and control rows. It hides the generic
        // reversal and manufacturer rows, whatever the type checks above decided.
        if (applianceInfo.getManufacturer().equals("H304-UK-BF00")){
            dreamCurtainReverseLl.setVisibility(View.VISIBLE);
            dreamCurtainSpacingLl.setVisibility(View.VISIBLE);
            dreamCurtainControlLl.setVisibility(View.VISIBLE);
            reversalLl.setVisibility(View.GONE);
            manufacturerLl.setVisibility(View.GONE);

        }
        // "H304-UK-BF01" gets the direction and control rows but not the limit-setting row that
        // BF00 shows.
        if (applianceInfo.getManufacturer().equals("H304-UK-BF01")){
            dreamCurtainReverseLl.setVisibility(View.VISIBLE);
            dreamCurtainControlLl.setVisibility(View.VISIBLE);
            reversalLl.setVisibility(View.GONE);
            manufacturerLl.setVisibility(View.GONE);
        }
        // Only these four models fill percentItems, which the location picker depends on. For
        // every other model the list stays empty.
        if (applianceInfo.getManufacturer().equals("H304-UK-BF02")||applianceInfo.getManufacturer().equals("H304-UK-WS00")||applianceInfo.getManufacturer().equals("H304-UK-WS02")||applianceInfo.getManufacturer().equals("H304-UK-WS01")){
            for (int i = 0; i < 101; i++) {
                percentItems.add(String.valueOf(i));
            }
            dreamCurtainReverseLl.setVisibility(View.VISIBLE);
            dreamCurtainControlLl.setVisibility(View.VISIBLE);
            dreamCurtainLocationLl.setVisibility(View.VISIBLE);
            dreamCurtainPointControlLl.setVisibility(View.VISIBLE);
            reversalLl.setVisibility(View.GONE);
            manufacturerLl.setVisibility(View.GONE);
        }
        // The three WS models swap the open/close and point-control rows for the roll-curtain
        // limit row. This works only because this block runs after the one above that made those
        // rows visible.
        if (applianceInfo.getManufacturer().equals("H304-UK-WS00")||applianceInfo.getManufacturer().equals("H304-UK-WS02")||applianceInfo.getManufacturer().equals("H304-UK-WS01")){
            rollCurtainSpacingLl.setVisibility(View.VISIBLE);
            dreamCurtainControlLl.setVisibility(View.GONE);
            dreamCurtainPointControlLl.setVisibility(View.GONE);
        }
        // Only "H304-UK-WS01" gets the auto open/close row. Its checkboxes are still synced from
        // config by applyApplianceConfig for every model.
        if (applianceInfo.getManufacturer().equals("H304-UK-WS01")){
            autoOpenLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view field by id and sets the initial switch states without firing their
     * listeners. It also chooses the title and buttons from viewType and computes the icon state.
     * It reads applianceInfo, so onCreate calls it only after the null check.
     */
    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        finishBtn = (TextView) findViewById(R.id.finish_btn);
        moreBtn = (ImageButton) findViewById(R.id.more_btn);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        applianceNameLl = (LinearLayout) findViewById(R.id.appliance_name_ll);
        applianceNameTv = (TextView) findViewById(R.id.appliance_name_tv);
        roomLl = (LinearLayout) findViewById(R.id.room_ll);
        curRoomTv = (TextView) findViewById(R.id.cur_room_tv);
        irLl = (LinearLayout) findViewById(R.id.ir_ll);
        irNameTv = (TextView) findViewById(R.id.ir_name_tv);
        shortcutLl = (LinearLayout) findViewById(R.id.shortcut_ll);
        reversalLl = (LinearLayout) findViewById(R.id.reversal_ll);
        clearLl = (LinearLayout) findViewById(R.id.clear_ll);
        resetLl = (LinearLayout) findViewById(R.id.reset_ll);
        manufacturerLl = (LinearLayout) findViewById(R.id.manufacturer_ll);
        manufacturerTv = (TextView) findViewById(R.id.manufacturer_tv);
        smartLightDurationLl = (LinearLayout) findViewById(R.id.smart_light_duration_ll);
        smartLightDurationTv = (TextView) findViewById(R.id.smart_light_duration_tv);
        smartLightLengthLl = (LinearLayout) findViewById(R.id.smart_light_length_ll);
        smartLightLengthTv = (TextView) findViewById(R.id.smart_light_length_tv);
        smartLightRadiusLl = (LinearLayout) findViewById(R.id.smart_light_radius_ll);
        smartLightRadiusTv = (TextView) findViewById(R.id.smart_light_radius_tv);
        smartLightSwitchLl = (LinearLayout) findViewById(R.id.smart_light_switch_ll);
        lightPointLl = (LinearLayout) findViewById(R.id.light_point_ll);
        smartLightPointsTv = (TextView) findViewById(R.id.smart_light_points_tv);
        smartLightAreaLl = (LinearLayout) findViewById(R.id.smart_light_area_ll);
        smartLightAreaTv = (TextView) findViewById(R.id.smart_light_area_tv);
        smartLightRoomLl = (LinearLayout) findViewById(R.id.smart_light_room_ll);
        smartLightRoomTv = (TextView) findViewById(R.id.smart_light_room_tv);
        smartLightSwitch = (SwitchButton) findViewById(R.id.smart_light_switch);
        dreamCurtainReverseLl = (LinearLayout) findViewById(R.id.dream_curtain_reverse_ll);
        directionJustCb = (CheckBox) findViewById(R.id.direction_just_cb);
        directionBackCb = (CheckBox) findViewById(R.id.direction_back_cb);
        dreamCurtainSpacingLl = (LinearLayout) findViewById(R.id.dream_curtain_spacing_ll);
        dreamCurtainControlLl = (LinearLayout) findViewById(R.id.dream_curtain_control_ll);
        controlOpenCb = (CheckBox) findViewById(R.id.control_open_cb);
        controlCloseCb = (CheckBox) findViewById(R.id.control_close_cb);
        dreamCurtainLocationLl = (LinearLayout) findViewById(R.id.dream_curtain_location_ll);
        levelTv = (TextView) findViewById(R.id.level_tv);
        dreamCurtainPointControlLl = (LinearLayout) findViewById(R.id.dream_curtain_point_control_ll);
        controlUpCb = (CheckBox) findViewById(R.id.control_up_cb);
        controlDownCb = (CheckBox) findViewById(R.id.control_down_cb);
        rollCurtainSpacingLl = (LinearLayout) findViewById(R.id.roll_curtain_spacing_ll);
        rollSpacingTv = (TextView) findViewById(R.id.roll_spacing_tv);
        autoOpenLl = (LinearLayout) findViewById(R.id.auto_open_ll);
        autoOpenCb = (CheckBox) findViewById(R.id.auto_open_cb);
        autoCloseCb = (CheckBox) findViewById(R.id.auto_close_cb);

        deviceShareLl = (LinearLayout) findViewById(R.id.device_share_ll);
        hideSwitchLl = (LinearLayout) findViewById(R.id.hide_switch_ll);
        hideSwitch = (SwitchButton) findViewById(R.id.hide_switch);
        rightsLl = (LinearLayout) findViewById(R.id.rights_ll);

        // Each user toggle calls setPowerState with the new checked state. The initial state below
        // uses setCheckedImmediatelyNoEvent, so opening the screen sends nothing.
        hideSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPresenter.setPowerState(applianceInfo, isChecked);
            }
        });

        // hidden == 0 leaves the switch unchecked; any other value checks it.
        if (applianceInfo.hidden == 0) {
            hideSwitch.setCheckedImmediatelyNoEvent(false);
        } else {
            hideSwitch.setCheckedImmediatelyNoEvent(true);
        }
        // Light-strip labels are restored from UserPrefs, where the dialogs write each accepted
        // entry, not from the device. The getters take no appliance id.
        smartLightAreaTv.setText(UserPrefs.getInstance().getArea());
        smartLightLengthTv.setText(UserPrefs.getInstance().getLength());
        smartLightRadiusTv.setText(UserPrefs.getInstance().getRadius());
        smartLightRoomTv.setText(UserPrefs.getInstance().getRoom());
        smartLightPointsTv.setText(UserPrefs.getInstance().getPoints());
        smartLightSwitch.setCheckedImmediatelyNoEvent(UserPrefs.getInstance().isSwitch());
        smartLightDurationTv.setText(UserPrefs.getInstance().getDuration());

        // Preview mode hides back and more, leaving only the finish button to leave the screen.
        // Edit mode shows the more button, which opens the delete dialog.
        if (viewType == VIEW_TYPE_PREVIEW) {
            moreBtn.setVisibility(View.INVISIBLE);
            finishBtn.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.INVISIBLE);
            nameTv.setText("设置");
        } else {
            moreBtn.setVisibility(View.VISIBLE);
            finishBtn.setVisibility(View.INVISIBLE);
            nameTv.setText("更多");
        }

        //刷新图标
        int type = applianceInfo.type;
        // Only whether iconType is zero matters; the last line of this method collapses it to
        // state 0 or 1.
        int iconType=0;
        if (type == 32) {
            // For these six manufacturers the icon state is one byte of value. intToBytes splits
            // the int, copyOfRange(bytes, 3, 4) keeps element 3 alone, and bytesToInt turns that
            // single byte back into an int. Other type 32 appliances use the whole value.
            if (applianceInfo.getManufacturer().equals("H304-UK-BF00")||applianceInfo.getManufacturer().equals("H304-UK-BF01")||applianceInfo.getManufacturer().equals("H304-UK-BF02")||applianceInfo.getManufacturer().equals("H304-UK-WS00")||applianceInfo.getManufacturer().equals("H304-UK-WS02")||applianceInfo.getManufacturer().equals("H304-UK-WS01")){
                 byte[] bs = Arrays.copyOfRange(ByteUtils.intToBytes(applianceInfo.value), 3, 4);
                 iconType = ByteUtils.bytesToInt(bs, 0, bs.length);
            }else{
                iconType = applianceInfo.value;
            }
        } else if (type == 39) {
            if (applianceInfo.getManufacturer().equals("H308-MD-BW00")){
                // The H308-MD-BW00 model keeps its state in the JSON value1 field instead of the
                // packed int. A missing or non-numeric wLight counts as 0.
                ApplianceValue1Info aa = new Gson().fromJson(applianceInfo.getValue1(), ApplianceValue1Info.class);
                if (aa != null) {
                      iconType = aa.getwLightLevel();
                }
            }else{
                // Other type 39 appliances use element 2 of the split value. It becomes 1 when
                // non-zero: a byte of 0x40 gives 1, 0x00 gives 0, and a negative byte such as
                // (byte) 0x80 also gives 1.
                iconType = (int) ByteUtils.intToBytes(applianceInfo.value)[2];
                iconType = (iconType != 0x00) ? 1 : 0;
            }
        }
        // Any non-zero iconType selects state 1, so a wLightLevel of 35 or a value of 2 shows the
        // same icon as 1.
        Tools.setApplianceIcon(iconIv, applianceInfo.getType(), applianceInfo.getIconId(),  iconType==0?0:1);
    }

    /**
     * The dialog is built once and reused. Click listeners are reassigned on every call, and the
     * text is reset to the current appliance name each time it opens.
     */
    private void showNameEditDialog() {
        boolean firstShow = nameEditDialog == null;
        if (nameEditDialog == null) {
            nameEditDialog = new DeviceNameEditorDialog(this, DialogTypeConstant.dialogType94);
            nameEditDialog.setCancelable(true);
            nameEditDialog.setCanceledOnTouchOutside(true);
        }

        final KeyboardEditText nameEt = nameEditDialog.getNameEt();
        nameEt.setHint("输入家电名称");
        nameEt.setText(applianceInfo.getName());

        // setFilters replaces the existing filter array, so repeated calls do not stack filters.
        // Matching emoji input triggers a toast.
        nameEt.setFilters(new InputFilter[]{new ZFCharInputFilter()
                .addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
                .addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onMatch() {
                        showToast(R.string.hy_no_support_emoji_char);
                    }
                })
        });
        // The watcher is added only once, when the dialog is first created.
        if (firstShow) {
        nameEt.addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onExceed(String s, String filterS) {
                nameEt.setText(filterS);
                nameEt.setSelection(nameEt.length());
                nameEditDialog.getOutLengthTv().setVisibility(View.VISIBLE);
            }

            @Override
            public void onWithin(String s, String filterS) {
                nameEditDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        }));
        }

        // Clearing the text also hides the over-length notice, which the length watcher would
        // otherwise leave showing.
        nameEditDialog.getInputDeleteIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditDialog.getNameEt().setText("");
                nameEditDialog.getOutLengthTv().setVisibility(View.GONE);
            }
        });

        nameEditDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEditDialog.dismiss();
            }
        });

        nameEditDialog.getSureTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only names are not accepted. A name that contains a
                // sensitive word is neither shown on screen nor saved.
                String text = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入家电名称");
                } else {
                    nameEditDialog.dismiss();
                    if (SensitiveWordUtil.containsSensitiveWord(text)) {
                        showToast(R.string.hy_sensitive_info);
                    } else {
                        applianceNameTv.setText(text);
                        saveApplianceName();
                    }
                }
            }
        });

        // A fresh adapter is built from itemGroups on every call. When no icon pages are loaded,
        // the tips text is hidden and the appliance's current icon is shown instead, in state 1.
        groupAdapter = new ScenePagerAdapter(this);
        groupAdapter.setPages(itemGroups);

        if (itemGroups.size() == 0) {
            nameEditDialog.getTipsTv().setVisibility(View.INVISIBLE);

            nameEditDialog.getDefaultIv().setVisibility(View.VISIBLE);
            nameEditDialog.getDefaultTv().setVisibility(View.VISIBLE);
            // 设置默认图标
            Tools.setApplianceIcon(nameEditDialog.getDefaultIv(), applianceInfo.getType(), applianceInfo.getIconId(), 1);
        }

        nameEditDialog.show();
    }

    /**
     * Sends the name currently shown in applianceNameTv, not the dialog text, so callers must
     * update that label first. onResumeUpdate also calls this when a CODE_402 item carries a
     * status other than 1 or 2.
     */
    private void saveApplianceName() {
        DeviceUtils.hideKeyboard(this);
        final String name = applianceNameTv.getText().toString();
        mPresenter.renameAppliance(applianceInfo.getIconId(), name, new DeviceInfoDto(applianceInfo));
    }


    @Override
    public EPowerCurtainSettingPresenter createPresenter() {
        return new EPowerCurtainSettingPresenter(this);
    }

    /**
     * Built once and reused. Confirming asks the presenter to delete applianceInfo.id. The screen
     * closes only when handleApplianceRemoved later finds that id in a CODE_215 event.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
        }

        deleteDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteDialog.getMsgTv().setText(getString(R.string.hy_appliance_delete_tip));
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
                mPresenter.deleteAppliance(applianceInfo.id);
            }
        });

        deleteDialog.show();
    }

    /**
     * Roll-curtain limit menu. Each of the five items sends its own command number (111 to 115)
     * through sendCommandInternal with state byte 0x03. It then writes its own text into
     * rollSpacingTv straight away, without waiting for a device reply. The sixth item slot is
     * hidden.
     */
    public void showLimitSheet() {
        if (sheetDialog == null) {
            sheetDialog = new SheetThreeDialog(this, DialogTypeConstant.dialogType85);
            sheetDialog.setCancelable(true);
            sheetDialog.setCanceledOnTouchOutside(true);
        }

        sheetDialog.getOneItem().setText("设置上限位");
        sheetDialog.getTwoItem().setText("删除上限位");
        sheetDialog.getThreeItem().setText("设置下限位");
        sheetDialog.getFourItem().setText("删除下限位");
        sheetDialog.getFiveItem().setText("删除上下限位");
        sheetDialog.getSixItem().setVisibility(View.GONE);

        sheetDialog.getCancelTv().setText(R.string.hy_cancel);
        sheetDialog.getOneItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                // Packs 111 into the first three bytes and 0x03 into the fourth.
                sendCommandInternal(111, (byte) 0x03);
                rollSpacingTv.setText("设置上限位");
            }
        });
        sheetDialog.getTwoItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                sendCommandInternal(112, (byte) 0x03);
                rollSpacingTv.setText("删除上限位");
            }
        });
        sheetDialog.getThreeItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                sendCommandInternal(113, (byte) 0x03);
                rollSpacingTv.setText("设置下限位");
            }
        });
        sheetDialog.getFourItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                sendCommandInternal(114, (byte) 0x03);
                rollSpacingTv.setText("删除下限位");
            }
        });
        sheetDialog.getFiveItem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                sendCommandInternal(115, (byte) 0x03);
                rollSpacingTv.setText("删除上下限位");
            }
        });
        sheetDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });


        sheetDialog.show();
    }

    /**
     * This dialog, like the reset, reverse and limit dialogs, ignores taps outside, so only its
     * two buttons close it. Confirming sends CMD_CLEAR_TRAVEL with 0x02 as the fourth argument.
     */
    public void showClearTravelDialog() {
        if (clearTravelDialog == null) {
            clearTravelDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            clearTravelDialog.setCancelable(true);
            clearTravelDialog.setCanceledOnTouchOutside(false);
        }

        clearTravelDialog.getTitleTv().setText("提示");
        clearTravelDialog.getMsgTv().setGravity(Gravity.LEFT);
        clearTravelDialog.getMsgTv().setMovementMethod(LinkMovementMethod.getInstance());
        clearTravelDialog.getMsgTv().setHighlightColor(getResources().getColor(android.R.color.transparent));
        clearTravelDialog.getMsgTv().setText("请确认是否清除行程!");
        clearTravelDialog.getCancelTv().setText(R.string.hy_cancel);
        clearTravelDialog.getOkTv().setText(R.string.hy_ok);

        clearTravelDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTravelDialog.dismiss();
            }
        });

        clearTravelDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTravelDialog.dismiss();
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.sendControlCommand(uid, applianceInfo, CMD_CLEAR_TRAVEL, 0x02);
            }
        });

        clearTravelDialog.show();
    }

    /**
     * Same dialog pattern as clear travel. Confirming sends CMD_FACTORY_RESET with 0x03 as the
     * fourth argument.
     */
    public void showFactoryResetDialog() {
        if (restoreFactoryDialog == null) {
            restoreFactoryDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            restoreFactoryDialog.setCancelable(true);
            restoreFactoryDialog.setCanceledOnTouchOutside(false);
        }

        restoreFactoryDialog.getTitleTv().setText("提示");
        restoreFactoryDialog.getMsgTv().setGravity(Gravity.LEFT);
        restoreFactoryDialog.getMsgTv().setMovementMethod(LinkMovementMethod.getInstance());
        restoreFactoryDialog.getMsgTv().setHighlightColor(getResources().getColor(android.R.color.transparent));
        restoreFactoryDialog.getMsgTv().setText("请确认是否恢复出厂设置!");
        restoreFactoryDialog.getCancelTv().setText(R.string.hy_cancel);
        restoreFactoryDialog.getOkTv().setText(R.string.hy_ok);

        restoreFactoryDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreFactoryDialog.dismiss();
            }
        });

        restoreFactoryDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreFactoryDialog.dismiss();
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.sendControlCommand(uid, applianceInfo, CMD_FACTORY_RESET, 0x03);
            }
        });

        restoreFactoryDialog.show();
    }

    /**
     * The area must be at most 3.0. It is converted to a count of 0.01 steps, rounded half-down,
     * and rejected if the count exceeds 255 because it goes into one byte. Example: "1.5" gives
     * 150 and the bytes 0x00 0x00 0x96 0x09. "2.6" passes the first check but gives 260 and is
     * rejected.
     */
    public void showLightAreaDialog() {
        if (lightAreaDialog == null) {
            lightAreaDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType33);
            lightAreaDialog.setCancelable(true);
            lightAreaDialog.setCanceledOnTouchOutside(true);

            // Filters and the 32-character watcher are attached only when the dialog is first
            // built, so reopening it does not add duplicate watchers.
            lightAreaDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter()
                    .addCondition(new Emoji2InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
                    .addCondition(new Emoji1InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
            });
            lightAreaDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onExceed(String s, String filterS) {
                    lightAreaDialog.getValueTv().setText(filterS);
                    lightAreaDialog.getValueTv().setSelection(lightAreaDialog.getValueTv().length());
                }

                @Override
                public void onWithin(String s, String filterS) {
                }
            }));
        }

        lightAreaDialog.getTitleTv().setText(R.string.hy_smart_light_area);
        lightAreaDialog.getValueTv().setHint(R.string.hy_please_entry_light_area);

        // The reused dialog keeps the text from the previous entry; this puts the cursor after it.
        lightAreaDialog.getValueTv().setSelection(lightAreaDialog.getValueTv().length());

        lightAreaDialog.setValueType();

        lightAreaDialog.getCancelTv().setText(R.string.hy_cancel);
        lightAreaDialog.getSureTv().setText(R.string.hy_ok);

        lightAreaDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightAreaDialog.dismiss();
            }
        });

        lightAreaDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation. Invalid input only produces a toast, and
                // the user must reopen the dialog to retry.
                lightAreaDialog.dismiss();

                String message = lightAreaDialog.getValueTv().getText().toString().trim();
                if (message.length() > 0) {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(message);
                        // compareTo returns 1 only for strictly greater values, so exactly 3.0
                        // passes here and is then rejected as a count of 300.
                        if (bigDecimal.compareTo(new BigDecimal("3.0"))==1) {
                           showToast("输入格式错误");
                        }else{
                            bigDecimal = new BigDecimal(message);
                            // Half-down rounding: "1.235" is exactly 123.5 steps and becomes 123,
                            // while "1.236" is 123.6 and becomes 124.
                            bigDecimal = bigDecimal.divide(new BigDecimal("0.01")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            if (bigDecimal.intValue() > 0xFF) {
                                showToast("输入格式错误");
                                return;
                            }
                            // The label and the stored pref are written before the command is
                            // handed to the presenter, whatever the command's outcome.
                            smartLightAreaTv.setText(message+"m");
                            UserPrefs.getInstance().setArea(message+"m");
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put((byte) 0x00);
                            byteBuffer.put((byte) 0x00);
                            // Only the low 8 bits of the step count go into this byte. Counts
                            // above 255 are rejected before this point.
                            byteBuffer.put((byte) (bigDecimal.intValue() & 0xFF));
                            // Every count, 0x06 included, reaches the same branch, so the fourth
                            // byte is always 0x09. In this class that last byte separates the
                            // settings: 0x04 duration, 0x05 length, 0x06 switch, 0x07 radius, 0x09
                            // area, 0x0A points, 0x0B room.
                            switch (bigDecimal.intValue()) {
                                case 0x06:
                                default:
                                    byteBuffer.put((byte) 0x09);
                                    break;
                            }
                            // bytesToInt combines the four buffer bytes into the int given to
                            // sendControlCommand. The fourth argument is 0, as for every packed
                            // value here.
                            int value = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
                            Long uid = UserPrefs.getInstance().getUid();
                            mPresenter.sendControlCommand(uid, applianceInfo, value, 0);
                        }
                    } catch (Exception e) {
                        // Text that is not a number makes new BigDecimal throw
                        // NumberFormatException, which is only printed here, so no toast appears.
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入灯带范围");
                }
            }
        });
        lightAreaDialog.show();
    }


    /**
     * The duration must be between 0.1 and 20 inclusive and becomes a count of 0.1 steps. 20 gives
     * 200, so every accepted count fits the single byte. Example: "2.5" gives 25 and the bytes
     * 0x00 0x00 0x19 0x04. "0.05" is below the range and is rejected.
     */
    public void showLightDurationDialog() {
        if (lightDurationDialog == null) {
            lightDurationDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType33);
            lightDurationDialog.setCancelable(true);
            lightDurationDialog.setCanceledOnTouchOutside(true);

            lightDurationDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter()
                    .addCondition(new Emoji2InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
                    .addCondition(new Emoji1InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
            });
            lightDurationDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onExceed(String s, String filterS) {
                    lightDurationDialog.getValueTv().setText(filterS);
                    lightDurationDialog.getValueTv().setSelection(lightDurationDialog.getValueTv().length());
                }

                @Override
                public void onWithin(String s, String filterS) {
                }
            }));
        }

        lightDurationDialog.getTitleTv().setText(R.string.hy_smart_light_duration);
        lightDurationDialog.getValueTv().setHint(R.string.hy_please_entry_light_duration);

        lightDurationDialog.getValueTv().setSelection(lightDurationDialog.getValueTv().length());

        lightDurationDialog.setValueType();

        lightDurationDialog.getCancelTv().setText(R.string.hy_cancel);
        lightDurationDialog.getSureTv().setText(R.string.hy_ok);

        lightDurationDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightDurationDialog.dismiss();
            }
        });

        lightDurationDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightDurationDialog.dismiss();

                String message = lightDurationDialog.getValueTv().getText().toString().trim();
                if (message.length() > 0) {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(message);
                        // -1 means strictly less and 1 strictly greater, so both ends, 0.1 and 20,
                        // are accepted.
                        if (bigDecimal.compareTo(new BigDecimal("0.1"))==-1||bigDecimal.compareTo(new BigDecimal("20"))==1) {
                           showToast("输入格式错误");
                        }else{
                            bigDecimal = new BigDecimal(message);
                            // "0.15" is 1.5 steps and rounds half-down to 1; "0.16" is 1.6 steps
                            // and rounds to 2.
                            bigDecimal = bigDecimal.divide(new BigDecimal("0.1")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            smartLightDurationTv.setText(message+"s");
                            UserPrefs.getInstance().setDuration(message+"s");
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put((byte) 0x00);
                            byteBuffer.put((byte) 0x00);
                            byteBuffer.put((byte) (bigDecimal.intValue() & 0xFF));
                            switch (bigDecimal.intValue()) {
                                case 0x06:
                                default:
                                    byteBuffer.put((byte) 0x04);
                                    break;
                            }
                            int value = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
                            Long uid = UserPrefs.getInstance().getUid();
                            mPresenter.sendControlCommand(uid, applianceInfo, value, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入灯带长度");
                }
            }
        });
        lightDurationDialog.show();
    }

    /**
     * The length must be at most 51 and becomes a count of 0.05 steps carried in two bytes, so 51
     * gives 1020 and still fits. Example: "10" gives 200, and the bytes are 0x00, the two bytes of
     * 200 from intToTwoBytes, then 0x05.
     */
    public void showLightLengthDialog() {
        if (lightLengthDialog == null) {
            lightLengthDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType33);
            lightLengthDialog.setCancelable(true);
            lightLengthDialog.setCanceledOnTouchOutside(true);

            lightLengthDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter()
                    .addCondition(new Emoji2InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
                    .addCondition(new Emoji1InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
            });
            lightLengthDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onExceed(String s, String filterS) {
                    lightLengthDialog.getValueTv().setText(filterS);
                    lightLengthDialog.getValueTv().setSelection(lightLengthDialog.getValueTv().length());
                }

                @Override
                public void onWithin(String s, String filterS) {
                }
            }));
        }

        lightLengthDialog.getTitleTv().setText(R.string.hy_smart_light_length);
        lightLengthDialog.getValueTv().setHint(R.string.hy_please_entry_light_length);

        lightLengthDialog.getValueTv().setSelection(lightLengthDialog.getValueTv().length());

        lightLengthDialog.setValueType();

        lightLengthDialog.getCancelTv().setText(R.string.hy_cancel);
        lightLengthDialog.getSureTv().setText(R.string.hy_ok);

        lightLengthDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightLengthDialog.dismiss();
            }
        });

        lightLengthDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightLengthDialog.dismiss();

                String message = lightLengthDialog.getValueTv().getText().toString().trim();
                if (message.length() > 0) {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(message);
                        if (bigDecimal.compareTo(new BigDecimal("51"))==1) {
                           showToast("输入格式错误");
                        }else{
                            bigDecimal = new BigDecimal(message);
                            // "0.125" is 2.5 steps and rounds half-down to 2.
                            bigDecimal = bigDecimal.divide(new BigDecimal("0.05")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            smartLightLengthTv.setText(message+"m");
                            UserPrefs.getInstance().setLength(message+"m");
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put((byte) 0x00);
                            // The buffer holds four bytes, so this layout relies on intToTwoBytes
                            // returning exactly two. A longer array would overflow the final put
                            // and end in the catch below.
                            byteBuffer.put(ByteUtils.intToTwoBytes(bigDecimal.intValue()));
                            switch (bigDecimal.intValue()) {
                                case 0x06:
                                default:
                                    byteBuffer.put((byte) 0x05);
                                    break;
                            }
                            int value = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
                            Long uid = UserPrefs.getInstance().getUid();
                            mPresenter.sendControlCommand(uid, applianceInfo, value, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入灯带长度");
                }
            }
        });
        lightLengthDialog.show();
    }

    /**
     * Takes four coordinates, each multiplied by 100 and rounded half-down, and sends them as four
     * separate commands. The first byte is 0x01 to 0x04 for the first to fourth field, the middle
     * two bytes carry the value, and the last byte is always 0x0A. If any field is empty, a single
     * toast appears and nothing is sent.
     */
    public void showLightPointsDialog() {
        if (lightPointsDialog == null) {
            lightPointsDialog = new ConfirmEditDialog1(this, DialogTypeConstant.dialogType33);
            lightPointsDialog.setCancelable(true);
            lightPointsDialog.setCanceledOnTouchOutside(true);

            lightPointsDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter()
                    .addCondition(new Emoji2InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
                    .addCondition(new Emoji1InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
            });
            lightPointsDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onExceed(String s, String filterS) {
                    lightPointsDialog.getValueTv().setText(filterS);
                    lightPointsDialog.getValueTv().setSelection(lightPointsDialog.getValueTv().length());
                }

                @Override
                public void onWithin(String s, String filterS) {
                }
            }));
        }

        lightPointsDialog.getTitleTv().setText(R.string.hy_smart_light_points);
        lightPointsDialog.getValueTv().setHint(R.string.hy_please_entry_light_points_x1);
        lightPointsDialog.getValue1Tv().setHint(R.string.hy_please_entry_light_points_y1);
        lightPointsDialog.getValue2Tv().setHint(R.string.hy_please_entry_light_points_x2);
        lightPointsDialog.getValue3Tv().setHint(R.string.hy_please_entry_light_points_y2);
        lightPointsDialog.getValueTv().setSelection(lightPointsDialog.getValueTv().length());

        lightPointsDialog.setValueType();

        lightPointsDialog.getCancelTv().setText(R.string.hy_cancel);
        lightPointsDialog.getOkTv().setText(R.string.hy_ok);

        lightPointsDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightPointsDialog.dismiss();
            }
        });

        lightPointsDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightPointsDialog.dismiss();

                 String message = lightPointsDialog.getValueTv().getText().toString().trim();
                 String message1 = lightPointsDialog.getValue1Tv().getText().toString().trim();
                 String message2 = lightPointsDialog.getValue2Tv().getText().toString().trim();
                 String message3 = lightPointsDialog.getValue3Tv().getText().toString().trim();
                if (message.length() > 0&&message1.length()>0&&message2.length()>0&&message3.length()>0) {
                    try {
                            BigDecimal bigDecimal = new BigDecimal(message);
                            // "1.234" becomes 123.4 and rounds to 123; "0.125" becomes 12.5 and
                            // rounds half-down to 12.
                            bigDecimal = bigDecimal.multiply(new BigDecimal("100")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            BigDecimal bigDecimal1 = new BigDecimal(message1);
                            bigDecimal1 = bigDecimal1.multiply(new BigDecimal("100")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            BigDecimal bigDecimal2 = new BigDecimal(message2);
                            bigDecimal2 = bigDecimal2.multiply(new BigDecimal("100")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            BigDecimal bigDecimal3 = new BigDecimal(message3);
                            bigDecimal3 = bigDecimal3.multiply(new BigDecimal("100")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            // All four fields are parsed before this point, so a bad value in any
                            // of them leaves the label and the pref unchanged and sends nothing.
                            // The label uses the raw text, as (x1,y1),(x2,y2).
                            String s = "("+message+","+message1+")"+","+"("+message2+","+message3+")"+"";
                            smartLightPointsTv.setText(s);
                            UserPrefs.getInstance().setPoints(s);
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put((byte) 0x01);
                            byteBuffer.put(ByteUtils.intToTwoBytes(bigDecimal.intValue()));
                            switch (bigDecimal.intValue()) {
                                case 0x06:
                                default:
                                    byteBuffer.put((byte) 0x0A);
                                    break;
                            }
                            Long uid = UserPrefs.getInstance().getUid();
                            int value = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
                        // Commands go out one after another in field order. A failure while
                        // building a later buffer leaves the earlier commands already sent.
                        mPresenter.sendControlCommand(uid, applianceInfo, value, 0);

                        ByteBuffer byteBuffer1 = ByteBuffer.allocate(4);
                        byteBuffer1.put((byte) 0x02);
                        byteBuffer1.put(ByteUtils.intToTwoBytes(bigDecimal1.intValue()));
                        switch (bigDecimal1.intValue()) {
                            case 0x06:
                            default:
                                byteBuffer1.put((byte) 0x0A);
                                break;
                        }
                        int value1 = ByteUtils.bytesToInt(byteBuffer1.array(), 0, byteBuffer1.array().length);
                            mPresenter.sendControlCommand(uid, applianceInfo, value1, 0);
                        ByteBuffer byteBuffer2 = ByteBuffer.allocate(4);
                        byteBuffer2.put((byte) 0x03);
                        byteBuffer2.put(ByteUtils.intToTwoBytes(bigDecimal2.intValue()));
                        switch (bigDecimal2.intValue()) {
                            case 0x06:
                            default:
                                byteBuffer2.put((byte) 0x0A);
                                break;
                        }
                                int value2 = ByteUtils.bytesToInt(byteBuffer2.array(), 0, byteBuffer2.array().length);
                         mPresenter.sendControlCommand(uid, applianceInfo, value2, 0);

                        ByteBuffer byteBuffer3 = ByteBuffer.allocate(4);
                        byteBuffer3.put((byte) 0x04);
                        byteBuffer3.put(ByteUtils.intToTwoBytes(bigDecimal3.intValue()));
                        switch (bigDecimal3.intValue()) {
                            case 0x06:
                            default:
                                byteBuffer3.put((byte) 0x0A);
                                break;
                        }
                        int value3 = ByteUtils.bytesToInt(byteBuffer3.array(), 0, byteBuffer3.array().length);
                        mPresenter.sendControlCommand(uid, applianceInfo, value3, 0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入灯带半径");
                }
            }
        });
        lightPointsDialog.show();
    }

    /**
     * The radius must be at most 10 and becomes a count of 0.05 steps; 10 gives 200, which fits
     * the single byte. Example: "2.5" gives 50 and the bytes 0x00 0x00 0x32 0x07.
     */
    public void showLightRadiusDialog() {
        if (lightRadiusDialog == null) {
            lightRadiusDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType33);
            lightRadiusDialog.setCancelable(true);
            lightRadiusDialog.setCanceledOnTouchOutside(true);

            lightRadiusDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter()
                    .addCondition(new Emoji2InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
                    .addCondition(new Emoji1InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
            });
            lightRadiusDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onExceed(String s, String filterS) {
                    lightRadiusDialog.getValueTv().setText(filterS);
                    lightRadiusDialog.getValueTv().setSelection(lightRadiusDialog.getValueTv().length());
                }

                @Override
                public void onWithin(String s, String filterS) {
                }
            }));
        }

        lightRadiusDialog.getTitleTv().setText(R.string.hy_smart_light_radius);
        lightRadiusDialog.getValueTv().setHint(R.string.hy_please_entry_light_radius);

        lightRadiusDialog.getValueTv().setSelection(lightRadiusDialog.getValueTv().length());

        lightRadiusDialog.setValueType();

        lightRadiusDialog.getCancelTv().setText(R.string.hy_cancel);
        lightRadiusDialog.getSureTv().setText(R.string.hy_ok);

        lightRadiusDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightRadiusDialog.dismiss();
            }
        });

        lightRadiusDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightRadiusDialog.dismiss();

                String message = lightRadiusDialog.getValueTv().getText().toString().trim();
                if (message.length() > 0) {
                    try {
                        BigDecimal bigDecimal = new BigDecimal(message);
                        if (bigDecimal.compareTo(new BigDecimal("10"))==1) {
                           showToast("输入格式错误");
                        }else{
                            bigDecimal = new BigDecimal(message);
                            // "0.125" is 2.5 steps and rounds half-down to 2, the same step size
                            // as the length dialog.
                            bigDecimal = bigDecimal.divide(new BigDecimal("0.05")).setScale(0,BigDecimal.ROUND_HALF_DOWN);
                            smartLightRadiusTv.setText(message+"m");
                            UserPrefs.getInstance().setRadius(message+"m");
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                            byteBuffer.put((byte) 0x00);
                            byteBuffer.put((byte) 0x00);
                            byteBuffer.put((byte) (bigDecimal.intValue() & 0xFF));
                            switch (bigDecimal.intValue()) {
                                case 0x06:
                                default:
                                    byteBuffer.put((byte) 0x07);
                                    break;
                            }
                            int value = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
                            Long uid = UserPrefs.getInstance().getUid();
                            mPresenter.sendControlCommand(uid, applianceInfo, value, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入灯带半径");
                }
            }
        });
        lightRadiusDialog.show();
    }

    /**
     * The room number is taken as a plain integer with no scaling and fills the first three bytes,
     * with 0x0B last. Example: "12" gives the three bytes of 12, then 0x0B.
     */
    public void showLightRoomDialog() {
        if (lightRoomDialog == null) {
            lightRoomDialog = new ConfirmEditDialog(this, DialogTypeConstant.dialogType33);
            lightRoomDialog.setCancelable(true);
            lightRoomDialog.setCanceledOnTouchOutside(true);

            lightRoomDialog.getValueTv().setFilters(new InputFilter[]{new ZFCharInputFilter()
                    .addCondition(new Emoji2InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
                    .addCondition(new Emoji1InputCondition() {
                        @Override
                        public void onMatch() {
                            showToast(R.string.hy_no_support_emoji_char);
                        }
                    })
            });
            lightRoomDialog.getValueTv().addTextChangedListener(new LengthLimitWatcher(32, new LengthLimitWatcher.LengthLimitCallback() {
                @Override
                public void onExceed(String s, String filterS) {
                    lightRoomDialog.getValueTv().setText(filterS);
                    lightRoomDialog.getValueTv().setSelection(lightRoomDialog.getValueTv().length());
                }

                @Override
                public void onWithin(String s, String filterS) {
                }
            }));
        }

        lightRoomDialog.getTitleTv().setText(R.string.hy_smart_light_room);
        lightRoomDialog.getValueTv().setHint(R.string.hy_please_entry_light_room);

        lightRoomDialog.getValueTv().setSelection(lightRoomDialog.getValueTv().length());

        lightRoomDialog.setValueType1();

        lightRoomDialog.getCancelTv().setText(R.string.hy_cancel);
        lightRoomDialog.getSureTv().setText(R.string.hy_ok);

        lightRoomDialog.getCancelLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightRoomDialog.dismiss();
            }
        });

        lightRoomDialog.getSureLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightRoomDialog.dismiss();

                String message = lightRoomDialog.getValueTv().getText().toString().trim();
                if (message.length() > 0) {
                    try {
                        smartLightRoomTv.setText(message);
                        UserPrefs.getInstance().setRoom(message);
                        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                        // This buffer holds four bytes, so the layout relies on intToThreeBytes
                        // returning exactly three before the tag byte.
                        byteBuffer.put(ByteUtils.intToThreeBytes(Integer.parseInt(message)));
                        byteBuffer.put((byte) (0x0B & 0xFF));
                        int value = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
                        Long uid = UserPrefs.getInstance().getUid();
                        mPresenter.sendControlCommand(uid, applianceInfo, value, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入灯带房间号");
                }
            }
        });
        lightRoomDialog.show();
    }

    /**
     * currentPercent is an index into percentItems, which equals the percentage because the list
     * starts at "0". Each call builds a new picker, and the listener receives the chosen index.
     */
    public void showPercentPicker(int currentPercent, PickerDialog.PickerListener listener) {
        PickerDialog dlg = new PickerDialog(this);
        dlg.setTitleRes(R.string.hy_please_percent);
        dlg.setItems(percentItems);
        dlg.setCyclic(false);
        dlg.setCancelOutside(true);
        dlg.setSelectedIndex(currentPercent);
        dlg.setLineSpacingMultiplier(1.8f);
        dlg.setOnPickListener(listener);
        dlg.show();
    }


    /**
     * Attaches every click handler. The light switch gets its listener only after initView has set
     * its state without events, so only user changes send commands. Rows hidden with GONE keep
     * their listeners but cannot be tapped.
     */
    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Goes through onBackPressed rather than finish, so any back handling in the activity
        // chain runs on the preview exit.
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        deviceShareLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the share request from the appliance id and sub id, with rights 0xFE and
                // device type 4, then opens the member picker.
                ShareDevice dev = new ShareDevice();
                dev.setDeviceId(applianceInfo.getId());
                dev.setSubId(applianceInfo.getSubId());
                dev.setRights(0xFE);
                dev.setDeviceType(4);
                DeviceShareMemberActivity.launch(EPowerCurtainSettingActivity.this, dev);
            }
        });

        rightsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceRightsEditActivity.launch(EPowerCurtainSettingActivity.this, new DeviceInfoDto(applianceInfo));
            }
        });

        irLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        applianceNameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameEditDialog();
            }
        });

        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomSelectActivity.startForAppliance(EPowerCurtainSettingActivity.this, applianceInfo);
            }
        });

        // A CheckBox toggles itself before onClick runs. The handler therefore forces the tapped
        // box on and its partner off, so the pair acts like radio buttons. Tapping the box that is
        // already checked sends its command (105 here, 106 for the partner, state 0x01) again.
        directionJustCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directionJustCb.setChecked(true);
                directionBackCb.setChecked(false);
                sendCommandInternal(105, (byte) 0x01);
            }
        });
        directionBackCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directionBackCb.setChecked(true);
                directionJustCb.setChecked(false);

                sendCommandInternal(106, (byte) 0x01);
            }
        });
        dreamCurtainSpacingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLimitDialog();
            }
        });

        // Same radio-style pairing as the direction boxes, sending 107 or 108 with state 0x01.
        controlOpenCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlOpenCb.setChecked(true);
                controlCloseCb.setChecked(false);
                sendCommandInternal(107, (byte) 0x01);
            }
        });

        controlCloseCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlCloseCb.setChecked(true);
                controlOpenCb.setChecked(false);

                sendCommandInternal(108, (byte) 0x01);
            }
        });

        rollCurtainSpacingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLimitSheet();
            }
        });

        // The picker starts at bestposition from the JSON config, or at 50 when the config or that
        // field is empty.
        dreamCurtainLocationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String location = "";
                if (!TextUtils.isEmpty(applianceInfo.getConfig())) {
                    ApplianceConfigInfo aa = new Gson().fromJson(applianceInfo.getConfig(), ApplianceConfigInfo.class);
                    if (aa != null) {
                        location = aa.getBestposition();
                    }
                }
                if (TextUtils.isEmpty(location))
                    location = String.valueOf(50);
                // parseInt normalises text such as "07" to "7" so indexOf can find it. A value
                // outside 0 to 100, or an empty percentItems, gives -1, and the picker then starts
                // at index 0.
                int position = percentItems.indexOf(String.valueOf(Integer.parseInt(location)));
                position = (position == -1) ? 0 : position;
                showPercentPicker(position, new PickerDialog.PickerListener() {
                    @Override
                    public void onPicked(int index, int one, int two) {
                        String s = percentItems.get(index);
                        levelTv.setText(s);
                        // The chosen percentage itself is the command number: picking 40 sends 40
                        // in the three command bytes with state 0x03. Values 0 to 100 stay below
                        // the 105 to 117 used by the other sendCommandInternal calls.
                        sendCommandInternal(Integer.parseInt(s), (byte) 0x03);
                    }
                });
            }
        });
        // Radio-style pair sending 109 or 110, with state 0x03 rather than the 0x01 used by the
        // direction and open/close pairs.
        controlUpCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlUpCb.setChecked(true);
                controlDownCb.setChecked(false);
                sendCommandInternal(109, (byte) 0x03);
            }
        });
        controlDownCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlDownCb.setChecked(true);
                controlUpCb.setChecked(false);
                sendCommandInternal(110, (byte) 0x03);
            }
        });

        reversalLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReverseDialog();
            }
        });

        clearLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearTravelDialog();
            }
        });

        resetLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFactoryResetDialog();
            }
        });

        smartLightDurationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLightDurationDialog();
            }
        });

        smartLightLengthLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLightLengthDialog();
            }
        });

        smartLightRadiusLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLightRadiusDialog();
            }
        });

        lightPointLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLightPointsDialog();
            }
        });

        smartLightAreaLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLightAreaDialog();
            }
        });

        smartLightRoomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLightRoomDialog();
            }
        });

        // Packs the bytes 0x00 0x00, then 0x01 for on or 0x00 for off, then 0x06. The pref is
        // saved first, so initView restores the same state next time.
        smartLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.put((byte) 0x00);
                byteBuffer.put((byte) 0x00);

                if (isChecked) {
                    UserPrefs.getInstance().setSwitch(true);
                    byteBuffer.put((byte) 0x01);
                }
                else{
                    UserPrefs.getInstance().setSwitch(false);
                    byteBuffer.put((byte) 0x00);

                }
                byteBuffer.put((byte) (0x06 & 0xFF));
                int value = ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length);
                Long uid = UserPrefs.getInstance().getUid();
                mPresenter.sendControlCommand(uid, applianceInfo, value, 0);

            }
        });


        // Radio-style pair sending 116 or 117 with state 0x03. applyApplianceConfig later
        // re-checks these boxes from the config's autostart value.
        autoOpenCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoOpenCb.setChecked(true);
                autoCloseCb.setChecked(false);
                sendCommandInternal(116, (byte) 0x03);
            }
        });

        autoCloseCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCloseCb.setChecked(true);
                autoOpenCb.setChecked(false);
                sendCommandInternal(117, (byte) 0x03);
            }
        });

        // The sharing and rights rows stay visible only when the family type is 1; any other value
        // hides them.
        if (UserPrefs.getInstance().getFamilyType() != 1) {
            deviceShareLl.setVisibility(View.GONE);
            rightsLl.setVisibility(View.GONE);
        }
    }

    /**
     * Packs cmd into the first three bytes and state into the last, then sends the combined int
     * with 0 as the fourth argument. Example: cmd 105 with state 0x01 gives the three bytes of 105
     * followed by 0x01. cmd must fit the three bytes from intToThreeBytes.
     */
    private void sendCommandInternal(int cmd, byte state) {
        Long uid = UserPrefs.getInstance().getUid();
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.put(ByteUtils.intToThreeBytes(cmd));
        byteBuffer.put(state);
      mPresenter.sendControlCommand(uid, applianceInfo, ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length), 0);
    }

    /**
     * The dialog text is the same for every model; what confirming sends depends on
     * reverseSupported.
     */
    public void showReverseDialog() {
        if (reverseDialog == null) {
            reverseDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            reverseDialog.setCancelable(true);
            reverseDialog.setCanceledOnTouchOutside(false);
        }

        reverseDialog.getTitleTv().setText("提示");
        reverseDialog.getMsgTv().setGravity(Gravity.LEFT);
        reverseDialog.getMsgTv().setMovementMethod(LinkMovementMethod.getInstance());
        reverseDialog.getMsgTv().setHighlightColor(getResources().getColor(android.R.color.transparent));

        reverseDialog.getMsgTv().setText("请确认是否开启反转!");


        reverseDialog.getCancelTv().setText(R.string.hy_cancel);
        reverseDialog.getOkTv().setText(R.string.hy_ok);

        reverseDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reverseDialog.dismiss();
            }
        });

        reverseDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reverseDialog.dismiss();
                Long uid = UserPrefs.getInstance().getUid();

                // Supported models alternate CMD_SET_FORWARD and CMD_SET_REVERSE, starting with
                // forward because forwardEnabled begins false; the flag flips as each command is
                // sent. Other models always send CMD_REVERSE and leave the flag alone.
                if (reverseSupported) {
                    if (forwardEnabled) {
                        mPresenter.sendControlCommand(uid, applianceInfo, CMD_SET_REVERSE, 0x01);
                        forwardEnabled = false;
                    } else {
                        mPresenter.sendControlCommand(uid, applianceInfo, CMD_SET_FORWARD, 0x01);
                        forwardEnabled = true;
                    }
                } else {
                    mPresenter.sendControlCommand(uid, applianceInfo, CMD_REVERSE, 0x01);
                }

            }
        });

        reverseDialog.show();
    }

    /**
     * Confirmation for the dream-curtain limit row.
     */
    public void showLimitDialog() {
        if (limitDialog == null) {
            limitDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType14);
            limitDialog.setCancelable(true);
            limitDialog.setCanceledOnTouchOutside(false);
        }

        limitDialog.getTitleTv().setText("提示");
        limitDialog.getMsgTv().setGravity(Gravity.LEFT);
        limitDialog.getMsgTv().setMovementMethod(LinkMovementMethod.getInstance());
        limitDialog.getMsgTv().setHighlightColor(getResources().getColor(android.R.color.transparent));

        limitDialog.getMsgTv().setText("是否设置限位");


        limitDialog.getCancelTv().setText(R.string.hy_cancel);
        limitDialog.getOkTv().setText(R.string.hy_ok);

        limitDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                limitDialog.dismiss();
            }
        });

        limitDialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends command 0x68 with state 0x01, packed as in sendCommandInternal, and
                // dismisses only after sending, whereas the other dialogs dismiss first.
                Long uid = UserPrefs.getInstance().getUid();
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                byteBuffer.put(ByteUtils.intToThreeBytes(0x68));
                byteBuffer.put((byte) 0x01);
                mPresenter.sendControlCommand(uid, applianceInfo, ByteUtils.bytesToInt(byteBuffer.array(), 0, byteBuffer.array().length), 0);
                limitDialog.dismiss();
            }
        });

        limitDialog.show();
    }

    /**
     * Reads forwardEnabled after showReverseDialog has flipped it. After CMD_SET_FORWARD (flag now
     * true) this gives the forward message, after CMD_SET_REVERSE the reverse one. Models without
     * reverseSupported get a single reverse message.
     */
    public void showDirectionResultToast() {
        if (reverseSupported) {
            if (forwardEnabled) {
                showToast("正向设置成功");
            } else {
                showToast("反转设置成功");
            }
        } else {
            showToast("反转成功");
        }
    }


    /**
     * Each event is removed right after it is read, so it is handled once even if this runs again
     * on a later resume. CODE_402 uses the getGlobalEvent/removeGlobalEvent pair; the others use
     * getEvent/removeEvent.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // CODE_402 items of type ExpiryHolder carry the check result for a proposed name.
        CodedResponse cr402 = getGlobalEvent(ProtocolCodes.CODE_402);
        if (cr402 != null) {
            removeGlobalEvent(ProtocolCodes.CODE_402);
            for (Object item : cr402.items) {
                if (item instanceof ExpiryHolder) {
                    int expiryStatus = ((ExpiryHolder) item).value;
                    // Status 1 and status 2 each show their own sensitive-content toast. Any other
                    // status saves the name currently shown in applianceNameTv.
                    if (expiryStatus == 1) {
                        showToast(R.string.hy_sensitive_info);
                    } else if (expiryStatus == 2) {
                        showToast(R.string.hy_sensitive_info_error);
                    } else {
                        saveApplianceName();
                    }
                }
            }
        }

        CodedResponse cr212 = getEvent(ProtocolCodes.CODE_212);
        if (cr212 != null) {
            removeEvent(ProtocolCodes.CODE_212);
            handleCmdResult(cr212);
        }

        CodedResponse cr215 = getEvent(ProtocolCodes.CODE_215);
        if (cr215 != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleApplianceRemoved(cr215);
        }

        CodedResponse cr217 = getEvent(ProtocolCodes.CODE_217);
        if (cr217 != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChanged(cr217);
        }

        CodedResponse cr220 = getEvent(ProtocolCodes.CODE_220);
        if (cr220 != null) {
            removeEvent(ProtocolCodes.CODE_220);
            handleValueChanged(cr220);
        }


        // Reloads device info only when the deleted device is the one bound to this appliance. A
        // null deviceInfo means nothing is bound, so nothing is reloaded.
        CodedResponse cr36 = getEvent(ProtocolCodes.CODE_36);
        if (cr36 != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object item : cr36.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) item;
                    if (deviceInfo != null && deviceInfo.deviceId == event.deviceId) {
                        mPresenter.loadDeviceInfo(applianceInfo);
                    }
                }
            }
        }

        // When isEmptyEvent() returns false, the appliance and room details are reloaded as well.
        if (!isEmptyEvent()) {
            // 同步房间名称
            mPresenter.loadApplianceInfo(applianceInfo);
            mPresenter.loadRoomInfo(applianceInfo);
        }
    }

    /**
     * Copies value and config from a notification with the same id and re-applies the config to
     * the checkboxes and level text. The icon computed in initView is not recomputed here.
     */
    private void handleValueChanged(CodedResponse codedResp) {
        for (Object item : codedResp.items) {
            if (item instanceof ApplianceValueChangedNotification) {
                ApplianceValueChangedNotification value = (ApplianceValueChangedNotification) item;
                if (applianceInfo.getId() == value.getId()) {
                    applianceInfo.value = value.getValue();
                    applianceInfo.config = value.getConfig();
                    applyApplianceConfig();
                }
            }
        }
    }

    /**
     * Writes the keys onCreate reads. deviceInfo is left out when null, so onCreate's containsKey
     * check leaves it null on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(EXTRA_VIEW_TYPE, viewType);
        outState.putParcelable(EXTRA_APPLIANCE_INFO, applianceInfo);
        if (deviceInfo != null) {
            outState.putParcelable(EXTRA_IR_DEVICE_INFO, deviceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @AfterPermissionGranted(61)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void requestCreateShortcut() {
        Context context = this;
        String perm = "com.android.launcher.permission.INSTALL_SHORTCUT";
        if (EasyPermissions.hasPermissions(context, perm)) {
            ShortcutIconDto shortcutData = new ShortcutIconDto(applianceInfo);
            showCreateShortcutDialog(DeviceType.getCategoryIcon(applianceInfo.type), shortcutData);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_applay_create_shortcut_fail_dialog_tip), 61, perm);
        }
    }


    /**
     * 先移除同 tag 的对话框，然后再显示
     */
    @Override
    public void showFragmentDialog(DialogFragment dialogFragment, String tag) {
        // Removal and show both go through the same fragment manager in this order, so the earlier
        // instance with the tag is removed before the new one is added.
        Fragment exist = getSupportFragmentManager().findFragmentByTag(tag);
        if (exist != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(exist);
            transaction.commit();
        }
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Closes the pending command dialog only when a result names this appliance in value and
     * matches selectedRoomId in extra. Results for other appliances or rooms are ignored.
     */
    private void handleCmdResult(CodedResponse codedResp) {
        for (Object item : codedResp.items) {
            if (item instanceof ApplianceEntityHolder) {
                ApplianceCmdInfoEntity result = ((ApplianceEntityHolder) item).applianceCmd;
                if (result != null
                        && result.value == applianceInfo.id
                        && selectedRoomId == result.extra) {
                    cancelCmdDialog();
                }
            }
        }
    }


    /**
     * Each item is cast to Integer as a deleted appliance id. The first match finishes the screen
     * and ends the loop.
     */
    private void handleApplianceRemoved(CodedResponse codedResp) {
        for (Object item : codedResp.items) {
            int delId = (Integer) item;
            if (applianceInfo != null && applianceInfo.id == delId) {
                finish();
                break;
            }
        }
    }

    /**
     * Applies only events for this appliance id. Change type 2 rebinds deviceId and subId and
     * reloads, 3 renames, 1 moves rooms and reloads the room label, and 4 updates addr.
     * refreshApplianceInfo runs after every matching event, whatever its type.
     */
    private void handleApplianceInfoChanged(CodedResponse codedResp) {

        for (Object item : codedResp.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification event = (ApplianceInfoChangedNotification) item;
                if (applianceInfo.id != event.getId()) {
                    continue;
                }

                int type = event.getChangeType();
                if (type == 2) {
                    applianceInfo.deviceId = event.getDeviceId();
                    applianceInfo.subId = event.getSubId();
                    // 查询IR信息
                    mPresenter.loadDeviceInfo(applianceInfo);
                    mPresenter.loadApplianceInfo(applianceInfo);
                }

                // 是否改名
                if (type == 3) {
                    applianceInfo.name = event.getName();
                }

                // 是否改房间
                if (type == 1) {
                    applianceInfo.roomId = event.getRoomId();
                    mPresenter.loadRoomInfo(applianceInfo);
                }

                if (type == 4) {
                    applianceInfo.addr = event.getAddr();
                }

                // 刷新界面显示
                refreshApplianceInfo();
            }
        }
    }
    /**
     * Parses config JSON into ApplianceConfigInfo. An empty bestposition clears the level text.
     * autostart 1 checks auto-open and any other number checks auto-close; motordirection 0 checks
     * directionJustCb and any other number checks directionBackCb. Empty fields leave their boxes
     * unchanged, and setChecked does not fire OnClickListeners, so syncing sends no command.
     */
    private void applyApplianceConfig() {
        if (!TextUtils.isEmpty(applianceInfo.getConfig())) {
            ApplianceConfigInfo aa = new Gson().fromJson(applianceInfo.getConfig(), ApplianceConfigInfo.class);
            if (aa != null) {
                if (!TextUtils.isEmpty(aa.getBestposition())) {
                    levelTv.setText(aa.getBestposition() + "");
                } else {
                    levelTv.setText("");
                }


                if (!TextUtils.isEmpty(aa.getAutostart())) {
                    if (Integer.parseInt(aa.getAutostart()) == 1) {
                        autoOpenCb.setChecked(true);
                        autoCloseCb.setChecked(false);
                    } else {
                        autoCloseCb.setChecked(true);
                        autoOpenCb.setChecked(false);
                    }
                }

                if (!TextUtils.isEmpty(aa.getMotordirection())) {
                    if (Integer.parseInt(aa.getMotordirection()) == 0) {
                        directionJustCb.setChecked(true);
                        directionBackCb.setChecked(false);
                    } else {
                        directionJustCb.setChecked(false);
                        directionBackCb.setChecked(true);
                    }
                }
            }
        }
    }
    // ================= Update UI =================
    public void loadApplianceInfo(ApplianceInfoEntity value) {
        // Only swaps the shared reference; labels change on the next refreshApplianceInfo or
        // applyApplianceConfig call.
        applianceInfo = value;
    }

    /**
     * A null device means no bound device, so the appliance's deviceId and subId are reset to 0.
     */
    public void setDeviceInfo(DeviceInfoEntity value) {
        deviceInfo = value;
        if (deviceInfo == null) {
            applianceInfo.subId = 0;
            applianceInfo.deviceId = 0;
        }
    }

    /**
     * The manufacturer label appears only for protocol 1, as the display name from
     * ElectricCurtainUtils. The reversal row is shown for protocol 1 except the six listed models
     * and hidden for any other protocol. It is hidden again for any type other than 32. Clear and
     * reset are hidden unless manufacturer is exactly "duya", and this method never makes them
     * visible again.
     */
    public void refreshApplianceInfo() {
        applianceNameTv.setText(applianceInfo.getName());
        if (applianceInfo.protocol == 1) {
            manufacturerTv.setVisibility(View.VISIBLE);
            manufacturerTv.setText(ElectricCurtainUtils.toBrandDisplayName(applianceInfo.getManufacturer()));
        } else {
            manufacturerTv.setVisibility(View.GONE);
        }
        if (applianceInfo.protocol == 1) {
            if (!applianceInfo.getManufacturer().equals("H304-UK-BF00")&&!applianceInfo.getManufacturer().equals("H304-UK-BF01")&&!applianceInfo.getManufacturer().equals("H304-UK-BF02")&&!applianceInfo.getManufacturer().equals("H304-UK-WS00")&&!applianceInfo.getManufacturer().equals("H304-UK-WS02")&&!applianceInfo.getManufacturer().equals("H304-UK-WS01")) {
                reversalLl.setVisibility(View.VISIBLE);
            }
        } else {
            reversalLl.setVisibility(View.GONE);
        }
        if (applianceInfo.type != 32){
            reversalLl.setVisibility(View.GONE);
        }
        if (!applianceInfo.manufacturer.equals("duya")) {
            clearLl.setVisibility(View.GONE);
            resetLl.setVisibility(View.GONE);
        }
    }

    // 刷新设备名称
    public void refreshDeviceName() {
        showIrName(deviceInfo);
    }

    /**
     * A null info leaves the room label unchanged.
     */
    public void loadRoomInfo(SortRoomInfoEntity info) {
        if (info != null) {
            updateRoomLabel(info.getRoomCode());
        }
    }

    /**
     * roomCode 0 gets the fixed default label. Otherwise the room is looked up, then its floor by
     * roomInfo.getRoomNo(). If either lookup fails, the previous label stays. On success the label
     * is the floor name, a space, then the room name.
     */
    public void updateRoomLabel(int roomCode) {
        // 0 表示默认房间
        if (roomCode == 0) {
            curRoomTv.setText("默认楼层  默认房间");
            return;
        }

        int familyId = UserPrefs.getInstance().getFamilyId();
        long uid = UserPrefs.getInstance().getUid();
        SortRoomInfoEntity roomInfo = ValreRixAppManager.instance().getPresenter().getRoomInfo(uid, familyId, roomCode);
        if (roomInfo == null) {
            return;
        }

        SortFloorInfoEntity floorInfo = ValreRixAppManager.instance().getPresenter().getFloorInfo(uid, familyId, roomInfo.getRoomNo());
        if (floorInfo == null) {
            return;
        }

        curRoomTv.setText(floorInfo.getName() + " " + roomInfo.getName());
    }

    /**
     * A null device clears the IR name label instead of leaving the old name.
     */
    public void showIrName(DeviceInfoEntity deviceInfo) {
        if (deviceInfo != null) {
            irNameTv.setText(deviceInfo.getName());
        } else {
            irNameTv.setText("");
        }
    }

    /**
     * Opens the screen in edit mode. Neither launcher passes an IR device extra, so deviceInfo
     * starts null until setDeviceInfo or restored state supplies one.
     */
    public static void launchEdit(Activity cxt, ApplianceInfoEntity entity) {
        Intent intent = new Intent(cxt, EPowerCurtainSettingActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, entity);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_EDIT);
        cxt.startActivity(intent);
    }

    /**
     * Differs from launchEdit only in the view type, which switches the title and buttons in
     * initView.
     */
    public static void launchPreview(Activity cxt, ApplianceInfoEntity entity) {
        Intent intent = new Intent(cxt, EPowerCurtainSettingActivity.class);
        intent.putExtra(EXTRA_APPLIANCE_INFO, entity);
        intent.putExtra(EXTRA_VIEW_TYPE, VIEW_TYPE_PREVIEW);
        cxt.startActivity(intent);
    }

    /**
     * Refills the list in place, then marks the icon matching the appliance's icon id when that id
     * is non-zero. With id 0, the selection flags stay as they came in data.
     */
    public void setItemGroups(List<List<IconItem>> data) {
        itemGroups.clear();
        itemGroups.addAll(data);

        if (applianceInfo != null && applianceInfo.getIconId() != 0) {
            savedIconId = applianceInfo.getIconId();
            selectGroupItem(applianceInfo.getIconId());
        }
    }

    /**
     * Across every page, each item whose id equals iconId is selected and every other item is
     * cleared. Duplicates of that id are all selected.
     */
    public void selectGroupItem(long iconId) {
        for (List<IconItem> paths : itemGroups) {
            for (IconItem item : paths) {
                item.selected = (item.getIconId() == iconId);
            }
        }
    }

    /**
     * All three layout values for ScenePagerAdapter are returned as 0.
     */
    @Override
    public int getSpanCount() {
        return 0;
    }

    @Override
    public int getItemSpacing() {
        return 0;
    }

    @Override
    public int getPageRows() {
        return 0;
    }

    public CameraAlarmManager getDeviceApi() {
        return deviceApi;
    }

    /**
     * Builds a DAO query matching user id, family id and device id together and returns every
     * matching row. onCreate reads only the first.
     */
    public List<DeviceEntity> queryDevices(long userId, int familyId, int deviceId) {
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao()
                .queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(userId),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(deviceId)
                ).build().list();
    }

}

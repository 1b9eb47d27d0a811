/*
 * Shows and edits the settings of one appliance that arrives as a parcelable extra: rename, room,
 * WiFi setup, password, module choice or learning, a home-screen shortcut, and deletion. initView
 * picks which rows are visible from the appliance's numeric type. onCreate asks the presenter to
 * load the appliance and its room, plus type-specific detail or bound-device data. On every
 * resume, onResumeUpdate checks each pending coded response by protocol code, removes it, and
 * applies deletions, room and device changes, and learn-command replies to the shared
 * applianceInfo entity before reloading. Public setters store loaded entities, and the refresh
 * methods redraw the matching rows.
 */
package com.valrerix.smarthome.ui.appliance.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.model.data.ApplianceTypeUtils;
import com.valrerix.smarthome.model.data.CtrlPanelCommand;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.ShortcutIconDto;
import com.valrerix.smarthome.model.entity.ApplianceCmdInfoEntity;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.appliance.RobotsInfoPresenter;
import com.valrerix.smarthome.socket.entity.nano.ApplianceExtra;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfo;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.appliance.PelteZoPlugModelSelectActivity;
import com.valrerix.smarthome.ui.appliance.XiaoBaiInputWiFiActivity;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.PelteZoPlugModuleSelectDialog;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;

import app.prefs.UserPrefs;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceInfoDtoEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Settings screen for a single appliance; every handler reads and mutates the one applianceInfo
 * entity held here, so changes made in place are reflected by later reloads and by the saved
 * instance state.
 */
public class RobotsInfoActivity extends AuthBaseActivity<RobotsInfoPresenter> {

    /**
     * Key shared by the launch intent extra and the saved-instance bundle, so both sources are
     * read the same way in onCreate.
     */
    public static final String APPLIANCE_INFO_KEY = "Appliance_Info_Entity";
    /**
     *  学习码命令ID
     */
    public int studCmdId  = -1;

    public RelativeLayout titleBar;
    public ImageButton backBtn;
    public TextView nameTv;
    public ImageButton moreBtn;
    public LinearLayout nameLl;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public LinearLayout configWifiLl;
    public LinearLayout serialNumLl;
    public TextView serialNumTv;
    public LinearLayout setPasswdLl;
    public LinearLayout moduleLl;
    public TextView moduleTv;
    public LinearLayout shortcutLl;
    public LinearLayout rs485Ll;
    public TextView rs485NameTv;
    /**
     * Created on the first delete request and reused; its text and listeners are reapplied on
     * every show.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Never null after onCreate returns normally, because onCreate finishes the activity when no
     * entity can be found; later code reads it without checks.
     */
    public ApplianceInfoEntity applianceInfo;
    /** 当前设备所在房间 **/
    public SortRoomInfoEntity sortRoom;
    /** RS485 综合设备 **/
    public DeviceInfoEntity deviceInfo;
    /**
     * Created lazily on first use and reused, with its click listeners rebound on each show.
     */
    public PelteZoPlugModuleSelectDialog moduleSelectDialog;

    /**
     * Launches the screen with the entity as a parcelable extra; onCreate finishes immediately if
     * this extra is missing and there is no saved state.
     */
    public static void start(Activity activity, ApplianceInfoEntity applianceInfo) {
        Intent intent = new Intent(activity, RobotsInfoActivity.class);
        intent.putExtra(APPLIANCE_INFO_KEY, applianceInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The intent extra is read first and the saved-state copy second, so after recreation the
        // saved entity, including any in-place edits, wins over the original launch value.
        if (intent != null && intent.hasExtra(APPLIANCE_INFO_KEY)) {
            applianceInfo = intent.getParcelableExtra(APPLIANCE_INFO_KEY);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(APPLIANCE_INFO_KEY)) {
            applianceInfo = savedInstanceState.getParcelable(APPLIANCE_INFO_KEY);
        }
        // Nothing can be shown without an entity, so finish and return before setContentView; no
        // views or presenter loads are set up in that case.
        if (applianceInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_robots_info);
        initStatusBarColor();
        titleBar = (RelativeLayout)findViewById(R.id.title_bar);
        backBtn = (ImageButton)findViewById(R.id.back_btn);
        nameTv = (TextView)findViewById(R.id.name_tv);
        moreBtn = (ImageButton)findViewById(R.id.more_btn);
        nameLl = (LinearLayout)findViewById(R.id.name_ll);
        iconIv = (ImageView)findViewById(R.id.icon_iv);
        deviceNameTv = (TextView)findViewById(R.id.device_name_tv);
        roomLl = (LinearLayout)findViewById(R.id.room_ll);
        curRoomTv = (TextView)findViewById(R.id.cur_room_tv);
        configWifiLl = (LinearLayout)findViewById(R.id.config_wifi_ll);
        serialNumLl = (LinearLayout)findViewById(R.id.serial_num_ll);
        serialNumTv = (TextView)findViewById(R.id.serial_num_tv);
        setPasswdLl = (LinearLayout)findViewById(R.id.set_passwd_ll);
        moduleLl = (LinearLayout)findViewById(R.id.module_ll);
        moduleTv = (TextView)findViewById(R.id.module_tv);
        shortcutLl = (LinearLayout)findViewById(R.id.shortcut_ll);
        rs485Ll = (LinearLayout)findViewById(R.id.rs485_ll);
        rs485NameTv = (TextView)findViewById(R.id.rs485_name_tv);

        nameTv.setText("更多");
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceEditorActivity.launchWithAppliance(RobotsInfoActivity.this, applianceInfo, null);
            }
        });
        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSelectActivity.startForAppliance(RobotsInfoActivity.this, applianceInfo);
            }
        });
        configWifiLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoBaiInputWiFiActivity.start(RobotsInfoActivity.this);
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        moduleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModuleSelectDialog();
            }
        });
        setPasswdLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PelteZoPlugSetPwdActivity.start22(RobotsInfoActivity.this, applianceInfo);
            }
        });
        shortcutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shortcut creation needs KitKat or newer, which matches the @TargetApi on
                // requestCreateShortcut; older systems only get a toast.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    requestCreateShortcut();
                } else  {
                    showToast(R.string.hy_system_version_lower_no_support);
                }
            }
        });
        // Must run after all views are bound, because it hides rows and sets the icon from the
        // appliance type.
        initView();
        mPresenter.loadApplianceInfo(applianceInfo);
        mPresenter.loadRoomInfo(applianceInfo);
        // Extra loads depend on type: 18 loads appliance detail with the init flag set, and 21
        // loads the bound device used for the RS485 row; other types load only appliance and room.
        if (applianceInfo.type == 18) {
            mPresenter.loadApplianceDetail(applianceInfo, 0, /*Init*/true);
        } else if (applianceInfo.type == 21) {
            mPresenter.loadDeviceInfo(applianceInfo);
        }
        // Publishes the appliance on the default EventBus, wrapped in a DeviceInfoDto, each time
        // the screen is created.
        EventBus.getDefault().post(new DeviceInfoDtoEvent(new DeviceInfoDto(applianceInfo)));
    }

    /**
     * Rows keep their layout visibility unless a branch hides them; types other than 16, 17, 18,
     * 19 and 21 show every row. For example, type 21 hides serial number, module, WiFi, password
     * and shortcut, which leaves the name, room and RS485 rows.
     */
    public void initView(){
        int iconRes = ApplianceTypeUtils.getApplianceIconRes(applianceInfo.type);
        iconIv.setImageResource(iconRes);
        int type = applianceInfo.type;
        if (type == 17 || type == 19) {
            moduleLl.setVisibility(View.GONE);
            configWifiLl.setVisibility(View.GONE);
            setPasswdLl.setVisibility(View.GONE);
            shortcutLl.setVisibility(View.GONE);
            rs485Ll.setVisibility(View.GONE);
        } else if (type == 18) {
            configWifiLl.setVisibility(View.GONE);
            // For type 18 the shortcut row appears only while the app settings report
            // isInForeground as true.
            shortcutLl.setVisibility(ValreRixAppManager.instance().getAppSettings().isInForeground() ? View.VISIBLE : View.GONE);
            rs485Ll.setVisibility(View.GONE);
        } else if (type == 16) {
            moduleLl.setVisibility(View.GONE);
            setPasswdLl.setVisibility(View.GONE);
            shortcutLl.setVisibility(View.GONE);
            rs485Ll.setVisibility(View.GONE);
        } else if (type == 21) {
            serialNumLl.setVisibility(View.GONE);
            moduleLl.setVisibility(View.GONE);
            configWifiLl.setVisibility(View.GONE);
            setPasswdLl.setVisibility(View.GONE);
            shortcutLl.setVisibility(View.GONE);
        }
    }

    @Override
    public RobotsInfoPresenter createPresenter() {
        return new RobotsInfoPresenter(this);
    }

    /**
     * Each pending response is looked up by protocol code and removed before it is handled. The
     * order matters: a CODE_215 that removes this appliance finishes the screen first, and the
     * final isEmptyEvent check only sees responses that none of the branches removed.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // delete ok,back to finish
        CodedResponse event = getEvent(ProtocolCodes.CODE_215);
        // A CODE_215 response lists removed appliance ids; if this appliance is among them the
        // screen closes.
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_215);
            handleApplianceRemoved(event);
        }
        CodedResponse cmdRespEvent = getEvent(ProtocolCodes.CODE_212);
        if (cmdRespEvent != null) {
            removeEvent(ProtocolCodes.CODE_212);
            for (Object item : cmdRespEvent.items) {
                if (item instanceof ApplianceEntityHolder) {
                    ApplianceCmdInfoEntity applianceCmdInfoEntity = ((ApplianceEntityHolder) item).applianceCmd;
                    // A reply closes the learning dialog only when its value is this appliance id
                    // and its extra equals the pending studCmdId. Resetting studCmdId to -1 keeps
                    // later replies from matching again.
                    if (applianceCmdInfoEntity != null && applianceCmdInfoEntity.value == applianceInfo.id && applianceCmdInfoEntity.extra == studCmdId) {
                        studCmdId = -1;
                        cancelCmdDialog();
                    }
                }
            }
        }

        CodedResponse changedEvent = getEvent(ProtocolCodes.CODE_217);
        if (changedEvent != null) {
            removeEvent(ProtocolCodes.CODE_217);
            handleApplianceInfoChanged(changedEvent);
            // After applying the change notifications, type 18 reloads its detail with the init
            // flag false.
            if (applianceInfo.type == 18) {
                mPresenter.loadApplianceDetail(applianceInfo, 0, /*Init*/false);
            }
        }
        // CODE_214 triggers a full reload of appliance and room, and of the bound device for type
        // 21.
        CodedResponse syncEvent = getEvent(ProtocolCodes.CODE_214);
        if (syncEvent != null) {
            removeEvent(ProtocolCodes.CODE_214);
            mPresenter.loadApplianceInfo(applianceInfo);
            mPresenter.loadRoomInfo(applianceInfo);
            if (applianceInfo.type == 21) {
                mPresenter.loadDeviceInfo(applianceInfo);
            }
        }

        // CODE_32 reloads device info whatever the appliance type.
        if (getEvent(ProtocolCodes.CODE_32) != null) {
            removeEvent(ProtocolCodes.CODE_32);
            mPresenter.loadDeviceInfo(applianceInfo);
        }
        CodedResponse deviceAddEvent = getEvent(ProtocolCodes.CODE_38);
        if (deviceAddEvent != null) {
            removeEvent(ProtocolCodes.CODE_38);
            // Device add and update responses matter only when a device is already bound; with
            // deviceInfo null they are removed and ignored.
            if (this.deviceInfo != null) {
                for (Object item : deviceAddEvent.items) {
                    if (item instanceof Integer) {
                        Integer deviceId = (Integer)item;
                        if (this.deviceInfo.deviceId == deviceId) // 所属的综合设备更新，重取设备信息
                            mPresenter.loadDeviceInfo(applianceInfo);
                    }
                }
            }
        }
        CodedResponse deviceUpdatedEvent = getEvent(ProtocolCodes.CODE_40);
        if (deviceUpdatedEvent != null) {
            removeEvent(ProtocolCodes.CODE_40);
            if (this.deviceInfo != null) {
                for (Object item : deviceUpdatedEvent.items) {
                    if (item instanceof DeviceInfoChangedEvent) {
                        handleDeviceInfoChanged((DeviceInfoChangedEvent)item);
                    }
                }
            }
        }
        CodedResponse deviceDeletedEvent = getEvent(ProtocolCodes.CODE_36);
        if (deviceDeletedEvent != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object item : deviceDeletedEvent.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent delEvent = (DeviceDelUpdatedEvent)item;
                    // When the bound device is deleted, the reference is cleared so the RS485 row
                    // is blanked; the loop stops at the first match.
                    if (this.deviceInfo != null && delEvent.deviceId == this.deviceInfo.deviceId) {
                        this.deviceInfo = null;
                        refreshRs485Name();
                        break;
                    }

                }
            }
        }
        CodedResponse roomDeleteEvent = getEvent(ProtocolCodes.CODE_55);
        if (roomDeleteEvent != null) {
            removeEvent(ProtocolCodes.CODE_55);
            for (Object item : roomDeleteEvent.items) {
                if (item instanceof Integer) {
                    Integer deletedRoomId = (Integer)item;
                    // 当前设备所在房间被删除
                    if (applianceInfo.roomId == deletedRoomId) {
                        applianceInfo.roomId = 0;
                        sortRoom = null;
                        refreshRoomName();
                        break;
                    }
                }
            }
        }
        CodedResponse roomUpdateEvent = getEvent(ProtocolCodes.CODE_58);
        if (roomUpdateEvent != null) {
            removeEvent(ProtocolCodes.CODE_58);
            for (Object item : roomUpdateEvent.items) {
                if (item instanceof RoomInfoChangedNotification) {
                    RoomInfoChangedNotification notification = (RoomInfoChangedNotification)item;
                    // Room updates reload room info only when they concern the appliance's current
                    // room.
                    if (applianceInfo.roomId == notification.getRoomId()) {
                        mPresenter.loadRoomInfo(applianceInfo);
                    }
                }
            }
        }
        // CODE_53 always reloads room info.
        if (getEvent(ProtocolCodes.CODE_53) != null) {
            removeEvent(ProtocolCodes.CODE_53);
            mPresenter.loadRoomInfo(applianceInfo);
        }
        // Any response still pending after the codes above were removed causes a reload of the
        // appliance info.
        if (!isEmptyEvent()) {
            mPresenter.loadApplianceInfo(applianceInfo);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before the super call so the entity, with in-place edits, is restored in onCreate
        // after recreation.
        if (applianceInfo != null) {
            outState.putParcelable(APPLIANCE_INFO_KEY, applianceInfo);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Only notifications for this appliance are applied, and only when its type is nonzero. Change
     * types are checked one by one: 2 rebinds deviceId and subId and reloads the device, 3 renames
     * and redraws name and serial, and 1 moves the appliance and reloads its room. For example,
     * type 3 with name "Hall" sets applianceInfo.name to "Hall".
     */
    private void handleApplianceInfoChanged(CodedResponse response) {
        for (Object item : response.items) {
            if (item instanceof ApplianceInfoChangedNotification) {
                ApplianceInfoChangedNotification notification = (ApplianceInfoChangedNotification)item;
                if (applianceInfo.id == notification.getApplianceId() && applianceInfo.type != 0) {
                    int changedType = notification.getChangeType();
                    // 2: bound device changed
                    if (changedType == 2) {
                        applianceInfo.deviceId = notification.getDeviceId();
                        applianceInfo.subId = notification.getSubId();
                        mPresenter.loadDeviceInfo(applianceInfo);
                    }
                    // 3: name changed
                    if (changedType == 3) {
                        applianceInfo.name = notification.getName();
                        refreshNameAndSerial();
                    }
                    // 1: room changed
                    if (changedType == 1) {
                        applianceInfo.roomId = notification.getRoomId();
                        mPresenter.loadRoomInfo(applianceInfo);
                    }
                }
            }
        }
    }

    /**
     * Confirming only dismisses the dialog and asks the presenter to delete by id. The screen
     * closes later, when a CODE_215 response carrying this id is handled in onResumeUpdate.
     */
    public void showDeleteDialog(){
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType65);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        String deleteTip = this.getString(R.string.hy_device_delete_tip);
        confirmDialog.getTitleTv().setText(R.string.hy_prompt);
        confirmDialog.getMsgTv().setText(deleteTip);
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
                mPresenter.deleteAppliance(RobotsInfoActivity.this.applianceInfo.id);
            }
        });
        confirmDialog.show();
    }

    /**
     * EasyPermissions calls this method again once request code 61 is granted, so the granted
     * branch then opens the shortcut dialog. The code in the annotation must match the one passed
     * to requestPermissions.
     */
    @AfterPermissionGranted(61)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void requestCreateShortcut() {
        String[] perms = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            ShortcutIconDto shortcutIconDto = new ShortcutIconDto(this.applianceInfo);
            // The shortcut icon comes from the device-category icon for the appliance type, not
            // from the icon shown in iconIv.
            int iconRes = DeviceType.getCategoryIcon(applianceInfo.type);
            showCreateShortcutDialog(iconRes, shortcutIconDto);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "该应用需要桌面快捷方式权限，创建桌面快捷试",
                    61, perms);
        }
    }

    /**
     * Every item is cast to Integer, so this response must carry only appliance ids. The first id
     * equal to this appliance finishes the screen and stops the loop.
     */
    private void handleApplianceRemoved(CodedResponse response) {
        for (Object item : response.items) {
            int applianceId = (Integer) item;

            if (applianceInfo != null && applianceInfo.id == applianceId) {
                finish();
                return;
            }
        }
    }

    /**
     * The device id is read from getDeviceType and the change flags from getBrightness. Only the
     * bound device is updated, and only when flag bit 4 is set. For example, flags 6 (binary 110)
     * give 6 & 4 = 4, so the name is copied; flags 3 give 0, so the notification is ignored.
     */
    private void handleDeviceInfoChanged(DeviceInfoChangedEvent event) {
        DeviceInfoChangedNotification notification = event.notification;
        int itemDeviceId = notification.getDeviceType();
        notification.getDeviceStatus();
        int subId = notification.getBrightness();
        DeviceInfoEntity deviceInfo = this.deviceInfo;
        // bit 4 marks a name change
        if (deviceInfo != null && deviceInfo.deviceId == itemDeviceId && (subId & 4) != 0) {
            deviceInfo.name = notification.getDeviceName();
            refreshRs485Name();
        }
    }

    /**
     * Replaces the held entity; the rows are not redrawn here.
     */
    public void setAppliance(ApplianceInfoEntity applianceInfo) {
        this.applianceInfo = applianceInfo;
    }

    /**
     * Stores the loaded room; refreshRoomName must be called to show it.
     */
    public void setSortRoom(SortRoomInfoEntity sortRoom) {
        this.sortRoom = sortRoom;
    }

    /**
     * Stores the bound device; refreshRs485Name must be called to show it.
     */
    public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Copies the server fields into the shared entity in place, from the fields the sync reads them
     * from (ApplianceInfoEntity.setValue); id and roomId are left unchanged here.
     */
    public void updateApplianceInfo(ApplianceInfo info) {
        // The type is overwritten here, but initView is not run again, so row visibility stays as
        // chosen at creation.
        applianceInfo.type = info.getLevel();
        applianceInfo.addr = info.getPower();
        applianceInfo.created = info.getChannel();
        applianceInfo.deviceId = info.getModel();
        applianceInfo.subId = info.getStatus();
        applianceInfo.gatewayId = info.getTimestamp();
        applianceInfo.manufacturer = info.getDescription();
        applianceInfo.model = info.getLocation();
        applianceInfo.name = info.getName();
    }

    /**
     * A null room and a room with roomCode 0 both display the default-room string; otherwise the
     * room's own name is shown.
     */
    public void refreshRoomName() {
        if (sortRoom == null)
            curRoomTv.setText(R.string.hy_default_room);
        else if (sortRoom.roomCode == 0) {
            curRoomTv.setText(R.string.hy_default_room);
        } else
            curRoomTv.setText(sortRoom.name);
    }

    /**
     * Shows the entity's name and serial, so it must run after the entity is changed in place.
     */
    public void refreshNameAndSerial() {
        deviceNameTv.setText(applianceInfo.getName());
        serialNumTv.setText(applianceInfo.getSerial());
    }

    /**
     * With no bound device the RS485 name is cleared rather than left at its old value.
     */
    public void refreshRs485Name() {
        if (deviceInfo != null)
            rs485NameTv.setText(deviceInfo.getName());
        else
            rs485NameTv.setText(null);
    }

    /**
     * Text appears only when both module name and code are non-empty. For example, name "A" and
     * code "01" give "A(01)"; if either is empty the row is blank.
     */
    public void refreshModuleText(ApplianceExtra extra) {
        if (!TextUtils.isEmpty(extra.getModuleName()) && !TextUtils.isEmpty(extra.getModuleCode())) {
            moduleTv.setText(extra.getModuleName() + "(" + extra.getModuleCode() + ")");
        } else {
            moduleTv.setText("");
        }
    }

    /**
     * Learning builds a new command from the first template returned for argument 2. That list
     * must be non-empty and hold ApplianceCmdInfoEntity items, because of the get(0) and the cast.
     */
    public void showModuleSelectDialog() {
        if (moduleSelectDialog == null) {
            moduleSelectDialog = new PelteZoPlugModuleSelectDialog(this, DialogTypeConstant.dialogType66);
            moduleSelectDialog.setCancelable(true);
            moduleSelectDialog.setCanceledOnTouchOutside(true);
        }
        moduleSelectDialog.getStudModuleLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleSelectDialog.dismiss();
                List<?> cmdEntityList = CtrlPanelCommand.getAirConditionerCommands(/* 学习模块 */2);
                ApplianceCmdInfoEntity cmdInfoEntity = (ApplianceCmdInfoEntity) cmdEntityList.get(0);
                ApplianceCmdInfoEntity cmdEntity = new ApplianceCmdInfoEntity();
                // The command's fields carry the appliance id in value, the family id in command,
                // and the user id in time; id is also set from the appliance id.
                cmdEntity.value = applianceInfo.id;
                cmdEntity.text = cmdInfoEntity.text;
                cmdEntity.command = UserPrefs.getInstance().getFamilyId();
                cmdEntity.time = UserPrefs.getInstance().getUid();
                cmdEntity.extra = cmdInfoEntity.extra;
                cmdEntity.setId((long) applianceInfo.getId());
                // The template's extra is remembered so that the CODE_212 reply in onResumeUpdate
                // can be matched to this request and the learning dialog closed.
                studCmdId = cmdEntity.getExtra();
                showCmdStudyDialog("正在学习中……", 10000);
                mPresenter.learnCommand(cmdEntity);
            }
        });
        moduleSelectDialog.getSelectTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleSelectDialog.dismiss();
                // Choosing a module opens a separate screen for this appliance; its result returns
                // through responses handled on resume.
                PelteZoPlugModelSelectActivity.start(RobotsInfoActivity.this, applianceInfo);
            }
        });
        moduleSelectDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moduleSelectDialog.dismiss();
            }
        });
        moduleSelectDialog.show();
    }

}

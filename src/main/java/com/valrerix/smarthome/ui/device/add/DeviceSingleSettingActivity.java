/*
 * Shows a single device that was just added or found during scanning, lets the user rename it,
 * move it to another room or toggle its switch, and then returns to the scanner. onCreate reads
 * the device id and type from the intent, with saved state taking precedence, and closes at once
 * if either is missing. It then binds views, injects the DAOs through Dagger and asks the
 * presenter to load the device and check for gateways. The device field stays null until setDevice
 * or onDeviceAdded fills it, and the click handlers check it before using it. onResumeUpdate
 * drains queued protocol events (device changes, deletions, room renames) and reloads the device
 * while other events remain. The only ways out are the buttons, which report true (finish) or
 * false (add more) through CaptureActivity.setResult.
 */
package com.valrerix.smarthome.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.ui.widget.dialog.DeviceAddTipDialog;
import com.valrerix.smarthome.utils.Tools;
import com.kyleduo.switchbutton.SwitchButton;

import app.prefs.UserPrefs;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.MessageHolder;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import device.presenter.DeviceSingleSettingPresenter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加设备函数到家庭中
 */
public class DeviceSingleSettingActivity extends AuthBaseActivity<DeviceSingleSettingPresenter> {

    /**
     * Keys shared by the intent extras and the saved-instance bundle; the already-exist flag is
     * read only from the intent and is never saved.
     */
    public static final String EXTRA_DEVICE_ID = "device_id_key";
    public static final String EXTRA_DEVICE_TYPE = "device_type_key";
    public static final String EXTRA_ALREADY_EXIST_DEVICE = "already_exist_device";
    public ImageButton backBtn;
    public TextView nameTv;
    public TextView moreBtn;
    public LinearLayout nameLl;
    //设备基本信息
    public ImageView iconIv;
    public TextView deviceNameTv;
    //布放
    public LinearLayout buFangLl;
    public SwitchButton switchBuFangBtn;

    public LinearLayout roomLl;
    public TextView curRoomTv;
    public ImageButton deviceAddBtn;

    /**
     * Both id and type start at -1; onCreate finishes the activity if either is still -1 after
     * reading the intent and saved state.
     */
    public long deviceId = -1;

    public int deviceType = -1;

    /**
     * One-shot flag: notifyAlreadyExistDevice clears it as it posts, so the message appears at
     * most once per instance.
     */
    public boolean alreadyExistDevice = false;

    /**
     * Stays null until setDevice or onDeviceAdded assigns it, so every handler that reads it
     * checks for null first.
     */
    public DeviceInfoEntity device;

    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;

    public DeviceAddTipDialog deviceAddTipDialog;

    public DeviceInfoEntity getDevice() {
        return device;
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public ConfirmDialog confirmDialog;

    /**
     * The dialog is created once and reused, but its title, message, hidden cancel button, OK
     * styling and listener are set again on each call. Touching outside does not close it, but it
     * can still be cancelled with the back key.
     */
    public void showNoHubDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(DeviceSingleSettingActivity.this, DialogTypeConstant.dialogType20);
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        confirmDialog.getTitleTv().setText("提示");
        confirmDialog.getMsgTv().setText("家庭中暂未添加任何智能主机，该设备需要连接智能主机才能远程控制，请添加智能主机");
        confirmDialog.getCancelTv().setVisibility(View.GONE);
        confirmDialog.getOkTv().setText("确定");
        confirmDialog.getOkTv().setBackgroundResource(R.drawable.hy_dialog_single_btn_bg_selector);
        confirmDialog.getOkTv().setTextColor(Color.parseColor("#529FDF"));
        confirmDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Created once and reused. OK stores the "don't ask again" checkbox in GlobalVarFactory before
     * leaving with result false, so a checked box makes the add button skip this dialog later.
     */
    public void showDeviceAddTipDialog() {
        if (deviceAddTipDialog == null) {
            deviceAddTipDialog = new DeviceAddTipDialog(DeviceSingleSettingActivity.this, DialogTypeConstant.dialogType21);
            deviceAddTipDialog.setCancelable(true);
            deviceAddTipDialog.setCanceledOnTouchOutside(true);
        }
        deviceAddTipDialog.getCancelTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceAddTipDialog.dismiss();
            }
        });
        deviceAddTipDialog.getOkTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCheck = deviceAddTipDialog.getNoMoreAskCb().isChecked();
                GlobalVarFactory.instance().setDeviceAddAsk(isCheck);
                deviceAddTipDialog.dismiss();
                CaptureActivity.setResult(DeviceSingleSettingActivity.this, false);
                DeviceSingleSettingActivity.this.finish();
            }
        });
        deviceAddTipDialog.getNoMoreAskCbLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the checkbox row flips the checkbox, not just tapping the
                // box itself.
                deviceAddTipDialog.getNoMoreAskCb().toggle();
            }
        });
        deviceAddTipDialog.show();
    }

    /**
     * Posts the notice on the default EventBus and clears the flag first, so a second call does
     * nothing.
     */
    public void notifyAlreadyExistDevice(){
        if (alreadyExistDevice) {
            alreadyExistDevice = false;
            EventBus.getDefault().post(new MessageHolder("设备已在当前家庭中"));
        }
    }

    /**
     * Leaving with the back key is blocked. The screen closes only through the finish and add
     * buttons (the back button is hidden) or through finish() calls elsewhere.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE_ID)) {
                deviceId = intent.getLongExtra(EXTRA_DEVICE_ID, -1);
            }
            if (intent.hasExtra(EXTRA_DEVICE_TYPE)) {
                deviceType = intent.getIntExtra(EXTRA_DEVICE_TYPE, -1);
            }
            if (intent.hasExtra(EXTRA_ALREADY_EXIST_DEVICE)) {
                alreadyExistDevice = intent.getBooleanExtra(EXTRA_ALREADY_EXIST_DEVICE, false);
            }
        }

        // Saved state is read after the intent, so after recreation the saved id and type replace
        // the intent values.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_DEVICE_ID)) {
                deviceId = savedInstanceState.getLong(EXTRA_DEVICE_ID, -1);
            }
            if (savedInstanceState.containsKey(EXTRA_DEVICE_TYPE)) {
                deviceType = savedInstanceState.getInt(EXTRA_DEVICE_TYPE, -1);
            }
        }

        // Returning before setContentView means no views are bound and no injection runs for an
        // incomplete launch.
        if (deviceId == -1 || deviceType == -1) {
            finish();
            return;
        }

        setContentView(R.layout.hy_activity_device_single_setting);
        initStatusBarColor();

        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        deviceNameTv = (TextView) findViewById(R.id.device_name_tv);
        buFangLl = (LinearLayout) findViewById(R.id.bu_fang_ll);
        switchBuFangBtn = (SwitchButton) findViewById(R.id.switch_buFang_btn);
        roomLl = (LinearLayout) findViewById(R.id.room_ll);
        curRoomTv = (TextView) findViewById(R.id.cur_room_tv);
        deviceAddBtn = (ImageButton) findViewById(R.id.device_add_btn);
        // Injection runs before any listener is set and before loadDevice, so deviceInfoEntityDao
        // is ready when onDeviceAdded queries it.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance()
                .getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        // The listener below stays attached, but the button is hidden, so it cannot be tapped
        // unless it is made visible again.
        backBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.setResult(DeviceSingleSettingActivity.this, false);
                finish();
            }
        });

        deviceAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True means the user earlier ticked "don't ask again", so the screen closes
                // straight away with result false; otherwise the tip dialog decides.
                if (GlobalVarFactory.instance().getDeviceAddAsk()) {
                    CaptureActivity.setResult(DeviceSingleSettingActivity.this, false);
                    DeviceSingleSettingActivity.this.finish();
                } else {
                    showDeviceAddTipDialog();
                }
            }
        });
        moreBtn.setText(R.string.hy_finish);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish is the only path that reports true; the back and add paths report false.
                CaptureActivity.setResult(DeviceSingleSettingActivity.this, true);
                finish();
            }
        });

        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no device is loaded yet, the click asks the presenter to load it and does
                // nothing when the field is still null afterwards.
                if (device == null) {
                    mPresenter.loadDevice(deviceId);
                    if (device == null)
                        return;
                }
                String roomName = null;
                // Sub types 1 and 3 pass "lights", 4 passes "curtains", and any other sub type
                // passes null to the editor.
                if (device.subType == 1
                        || device.subType == 3) {
                    roomName = "lights";
                } else if (device.subType == 4) {
                    roomName = "curtains";
                }
                DeviceEditorActivity.launchWithDevice(DeviceSingleSettingActivity.this,
                        device, roomName);
            }
        });

        switchBuFangBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (device != null) {
                    // Forwards the new state to the app-wide presenter with a null third argument;
                    // changes made before the device loads are dropped.
                    ValreRixAppManager.instance()
                            .getPresenter()
                            .setDeviceSwitch(isChecked, device, null);
                }
            }
        });

        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device != null)
                    RoomSelectActivity.startForDevice(DeviceSingleSettingActivity.this, device);
            }
        });

        // Order matters only for display: load the device first, then check for gateways, then
        // post the one-time already-exist notice.
        mPresenter.loadDevice(deviceId);
        mPresenter.checkGatewayEmpty();
        notifyAlreadyExistDevice();
    }

    @Override
    public DeviceSingleSettingPresenter createPresenter() {
        return new DeviceSingleSettingPresenter(this);
    }

    public void startCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Without a device, only the type's tint icon is shown and the name and room are left as they
     * are. With a device, the icon is set through showDeviceIcon and then set again by the subtype
     * chain below.
     */
    public void refreshDeviceView() {
        //隐藏布防
        buFangLl.setVisibility(View.GONE);

        if (device == null) {
            int iconId = DeviceType.getTintIcon(deviceType);
            iconIv.setImageResource(iconId);
            return;
        } else {
            showDeviceIcon(device.iconId, device.subType);
        }
        // Reached only with a loaded device; when none is loaded the method stops after the icon
        // fallback above.
        deviceNameTv.setText(device.name);
        // Room id 0 means the default room; for any other id the room is looked up locally by uid,
        // family and room, and the text stays unchanged if no entry is found.
        if (device.getRoomId() == 0) {
            curRoomTv.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity entity = mPresenter
                    .getRoomInfoFromLocal(device.sUid, device.getFamilyId(), device.getRoomId());
            if (entity != null)
                curRoomTv.setText(entity.getName());
        }

        // Icon fallback chain: for sub type 3, try the repository icon, then the custom icon (sub
        // types 1 and 3), then the generic sub type icon. For example, a sub type 3 device whose
        // repository and custom lookups both return false gets setDeviceSubTypeIcon.
        boolean isSubtype = false;
        if (device.subType == 1
                || device.subType == 3) {

            if (device.subType == 3) {
                isSubtype = Tools.setRepositoryIcon(iconIv, device.getIconId(), 1);
            }

            if (!isSubtype) {
                isSubtype = Tools.setCustomIcon(iconIv, device.getIconId(), 1);
            }

        }

        if (!isSubtype) {
            Tools.setDeviceSubTypeIcon(iconIv, device.subType, device.getIconId(), 1);
        }


    }

    /**
     * Sub type 2 always uses the scene icon and never enters the fallback chain; other sub types
     * follow the same repository, custom, generic order as refreshDeviceView.
     */
    public void showDeviceIcon(int iconId, int subType) {
        if (subType == 2) {
            Tools.setSceneIcon(iconIv, iconId);
        } else {
            boolean isSubtype = false;
            if (subType == 1
                    || subType == 3) {

                if (subType == 3) {
                    isSubtype = Tools.setRepositoryIcon(iconIv, iconId, 1);
                }

                if (!isSubtype) {
                    isSubtype = Tools.setCustomIcon(iconIv, iconId, 1);
                }
            }

            if (!isSubtype) {
                Tools.setDeviceSubTypeIcon(iconIv, subType, iconId, 1);
            }
        }
    }

    public void setDevice(DeviceInfoEntity device) {
        this.device = device;
    }

    public void setRoomName(String name) {
        curRoomTv.setText(name);
    }

    /**
     * Each queue is removed before its items are handled, so a batch is processed once even if
     * handling leads back here. Items of other classes in a queue are ignored.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_40);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object item : codedResponse.items) {
                if (item instanceof DeviceInfoChangedEvent) {
                    onDeviceAdded((DeviceInfoChangedEvent) item);
                }
            }
        }

        codedResponse = getEvent(ProtocolCodes.CODE_36);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object item : codedResponse.items) {
                if (item instanceof DeviceDelUpdatedEvent) {
                    onDeviceRemoved((DeviceDelUpdatedEvent) item);
                }
            }
        }

        codedResponse = getEvent(ProtocolCodes.CODE_58);
        if (codedResponse != null) {
            removeEvent(ProtocolCodes.CODE_58);
            for (Object item : codedResponse.items) {
                if (item instanceof RoomInfoChangedNotification) {
                    // Room-rename notices are skipped while no device is loaded; otherwise only a
                    // notice whose room id matches the device's room changes the displayed name.
                    if (device == null)
                        continue;
                    RoomInfoChangedNotification notification = (RoomInfoChangedNotification) item;
                    if (notification.getRoomId() == device.roomId) {
                        setRoomName(notification.getName());
                    }
                }
            }
        }

        // Any event still queued after the three handled codes triggers a reload; only CODE_32 and
        // CODE_53 are cleared here, so other remaining codes trigger a reload on every resume.
        if (!isEmptyEvent()) {
            mPresenter.loadDevice(deviceId);
            removeEvent(ProtocolCodes.CODE_32);
            removeEvent(ProtocolCodes.CODE_53);
        }

    }

    /**
     * Only a deletion of this screen's own device id closes the screen; other deletions are
     * ignored.
     */
    private void onDeviceRemoved(DeviceDelUpdatedEvent deviceDelUpdatedEvent) {
        if (deviceId == deviceDelUpdatedEvent.deviceId) {
            finish();
        }
    }

    private void onDeviceAdded(DeviceInfoChangedEvent event) {
        // The current family and user from preferences scope the lookup, so rows belonging to
        // other families or users never match.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();

        // The editor names the device in the type field and its channel in the status field, the
        // other edits in device id and sub id. A zero device id skips the update entirely.
        boolean typeForm = event.notification.getDeviceType() != 0;
        int deviceId = typeForm ? event.notification.getDeviceType() : event.notification.getDeviceId();
        int subId = typeForm ? event.notification.getDeviceStatus() : event.notification.getSubId();
        event.notification.getSceneId();

        List<DeviceInfoEntity> list = null;
        // Both ids nonzero means an exact match on device and sub id; for example, type field 5
        // with status 2 queries device 5, sub id 2. A sub id of 0 widens the match to every sub id
        // of that device.
        if (deviceId != 0 && subId != 0) {

            list = deviceInfoEntityDao.queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                            DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                            DeviceInfoEntityDao.Properties.SubId.eq(subId))
                    .list();

        } else if (deviceId != 0) {

            list = deviceInfoEntityDao
                    .queryBuilder()
                    .where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId),
                            DeviceInfoEntityDao.Properties.Uid.eq(uid),
                            DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId))
                    .list();

        } else {
            return;
        }

        // With a loaded device, only a row matching device id, sub id and sub type is copied into
        // it. Without one, the first row whose device id equals the field is assigned, and later
        // rows then go through the matching branch.
        int count = list.size();
        for (int i = 0; i < count; i++) {
            DeviceInfoEntity entity = list.get(i);
            if (device != null) {
                if (device.deviceId == entity.deviceId
                        && device.subId == entity.subId
                        && device.subType == entity.subType) {

                    device.copyFrom(entity);
                    refreshDeviceView();
                    continue;
                }
            } else if (this.deviceId == entity.deviceId) {
                setDevice(entity);
                refreshDeviceView();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(EXTRA_DEVICE_ID, deviceId);
        outState.putInt(EXTRA_DEVICE_TYPE, deviceType);
        super.onSaveInstanceState(outState);
    }

    /**
     * Launches without the already-exist extra, so the flag stays false and no notice is posted.
     */
    public static void startForResult(Activity activity, int requestCode, long deviceId, int deviceType) {
        Intent intent = new Intent(activity, DeviceSingleSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForResult but also passes the flag, so the one-time "already in this family"
     * notice is posted during onCreate.
     */
    public static void startForExistingDevice(Activity activity, int requestCode, long deviceId, int deviceType, boolean alreadyExist) {
        Intent intent = new Intent(activity, DeviceSingleSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_ALREADY_EXIST_DEVICE, alreadyExist);
        activity.startActivityForResult(intent, requestCode);
    }

}

/*
 * Shows one door/window detector: its name, room, protect/disarm choice, battery level and
 * open/closed text, with share, delete and more actions that depend on user preferences and device
 * class. initData builds the views, fills the injected fields, wires the listeners, shows the door
 * status and then asks the presenter to load the device. Value-change notifications reach
 * applyValuesToDevice, which writes matching values into the inherited `device` entity. When
 * anything counted as a change arrives, it calls onDeviceUpdated and then refreshUi to redraw. The
 * radio group sends protect/disarm commands through the presenter.
 */
package com.valrerix.smarthome.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ShareDevice;
import com.valrerix.smarthome.ui.device.setting.DeviceMoreActivity;

import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import com.valrerix.smarthome.R;
import app.util.DetectorAnimation;
import device.presenter.DoorWinDetectorPresenter;

import javax.inject.Inject;

public class DoorWinDetectorActivity extends DeviceBaseActivity<DoorWinDetectorPresenter> {

    /**
     * Cancelled and cleared in onDestroy before the base class is destroyed.
     */
    public DetectorAnimation animation;
    public boolean initialized = true;

    public ImageButton backBtn;
    public TextView nameTv;
    public TextView roomTv;
    public ImageView moreBtn;
    public ImageView shareBtn;
    public ImageView deleteBtn;
    public TextView statusTv;
    public com.valrerix.smarthome.ui.widget.view.MyRadioGroup radioGroup;
    public RadioButton protectRb;
    public RadioButton disarmRb;
    public TextView batteryLevelTv;
    public ImageView batteryLevelIv;
    public com.valrerix.smarthome.ui.widget.view.DoorWinDetectorView bgView;
    public LinearLayout batteryLl;
    /**
     * Null until the Dagger component injects this activity in initData; getDeviceInfoEntityDao
     * returns it.
     */
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;
    @Inject
    public DisplayMetrics displayMetrics;

    /**
     * Launches the screen with the device in the "Device_info_Entity" extra, the same key
     * createIntent uses.
     */
    public static void start(Activity activity, DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, DoorWinDetectorActivity.class);
        intent.putExtra("Device_info_Entity", deviceInfo);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An activity that is already finishing gets no layout, listeners or load request.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.hy_activity_door_win_detector);
        initStatusBarColor();
        // Fills every @Inject field; the DAO and display metrics stay null until this line has
        // run.
        DaggerAppComponent.builder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this)).build().inject(this);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        roomTv = (TextView) findViewById(R.id.room_tv);
        moreBtn = (ImageView) findViewById(R.id.more_btn);
        shareBtn = (ImageView) findViewById(R.id.share_btn);
        deleteBtn = (ImageView) findViewById(R.id.delete_btn);
        statusTv = (TextView) findViewById(R.id.status_tv);

        radioGroup = (com.valrerix.smarthome.ui.widget.view.MyRadioGroup) findViewById(R.id.radio_group);
        protectRb = (RadioButton) findViewById(R.id.protect_rb);
        disarmRb = (RadioButton) findViewById(R.id.disarm_rb);
        batteryLevelTv = (TextView) findViewById(R.id.battery_level_tv);
        batteryLevelIv = (ImageView) findViewById(R.id.battery_level_iv);
        bgView = (com.valrerix.smarthome.ui.widget.view.DoorWinDetectorView) findViewById(R.id.bg_iv);
        batteryLl = (LinearLayout) findViewById(R.id.battery_ll);
        // Captured as final so the delete, share and radio listeners act on this same entity,
        // while the more button calls getDeviceInfo() again at click time.
        final DeviceInfoEntity deviceInfo = getDeviceInfo();
        nameTv.setText(deviceInfo.getName());

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceMoreActivity.start(DoorWinDetectorActivity.this, getDeviceInfo());
            }
        });

        // Sharing is only offered for family type 1 and not for shared devices
        if (UserPrefs.getInstance().getFamilyType() != 1 || deviceInfo.isShared()) {
            shareBtn.setVisibility(View.GONE);
        }
        // The delete button is only made visible when the user may manage devices and the class is
        // not 4; otherwise it keeps whatever visibility the layout gives it.
        if (UserPrefs.getInstance().isDeviceManage() && deviceInfo.getDeviceClass() != 4) {
            deleteBtn.setVisibility(View.VISIBLE);
        }

        // Class 4 gets the more button and never has delete made visible above, so the two actions
        // do not both come from this code.
        if (deviceInfo.getDeviceClass() == 4) {
            moreBtn.setVisibility(View.VISIBLE);
        } else {
            moreBtn.setVisibility(View.GONE);
        }

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion goes through the app-wide presenter, with this activity passed along
                // with the device id.
                ValreRixAppManager.instance().getPresenter().deleteDevice(deviceInfo.getDeviceId(), DoorWinDetectorActivity.this);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share request copies id, sub id and sub type from the captured entity,
                // widens the id to long and always uses share type 3.
                ShareDevice shareDevice = new ShareDevice();
                shareDevice.setDeviceId((long) deviceInfo.getDeviceIdValue());
                shareDevice.setSubId(deviceInfo.getSubId());
                shareDevice.setSubType(deviceInfo.getSubType());
                shareDevice.setType(3);
                ValreRixAppManager.instance().getPresenter().shareDevice(shareDevice, DoorWinDetectorActivity.this);
            }
        });
        // Only the protect button sends true; any other checked id, including disarm, sends false.
        radioGroup.setOnCheckedChangeListener(new com.valrerix.smarthome.ui.widget.view.MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.valrerix.smarthome.ui.widget.view.MyRadioGroup group, int checkedId) {
                if (checkedId == R.id.protect_rb) {
                    mPresenter.sendDoorWinState(deviceInfo, true);
                } else {
                    mPresenter.sendDoorWinState(deviceInfo, false);
                }
            }
        });
        // Sets the open/closed text from the current `device` value before the presenter has
        // loaded anything.
        refreshDoorStatus();
        mPresenter.loadDevice(deviceInfo);
    }

    @Override
    public void onEventsProcessed() {
    }

    @Override
    public void onValuesUpdated() {
    }

    public void setProtectState(boolean isJiFang) {
    }

    /**
     * Redraws from `device`: a protection status of 1 checks protect and anything else checks
     * disarm. The battery row and the background view's search and alarm flags follow whether
     * status is 0.
     */
    @Override
    public void refreshUi() {
        if (device.getProtectionStatus() == 1) {
            protectRb.setChecked(true);
            disarmRb.setChecked(false);
        } else {
            protectRb.setChecked(false);
            disarmRb.setChecked(true);
        }
        int batteryLevel = device.getBatteryLevel();
        // The raw battery number fills the percent placeholder, so a level of 80 gives the
        // placeholder formatted with 80.
        batteryLevelTv.setText(getString(R.string.hy_percent_placeholder, batteryLevel));
        // The same raw number becomes the drawable level, so the drawable resource decides how a
        // value such as 80 is drawn.
        batteryLevelIv.getDrawable().setLevel(batteryLevel);
        setProtectState(device.getValue() == 0 ? false : true);
        if (device.getStatus() == 0) {
            bgView.setNeedSearch(false);
            bgView.setAlarmStatus(false);
            // INVISIBLE keeps the battery row's space in the layout, so the screen does not shift
            // when the status changes.
            batteryLl.setVisibility(View.INVISIBLE);
        } else {
            bgView.setNeedSearch(true);
            bgView.setAlarmStatus(true);
            batteryLl.setVisibility(View.VISIBLE);
        }
        // Called after every redraw so the status text follows value changes written by
        // applyValuesToDevice.
        refreshDoorStatus();
    }

    @Override
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    /**
     * Updates the name and looks the room up by user id, family id and room id; if no room is
     * found, the previous room text stays.
     */
    @Override
    public void onDeviceUpdated() {
        nameTv.setText(device.getName());
        SortRoomInfoEntity sortRoom = ValreRixAppManager.instance().getPresenter().findSortRoom(device.getSUid(), device.getFamilyId(), device.getRoomId());
        if (sortRoom != null) {
            roomTv.setText(sortRoom.getName());
        }
    }

    /**
     * Any value above 0 shows the open text; 0 or a negative value shows the closed text.
     */
    public void refreshDoorStatus() {
        statusTv.setText(device.value > 0 ? R.string.hy_door_win_detector_open_door : R.string.hy_door_win_detector_close_door);
    }

    @Override
    public void onDestroy() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        super.onDestroy();
    }

    @Override
    public DoorWinDetectorPresenter createPresenter() {
        return new DoorWinDetectorPresenter(this);
    }

    /**
     * Ignores notifications for other devices: the notification's id must equal deviceId, its
     * attribute must equal subId and its version must equal subType. Each value then passes
     * through two if-chains keyed on its type, and one redraw follows only if some value counted
     * as a change.
     */
    @Override
    public void applyValuesToDevice(DeviceValueChangedNotification changedNotification) {
        int deviceId = changedNotification.getDeviceId();
        int subId = changedNotification.getAttribute();
        int subType = changedNotification.getVersion();
        DeviceInfoEntity deviceInfoEntity = device;
        if (deviceInfoEntity.deviceId == deviceId
                && deviceInfoEntity.subId == subId && deviceInfoEntity.subType == subType) {
            boolean isChanged = false;
            DeviceValue[] values = changedNotification.values;
            for (DeviceValue value : values) {
                int type = value.getType();
                int val = value.getValue();
                // Type 1 picks its field by sub type: 13 writes valveStatus, 16 calls setLight, 20
                // calls setValue, and any other sub type writes value.
                if (type == 1) {
                    if (subType == 13) {
                        deviceInfoEntity.valveStatus = val;
                    } else if (subType == 16) {
                        deviceInfoEntity.setLight(val);
                    } else if (subType == 20) {
                        deviceInfoEntity.setValue(val);
                    } else {
                        deviceInfoEntity.value = val;
                    }
                    isChanged = true;
                } else if (type == 4) {
                    deviceInfoEntity.batteryLevel = val;
                    isChanged = true;
                } else if (!(type != 6
                        && type != 7
                        && type != 8
                        && type != 9)) {
                    if (subType == 8) {
                        deviceInfoEntity.value = val;
                    } else {
                        deviceInfoEntity.value = val;
                    }
                    isChanged = true;
                }

                // The second chain runs for every value, including types already handled above.
                // Example: {type 4, 55} sets batteryLevel to 55 and isChanged in the first chain,
                // then falls to the final else here and continues, still counting as a change.
                if (type == 10) {
                    deviceInfoEntity.value = val;
                } else if (type == 2) {
                    // Type 2 writes threshold for sub type 13, the group id for sub type 20, and
                    // value otherwise.
                    if (subType == 13) {
                        deviceInfoEntity.threshold = val;
                    } else if (subType == 20) {
                        deviceInfoEntity.setGroupId(val);
                    } else {
                        deviceInfoEntity.value = val;
                    }
                } else if (type == 3) {
                    deviceInfoEntity.power = val;
                } else if (type == 13) {
                    deviceInfoEntity.illum = val;
                } else if (type == 11) {
                    deviceInfoEntity.temp = val;
                } else if (type == 12) {
                    deviceInfoEntity.humidity = val;
                } else if (type == 14) {
                    deviceInfoEntity.pm25 = val;
                } else if (type == 15) {
                    deviceInfoEntity.quality = val;
                } else if (type == 18) {
                    deviceInfoEntity.flux = val;
                } else if (type == 19) {
                    deviceInfoEntity.alarmStatus = val;
                } else if (type == 5) {
                    deviceInfoEntity.value = val;
                } else if (type == 21) {
                    deviceInfoEntity.value = val;
                } else if (type == 22) {
                    deviceInfoEntity.anion = val;
                } else if (type == 23) {
                    deviceInfoEntity.disinfection = val;
                } else {
                    // The alarm level is stored without counting as a change
                    if (type == 24) {
                        deviceInfoEntity.alarmLevel = val;
                    }
                    // Skips the isChanged line below, so unlisted types count only if the first
                    // chain already marked them.
                    continue;
                }
                isChanged = true;
            }
            // Only a notification with at least one counted value triggers onDeviceUpdated and
            // then refreshUi.
            if (isChanged) {
                onDeviceUpdated();
                refreshUi();
            }
        }
    }

    /**
     * Builds the same intent as start, with the same extra key, but returns it so the caller
     * decides how to launch it.
     */
    public static Intent createIntent(Activity activity, DeviceInfoEntity entity) {
        Intent intent = new Intent(activity, DoorWinDetectorActivity.class);
        intent.putExtra("Device_info_Entity", entity);
        return intent;
    }
}

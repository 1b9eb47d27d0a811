/*
 * Shows and edits the settings of one sub-device: its name, icon, room, on/off switch and, for
 * sub-type 1, a linked screen. The device info arrives as a parcelable extra and is held in
 * mDeviceInfoEntity, which every handler reads through getDeviceInfoEntity(). onCreate binds
 * views, injects the DAOs and then asks the presenter to reload the data. refreshDeviceView and
 * the update methods redraw the screen from that data. onResumeUpdate drains queued protocol
 * events and reloads when one concerns this device or its room.
 */
package com.valrerix.smarthome.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.UserPrefs;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceAttrEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceMultiSettingPresenter;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.device.LinkScreenActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.utils.Tools;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import javax.inject.Inject;

public class DeviceMultiSettingActivity extends AuthBaseActivity<DeviceMultiSettingPresenter> {

    /**
     * Key for the device entity, used both in the launch Intent and in the saved-state Bundle.
     */
    public static final String EXTRA_DEVICE_INFO_ENTITY = "device_Info_Entity";


    public ImageButton backBtn;
    public TextView nameTv;
    public LinearLayout nameLl;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public LinearLayout sceneLl;
    public SwitchButton switchBtn;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    public LinearLayout linkScreenLl;
    public TextView linkScreenTv;



    /**
     * Filled by the Dagger inject call in onCreate, so it is null until that call has run.
     */
    @Inject
    public DeviceInfoEntityDao mDeviceInfoEntityDao;

    @Inject
    public SortRoomInfoEntityDao mSortRoomInfoEntityDao;

    /**
     * Current device being shown; setDeviceInfo replaces it, and all click handlers read it at
     * click time rather than capturing it at creation.
     */
    public DeviceInfoEntity mDeviceInfoEntity;

    public static void start(Activity activity, DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, DeviceMultiSettingActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO_ENTITY, deviceInfoEntity);
        activity.startActivity(intent);
    }

    public DeviceInfoEntity getDeviceInfoEntity() {
        return mDeviceInfoEntity;
    }

    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return mDeviceInfoEntityDao;
    }

    @Override
    public DeviceMultiSettingPresenter createPresenter() {
        return new DeviceMultiSettingPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The Bundle is read after the Intent, so a saved entity, when present, wins over the
        // launch extra.
        if(intent != null && intent.hasExtra(EXTRA_DEVICE_INFO_ENTITY)) {
            mDeviceInfoEntity = intent.getParcelableExtra(EXTRA_DEVICE_INFO_ENTITY);
        }
        if(savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO_ENTITY)) {
            mDeviceInfoEntity = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO_ENTITY);
        }
        // Returns before setContentView, so no views are bound and no presenter load starts for an
        // activity opened without a device.
        if(null == mDeviceInfoEntity) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_device_multi_setting);
        initStatusBarColor();
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        nameTv = (TextView) findViewById(R.id.name_tv);
        nameLl = (LinearLayout) findViewById(R.id.name_ll);
        iconIv = (ImageView) findViewById(R.id.icon_iv);
        deviceNameTv = (TextView) findViewById(R.id.device_name_tv);
        sceneLl = (LinearLayout) findViewById(R.id.scene_ll);
        switchBtn = (SwitchButton) findViewById(R.id.switch_btn);
        roomLl = (LinearLayout) findViewById(R.id.room_ll);
        curRoomTv = (TextView) findViewById(R.id.cur_room_tv);
        linkScreenLl = (LinearLayout) findViewById(R.id.link_screen_ll);
        linkScreenTv = (TextView) findViewById(R.id.link_screen_tv);

        // Injection runs after the views are bound but before any listener or refresh that uses
        // the DAOs.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-types 1 and 3 are edited as "lights" and 4 and 5 as "curtains"; any other
                // sub-type passes a null class to the editor.
                String deviceClass = null;
                if(getDeviceInfoEntity().subType == 1) {
                    deviceClass = "lights";
                } else if(getDeviceInfoEntity().subType == 5) {
                    deviceClass = "curtains";
                } else if(getDeviceInfoEntity().subType == 3) {
                    deviceClass = "lights";
                } else if(getDeviceInfoEntity().subType == 4) {
                    deviceClass = "curtains";
                }
                DeviceEditorActivity.launchWithDevice(DeviceMultiSettingActivity.this, getDeviceInfoEntity(), deviceClass);
            }
        });

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every checked change, including one set from code, sends a switch command for
                // the whole current entity with a null final argument.
                ValreRixAppManager.instance().getPresenter().switchDevice(isChecked, getDeviceInfoEntity(), null);

            }
        });

        roomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSelectActivity.startForDevice(DeviceMultiSettingActivity.this, getDeviceInfoEntity());
            }
        });

        linkScreenLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the stored DeviceEntity that matches this sub-device's user id, family
                // id and device id. The link-screen page opens only when that row exists. If it
                // does not, a toast asks the user to wait while the device is still being added.
                DeviceEntity deviceEntity = ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder().where(DeviceEntityDao.Properties.uidProperty.eq(getDeviceInfoEntity().getSUid()),
                        DeviceEntityDao.Properties.familyIdProperty.eq(getDeviceInfoEntity().getFamilyId()),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(getDeviceInfoEntity().deviceId)).unique();
                if(deviceEntity != null) {
                    LinkScreenActivity.start(DeviceMultiSettingActivity.this, deviceEntity, getDeviceInfoEntity());
                } else {
                    showToast("正在添加设备中，请稍等");
                }
            }
        });

        // Sets the first visibility from the sub-type alone, before the presenter's attribute load
        // can refine it.
        updateLinkScreenVisibility(getDeviceInfoEntity());

        getDeviceInfo();

    }

    /**
     * Chooses the icon in falling order. Type 3 tries the device icon set, then the general icon
     * set. Type 1 tries only the general set. If nothing loaded, or the type is anything else, the
     * default icon is chosen from subType and iconId.
     */
    public void refreshDeviceView() {
        boolean isChanged = false;
        if(getDeviceInfoEntity().getType() == 3 || getDeviceInfoEntity().getType() == 1) {
            if(getDeviceInfoEntity().getType() == 3){
                isChanged = Tools.setRepositoryIcon(iconIv, getDeviceInfoEntity().getIconId(), 1);
            }
            if(!isChanged) {
                isChanged = Tools.setCustomIcon(iconIv, getDeviceInfoEntity().getIconId(), 1);
            }
        }
        if(!isChanged) {
            Tools.setDeviceSubTypeIcon(iconIv, getDeviceInfoEntity().subType, getDeviceInfoEntity().getIconId(), 1);
        }

        deviceNameTv.setText(getDeviceInfoEntity().name);

        // Room id 0 shows the default-room string. Otherwise the name comes from the sorted-room
        // table keyed by room id, user and family. When no row matches, the label keeps whatever
        // text it already had.
        if(0 == getDeviceInfoEntity().getRoomId()) {
            curRoomTv.setText(R.string.hy_default_room);
        } else {
            SortRoomInfoEntity sortRoomInfoEntity = mSortRoomInfoEntityDao.queryBuilder().where(SortRoomInfoEntityDao.Properties.roomIdProperty.eq(getDeviceInfoEntity().getRoomId()),
                    SortRoomInfoEntityDao.Properties.uidProperty.eq(getDeviceInfoEntity().sUid),
                    SortRoomInfoEntityDao.Properties.familyIdProperty.eq(getDeviceInfoEntity().getFamilyId())).build().unique();
            if(null != sortRoomInfoEntity) {
                curRoomTv.setText(sortRoomInfoEntity.getName());
            }
        }
    }

    /**
     * Only swaps the stored entity; the screen changes only when refreshDeviceView is called
     * afterwards.
     */
    public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
        mDeviceInfoEntity = deviceInfo;
    }

    public void setCurRoomName(String roomName) {
        curRoomTv.setText(roomName);
    }

    public void getDeviceInfo() { // 重新查询新的deviceinfo信息
        // Only sub-type 1 also loads attributes and the device row, which feed the link-screen
        // controls. Every sub-type gets its device info reloaded.
        if(getDeviceInfoEntity().subType == 1) {
            mPresenter.loadDeviceAttr(getDeviceInfoEntity().deviceId);
            mPresenter.loadDevice(getDeviceInfoEntity());
        }
        mPresenter.reloadDeviceInfo(getDeviceInfoEntity());
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each event code is removed once read, so an event is handled on one resume only.
        CodedResponse codedResponse = getEvent(ProtocolCodes.CODE_40);
        if (null != codedResponse) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object object : codedResponse.items) {
                if (object instanceof DeviceInfoChangedEvent) {
                    DeviceInfoChangedEvent event = (DeviceInfoChangedEvent) object;
                    handleDeviceEvent(event);
                }
            }
        }

        CodedResponse codedResponse1 = getEvent(ProtocolCodes.CODE_58);
        if(null != codedResponse1) {
            removeEvent(ProtocolCodes.CODE_58);
            for (Object object : codedResponse1.items) {
                // Room notifications are ignored until a device entity exists, and only matching
                // ones rename the room label.
                if(object instanceof RoomInfoChangedNotification) {
                    if(null != mDeviceInfoEntity) {
                        RoomInfoChangedNotification event = (RoomInfoChangedNotification) object;
                        if(event.getVersion() == mDeviceInfoEntity.roomId) {
                            setCurRoomName(event.getRoomName());
                        }
                    }
                }
            }
        }
        // Whatever is still queued after codes 40 and 58 have been drained clears codes 32 and 53
        // and causes one full reload.
        if(!isEmptyEvent()) {
            removeEvent(ProtocolCodes.CODE_32);
            removeEvent(ProtocolCodes.CODE_53);
            getDeviceInfo(); // 重新查询新的deviceinfo信息
        }
    }

    public void updateLinkScreenVisibility(DeviceInfoEntity deviceInfoEntity) {
        if(deviceInfoEntity.subType == 1) {
            linkScreenLl.setVisibility(View.VISIBLE);
        } else {
            linkScreenLl.setVisibility(View.GONE);
        }
    }

    /**
     * For sub-type 1 the link-screen row hides when attribute mode is 1 and shows for any other
     * mode; other sub-types always hide it.
     */
    public void updateLinkScreenVisibilityByAttr(DeviceAttrEntity deviceAttrEntity) {
        if(mDeviceInfoEntity.subType == 1) {
            linkScreenLl.setVisibility(deviceAttrEntity.getMode() == 1 ? View.GONE : View.VISIBLE);
        } else {
            linkScreenLl.setVisibility(View.GONE);
        }
    }

    public void updateLinkStatus(DeviceEntity deviceEntity) {
        // A last-active time of 0 shows the not-linked text, and any other value shows the linked
        // text.
        linkScreenTv.setText(deviceEntity.getLastActiveTime() == 0 ? "无关联" : "已关联");
    }

    private void handleDeviceEvent(DeviceInfoChangedEvent event) {
        // Family and user ids come from the stored preferences, not from the displayed entity, so
        // rows of another account never match.
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();

        event.notification.getSUid();
        int deviceId = event.notification.getDeviceId();
        int subType = event.notification.getSubType();
        if (getDeviceInfoEntity().deviceId == deviceId) {
            List<DeviceInfoEntity> deviceEntityList;
            // A notification sub-type of 0 matches every stored row of the device. Any other value
            // also filters on sub-type. For example, notification device 7 with sub-type 0 returns
            // all rows of device 7. If one row has the same subId and subType as the shown entity,
            // one reload follows.
            if (subType == 0) {
                deviceEntityList = mDeviceInfoEntityDao.queryBuilder().where(
                        DeviceInfoEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceInfoEntityDao.Properties.uidProperty.eq(uid),
                        DeviceInfoEntityDao.Properties.deviceIdProperty.eq(deviceId)).list();
            } else {
                deviceEntityList = mDeviceInfoEntityDao.queryBuilder().where(
                        DeviceInfoEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceInfoEntityDao.Properties.uidProperty.eq(uid),
                        DeviceInfoEntityDao.Properties.deviceIdProperty.eq(deviceId),
                        DeviceInfoEntityDao.Properties.subTypeProperty.eq(subType)).list();
            }
            if (deviceEntityList.isEmpty()) {
                return;
            }
            for(DeviceInfoEntity deviceInfoEntity : deviceEntityList) {
                // A reload is issued once for each matching row, so duplicate rows trigger
                // duplicate reloads.
                if(getDeviceInfoEntity().deviceId == deviceInfoEntity.deviceId && getDeviceInfoEntity().subId == deviceInfoEntity.subId && getDeviceInfoEntity().subType == deviceInfoEntity.subType) {
                    getDeviceInfo();
                }
            }
        }
    }
}

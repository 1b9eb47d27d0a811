/*
 * Shows a settings screen for one device passed in together with a group. It displays the device's
 * room, name and icon, and lets the user open a name/icon editor or a room picker; when the device
 * carries a non-zero scene id, both actions go to scene screens instead. onCreate takes the group
 * and device from the launching intent or the restored bundle, closes at once if either is
 * missing, then injects dependencies and wires views and listeners. Each later resume drains
 * pending coded events: a deletion of this device closes the screen, and refresh or change notices
 * make the presenter reload the device.
 */
package com.valrerix.smarthome.ui.groups;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.component.DialogTypeConstant;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.presenter.groups.GroupDeviceSettingPresenter;
import com.valrerix.smarthome.ui.device.add.DeviceEditorActivity;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;
import com.valrerix.smarthome.ui.scenes.SceneSettingActivity;
import com.valrerix.smarthome.ui.widget.dialog.ConfirmDialog;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The presenter comes from createPresenter and is reached through mPresenter. getEvent,
 * removeEvent, clearEvent and isEmptyEvent are inherited and act on a store of pending coded
 * responses.
 */
public class GroupDeviceSettingActivity extends AuthBaseActivity<GroupDeviceSettingPresenter> {

    public static final int REQUEST_CODE = 10;
    public ArrayList<String> names = new ArrayList<>();

    public ImageButton backBtn;
    public TextView nameTv;
    public ImageButton moreBtn;
    public LinearLayout nameLl;
    public ImageView iconIv;
    public TextView deviceNameTv;
    public LinearLayout roomLl;
    public TextView curRoomTv;
    /**
     * Built on the first call to showDeleteDialog and reused after that.
     */
    public ConfirmDialog deleteDialog;

    public GroupInfoEntity groupInfo;
    public DeviceInfoEntity deviceInfo;
    /**
     * Stays null until the Dagger inject call in onCreate runs.
     */
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    /**
     * -1 means the value was not supplied in the intent or the restored bundle.
     */
    public int actionType = -1;

    /**
     * onCreate reads these keys from both the launching intent and the saved-instance bundle.
     */
    public static final String SCENE_INFO_EXTRA = "Scene_Info_Entity";
    public static final String DEVICE_INFO_EXTRA = "device_info_dto_Entity";
    public static final String SCENE_ACTION_EXTRA = "Scene_Action_Entity";
    public static final String ACTION_TYPE_EXTRA = "action_type";
    public static final String VIEW_TYPE_EXTRA = "View_type";
    public static final String TYPE_EXTRA = "type";
    public int viewType = -1;
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_SCENE = 2;
    /**
     * start always passes 1 here.
     */
    public int entryType = -1;

    /**
     * Always sets the view type to TYPE_SCENE and both the action and entry types to 1. The group
     * is stored under SCENE_INFO_EXTRA, and the activity is started without asking for a result.
     */
    public static void start(Activity activity, GroupInfoEntity group,DeviceInfoEntity deviceInfo) {
        Intent intent = new Intent(activity, GroupDeviceSettingActivity.class);
        intent.putExtra(VIEW_TYPE_EXTRA, TYPE_SCENE);
        intent.putExtra(SCENE_INFO_EXTRA, group);
        intent.putExtra(DEVICE_INFO_EXTRA, deviceInfo);
        intent.putExtra(ACTION_TYPE_EXTRA, 1);
        intent.putExtra(TYPE_EXTRA, 1);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Values from the intent are read first, so a restored bundle below can replace them.
            deviceInfo = intent.getParcelableExtra(DEVICE_INFO_EXTRA);
            groupInfo = intent.getParcelableExtra(SCENE_INFO_EXTRA);
            viewType = intent.getIntExtra(VIEW_TYPE_EXTRA, -1);
            actionType = intent.getIntExtra(ACTION_TYPE_EXTRA, -1);
            entryType = intent.getIntExtra(TYPE_EXTRA, -1);
        }
        // A restored bundle overrides every intent value; any key missing from it gives null or
        // -1.
        if (savedInstanceState != null) {
            deviceInfo = savedInstanceState.getParcelable(DEVICE_INFO_EXTRA);
            groupInfo = savedInstanceState.getParcelable(SCENE_INFO_EXTRA);
            viewType = savedInstanceState.getInt(VIEW_TYPE_EXTRA, -1);
            actionType = savedInstanceState.getInt(ACTION_TYPE_EXTRA, -1);
            entryType = savedInstanceState.getInt(TYPE_EXTRA, -1);
        }

        // Both entities are required. Returning right after finish skips injection and layout,
        // because bindDevice would otherwise dereference a null device.
        if (groupInfo == null || deviceInfo == null) {
            finish();
            return;
        }

        if (entryType == 0 || entryType == 1) {
            if (deviceInfo == null) {
                finish();
                return;
            }
        }

        // Injection has to happen before any use of sortRoomInfoEntityDao.
        DaggerAppComponent
                .newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);

        setContentView(R.layout.hy_activity_group_device_setting);

        initStatusBarColor();

        {
            // The lookups run after setContentView; before it, findViewById finds nothing in this
            // screen's layout.
            backBtn = findViewById(R.id.back_btn);
            nameTv = findViewById(R.id.name_tv);
            moreBtn = findViewById(R.id.more_btn);
            nameLl = findViewById(R.id.name_ll);
            iconIv = findViewById(R.id.icon_iv);
            deviceNameTv = findViewById(R.id.device_name_tv);
            roomLl = findViewById(R.id.room_ll);
            curRoomTv = findViewById(R.id.cur_room_tv);


            nameTv.setText(R.string.hy_more);
            // An INVISIBLE view gets no clicks, so the delete listener set on moreBtn below cannot
            // fire while it stays hidden.
            moreBtn.setVisibility(View.INVISIBLE);

            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // Fills the room name, device name and icon from the current device.
            bindDevice(deviceInfo);
            // MULTIPLY tints the icon by blending it with the active colour.
            iconIv.setColorFilter(getResources().getColor(R.color.hy_image_view_active_color), PorterDuff.Mode.MULTIPLY);
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(deviceInfo);
                }
            });
            nameLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-zero scene id means the row stands for a scene. The scene is looked up
                    // locally by uid, family id and scene id, and if no scene is found the tap
                    // does nothing.
                    if (deviceInfo.getSceneId() != 0) {

                        SceneInfoEntity sceneInfoEntity = mPresenter.getSceneInfoFormLocal(deviceInfo.getSUid(), deviceInfo.getFamilyId()
                                , deviceInfo.getSceneId());

                        if (sceneInfoEntity != null) {
                            SceneSettingActivity.launchEdit(GroupDeviceSettingActivity.this, sceneInfoEntity);
                        }
                    } else {
                        // Picks the icon category for the editor: subType 1 or 3 gives "lights", 4
                        // gives "curtains", and anything else leaves it null.
                        String iconStr = null;
                        if (deviceInfo.subType == 1 || deviceInfo.subType == 3) {
                            iconStr = "lights";
                        } else if (deviceInfo.subType == 4) {
                            iconStr = "curtains";
                        }

                        DeviceEditorActivity.launchWithDevice(GroupDeviceSettingActivity.this, deviceInfo, iconStr);
                    }
                }
            });

            roomLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same scene check as the name row. If the scene is not found locally, an
                    // exception naming the scene id is recorded through BaiduStatisticsAdapter
                    // instead of opening the picker.
                    if (deviceInfo.getSceneId() != 0) {
                        SceneInfoEntity sceneInfoEntity = mPresenter.getSceneInfoFormLocal(deviceInfo.getSUid(), deviceInfo.getFamilyId()
                                , deviceInfo.getSceneId());
                        if (sceneInfoEntity != null) {
                            RoomSelectActivity.startForScene(GroupDeviceSettingActivity.this, sceneInfoEntity);
                        } else {
                            RuntimeException exception=new RuntimeException("有问题，id=32,sceneId="+deviceInfo.getSceneId());
                            BaiduStatisticsAdapter.recordException(ValreRixAppManager.instance().application(),exception);
                        }
                    } else
                        RoomSelectActivity.startForDevice(GroupDeviceSettingActivity.this, deviceInfo);

                }
            });
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(DEVICE_INFO_EXTRA, deviceInfo);
        outState.putParcelable(SCENE_INFO_EXTRA, groupInfo);
        outState.putInt(VIEW_TYPE_EXTRA, viewType);
        outState.putInt(ACTION_TYPE_EXTRA, actionType);
        outState.putInt(TYPE_EXTRA, entryType);
    }

    /**
     * Only subType 1 devices are reloaded from the presenter; every other subtype is ignored.
     */
    public void refreshDevice() {
        if (deviceInfo.subType == 1) {
            mPresenter.loadDeviceInfo(deviceInfo);
        } else {
            return;
        }
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each code is removed right after it is read, so the same notice is not handled again on
        // the next resume.
        CodedResponse addDevice = getEvent(ProtocolCodes.CODE_212);
        if (addDevice != null) {
            removeEvent(ProtocolCodes.CODE_212);

            for (Object object : addDevice.items) {
                if (object instanceof ApplianceEntityHolder) {
                    ApplianceEntityHolder holder = (ApplianceEntityHolder) object;
                    if (deviceInfo != null && holder.device != null && deviceInfo.deviceId == holder.device.deviceId && deviceInfo.subId == holder.device.subId) {

                        Class<?> clas = holder.clazz;
                    }
                }
            }
        }

        CodedResponse delDevice = getEvent(ProtocolCodes.CODE_36);
        if (delDevice != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object object : delDevice.items) {
                if (object instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent event = (DeviceDelUpdatedEvent) object;
                    // Only the device id is compared. On a match the screen closes and every
                    // pending event is cleared.
                    if (deviceInfo.deviceId == event.deviceId) {
                        finish();
                        clearEvent();
                    }
                }
            }
        }

        CodedResponse pageList = getEvent(ProtocolCodes.CODE_38);
        //有刷新数据通知过来
        if (pageList != null) {
            removeEvent(ProtocolCodes.CODE_38);
            // Integer items are device ids. A match reloads through refreshDevice, while a
            // non-matching id is skipped.
            for (Object obj : pageList.items) {
                if (obj instanceof Integer) {
                    int deviceId = (int) obj;
                    if (deviceId == deviceInfo.deviceId) {
                        refreshDevice();
                    } else {
                        continue;
                    }
                }
            }
        }

        // Change notices are matched by device id inside onDeviceChanged.
        CodedResponse changeEvent = getEvent(ProtocolCodes.CODE_40);
        if (changeEvent != null) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object object : changeEvent.items) {
                if (object instanceof DeviceInfoChangedEvent) {
                    onDeviceChanged((DeviceInfoChangedEvent) object);
                }
            }
        }
        // If events are still pending after the steps above, a subType 1 device is reloaded once
        // more.
        if (!isEmptyEvent() && deviceInfo.subType == 1) {
            mPresenter.loadDeviceInfo(deviceInfo);
        }
    }

    /**
     * Replaces the held device. The room found by uid, family id and room id has its name read
     * directly, so a room must exist for the device's room id.
     */
    public void bindDevice(DeviceInfoEntity device) {
        deviceInfo = device;
        SortRoomInfoEntity sortRoomInfoEntity = mPresenter.findSortRoomInfo(deviceInfo.getSUid(), deviceInfo.getFamilyId(),
                deviceInfo.getRoomId());
        curRoomTv.setText(sortRoomInfoEntity.getName());
        deviceNameTv.setText(deviceInfo.name);
        updateDeviceIcon(deviceInfo.getIconId(), deviceInfo.getSubType());
    }

    /**
     * Icon fallback chain: subType 2 uses the scene icon only, with no fallback; subType 3 tries
     * the repository icon, then the custom icon; subType 1 tries only the custom icon. For
     * example, subType 3 with both lookups failing ends at setDeviceSubTypeIcon, and every other
     * subtype goes straight there.
     */
    public void updateDeviceIcon(int iconId, int subType) {
        boolean bl = false;
        if (subType == 2) {
            // scene icons have no fallback
            Tools.setSceneIcon(iconIv, iconId);
            return;
        } else if (subType == 1 ||
                subType == 3) {
            if (subType == 3) {
                bl = Tools.setRepositoryIcon(iconIv, iconId, 1);
            }
            if (!bl) {
                bl = Tools.setCustomIcon(iconIv, iconId, 1);
            }
        }
        if (!bl) {
            Tools.setDeviceSubTypeIcon(iconIv, subType, iconId, 0);
        }

    }

    @Override
    public GroupDeviceSettingPresenter createPresenter() {
        // Called by the base class to create the presenter that backs mPresenter.
        return new GroupDeviceSettingPresenter(this);
    }

    /**
     * The dialog is created once, but its texts and both listeners are set again on every call, so
     * OK always deletes the device passed most recently.
     */
    public void showDeleteDialog(final DeviceInfoEntity device) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this, DialogTypeConstant.dialogType61);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        String str = getString(R.string.hy_device_delete_tip);
        deleteDialog.getTitleTv().setText(R.string.hy_prompt);
        deleteDialog.getMsgTv().setText(str);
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
                // The dialog closes before the delete request is sent; the screen stays open until
                // a deletion event (code 36) for this device arrives on a later resume.
                mPresenter.deleteDevice(device.deviceId);
            }
        });
        deleteDialog.show();
    }

    /**
     * Only the device id is compared with the held device; the notification's uid is read but not
     * checked. A match goes through refreshDevice, so only subType 1 devices actually reload.
     */
    private void onDeviceChanged(DeviceInfoChangedEvent device) {
        int deviceId = device.notification.getDeviceId();
        int sUid = device.notification.getUid();
        if (deviceInfo != null && (deviceId == deviceInfo.deviceId)) {
            refreshDevice();
        }
    }

}

/*
 * Lists the devices that can be bound to one gas detector. Tapping a row creates or updates a
 * binding, and the add button opens a camera scan to add another device. The detector comes in as
 * a parcelable extra or from saved state, the presenter loads the rows, and those rows live in one
 * list that the adapter and every update method share. On each resume, queued protocol events are
 * taken out one code at a time and applied to matching rows in place, so only the affected
 * positions are redrawn. On a tap, a local binding lookup decides whether to ask the presenter to
 * create the binding or update it.
 */
package com.valrerix.smarthome.ui.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.AuthBaseActivity;
import com.valrerix.smarthome.dragger.module.AppToolsModule;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SelroFenInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.GasArmBindingEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GasArmBindingEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;

import com.valrerix.smarthome.R;
import app.ui.adapter.GasDetectorAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.prefs.UserPrefs;
import device.presenter.GasBindingPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class GasBindingGasArmListActivity extends AuthBaseActivity<GasBindingPresenter> {
    /**
     * Ties the permission request to the AfterPermissionGranted annotation below, so both must
     * keep the same value.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 80;
    public static final String EXTRA_DEVICE_INFO = "device_info_entity";
    /**
     * The gas detector whose bindings are listed. onCreate finishes the activity when it is null,
     * so every later method may assume it is set.
     */
    public DeviceInfoEntity deviceInfoEntity;
    public ImageButton backButton;
    public TextView titleView;
    public TextView moreButton;
    public RecyclerView recyclerView;
    public ImageButton addButton;
    /**
     * This one list object backs the adapter. It is only cleared and refilled, never reassigned,
     * so the adapter built in onCreate keeps pointing at the current rows.
     */
    public List<DeviceInfoDto> devices = new ArrayList<>();
    public GasDetectorAdapter adapter;
    /**
     * These DAOs are filled by the Dagger injection in onCreate and stay null until that call has
     * run.
     */
    @Inject public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    @Inject public DeviceInfoEntityDao deviceInfoEntityDao;
    @Inject public GasArmBindingEntityDao gasArmBindingEntityDao;
    @Inject public SelroFenInfoEntityDao selroFenInfoEntityDao;

    /**
     * The getters below return the injected DAOs, so they return null if called before injection
     * in onCreate.
     */
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public SelroFenInfoEntityDao getSelroFenInfoEntityDao() {
        return selroFenInfoEntityDao;
    }

    public GasArmBindingEntityDao getGasArmBindingEntityDao() {
        return gasArmBindingEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    @AfterPermissionGranted(CAMERA_PERMISSION_REQUEST_CODE)
    public void cameraPermissionSuccess() {
        String[] params = new String[] { Manifest.permission.CAMERA };
        if (EasyPermissions.hasPermissions(this, params)) {
            CaptureActivity.startAddGasArmDeviceActivity(this,deviceInfoEntity);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.hy_no_camera_permission_desc), CAMERA_PERMISSION_REQUEST_CODE, params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The intent extra is read first and saved state second, so after a recreation the saved
        // entity wins over the original extra.
        if (intent != null && intent.hasExtra(EXTRA_DEVICE_INFO)) {
            deviceInfoEntity = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
            deviceInfoEntity = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
        }
        // Returning before setContentView and injection means no view, adapter or presenter load
        // is set up for a screen with no detector.
        if (deviceInfoEntity == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_gas_binding_gas_arm_list);
        initStatusBarColor();
        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_tv);
        moreButton = findViewById(R.id.more_btn);
        recyclerView = findViewById(R.id.listView);
        addButton = findViewById(R.id.add_btn);
        // Injection runs before any listener can fire, because the row click handler and the
        // resume update methods query the DAOs filled here.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this)).build().inject(this);

        titleView.setText("绑定列表");
        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    cameraPermissionSuccess();
            }
        });
        adapter = new GasDetectorAdapter(devices);
        OnItemClickListener listener = new OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent, RecyclerView.ViewHolder viewHolder, int position) {
                // Guards against a position that is out of range for the current adapter contents,
                // for example a click that lands while the list is being replaced.
                if(adapter.getItemCount() > position&&position >= 0){
                    DeviceInfoEntity jsonObject =  adapter.getItem(position).deviceInfo;
                    GasArmBinding gasArmBinding=new GasArmBinding();
                    // The detector's id and sub id go into the fields set by setMinValue and
                    // setMaxValue. The tapped device's id and sub id go into those set by
                    // setThreshold and setDelay. Alias is empty and mode 0.
                    gasArmBinding.setMinValue(deviceInfoEntity.getDeviceId());
                    gasArmBinding.setMaxValue(deviceInfoEntity.getSubId());
                    gasArmBinding.setThreshold(jsonObject.getDeviceId());
                    gasArmBinding.setDelay(jsonObject.getSubId());
                    gasArmBinding.setAlias("");
                    gasArmBinding.setMode(0);

                    Long uid= UserPrefs.getInstance().getUid();
                    Integer familyId = UserPrefs.getInstance().getFamilyId();
                    // Searches for a stored binding that matches the current family, user,
                    // detector ids and tapped device ids. greenDAO's unique() returns null when
                    // nothing matches and throws when more than one row matches.
                    GasArmBindingEntity entity =  gasArmBindingEntityDao.queryBuilder()
                            .where(GasArmBindingEntityDao.Properties.FamilyId.eq(familyId),
                                    GasArmBindingEntityDao.Properties.Uid.eq(uid),
                                    GasArmBindingEntityDao.Properties.GasDeviceId.eq(deviceInfoEntity.getDeviceId()),
                                    GasArmBindingEntityDao.Properties.GasSubId.eq(deviceInfoEntity.getSubId()),
                                    GasArmBindingEntityDao.Properties.ArmDeviceId.eq(jsonObject.getDeviceId()),
                                    GasArmBindingEntityDao.Properties.ArmSubId.eq(jsonObject.getSubId()))
                            .unique();
                    // 1 creates a new binding, 2 updates the existing one
                    if(entity == null){
                        mPresenter.bindGasArm(gasArmBinding, 1);
                    }else{
                        mPresenter.bindGasArm(gasArmBinding, 2);
                    }
                }
            }
        };
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The initial load is issued only after the adapter and layout manager are attached.
        mPresenter.loadGasArmDevices(deviceInfoEntity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the activity's intent is replaced. deviceInfoEntity is not re-read here, so a new
        // extra has no effect on this instance until onCreate runs again.
        setIntent(intent);
    }
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        // Each event code is read and then removed before its items are applied, so a queued event
        // is handled only on the first resume after it arrived. Items of any other type inside an
        // event are ignored.
        CodedResponse deviceStatusEvent = getEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
        if (deviceStatusEvent != null) {
            removeEvent(ProtocolCodes.DEVICE_STATUS_CHANGED);
            for (Object object : deviceStatusEvent.items) {
                if (object instanceof DeviceStatusChangedNotification) {
                    DeviceStatusChangedNotification statusChangedNotification = (DeviceStatusChangedNotification) object;
                    updateDeviceStatus(statusChangedNotification);
                }
            }
        }
        CodedResponse deviceValuesEvent = getEvent(ProtocolCodes.DEVICE_VALUE_CHANGED);
        if (deviceValuesEvent != null) {
            removeEvent(ProtocolCodes.DEVICE_VALUE_CHANGED);
            for (Object object : deviceValuesEvent.items) {
                if (object instanceof DeviceValueChangedNotification) {
                    DeviceValueChangedNotification valuesChangedNotification = (DeviceValueChangedNotification) object;
                    updateDeviceValues(valuesChangedNotification);
                }
            }
        }
        CodedResponse roomDevicesUpdatedEvent = getEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
        if (roomDevicesUpdatedEvent != null) {
            removeEvent(ProtocolCodes.DEVICE_INFO_CHANGED);
            for (Object object : roomDevicesUpdatedEvent.items) {
                if (object instanceof DeviceInfoChangedEvent) {
                    DeviceInfoChangedEvent event = (DeviceInfoChangedEvent) object;
                    updateDevicesFromDb(event);
                }
            }
        }
        CodedResponse typeDevicesUpdatedEvent = getEvent(ProtocolCodes.DEVICE_TYPE_CHANGED);
        if (typeDevicesUpdatedEvent != null) {
            removeEvent(ProtocolCodes.DEVICE_TYPE_CHANGED);
            for (Object object : typeDevicesUpdatedEvent.items) {
                if (object instanceof Integer) {
                    Integer deviceType = (Integer) object;
                    updateDevicesByType(deviceType);
                }
            }
        }
        CodedResponse deviceRemovedEvent = getEvent(ProtocolCodes.DEVICE_DELETED);
        if (deviceRemovedEvent != null) {
            removeEvent(ProtocolCodes.DEVICE_DELETED);
            for (Object object : deviceRemovedEvent.items) {
                if (object instanceof DeviceDelUpdatedEvent) {
                    DeviceDelUpdatedEvent deviceRoomUpdatedNotification = (DeviceDelUpdatedEvent) object;
                    handleDeviceRemoved(deviceRoomUpdatedNotification);
                }
            }
        }
        CodedResponse updatedEvent = getEvent(ProtocolCodes.ROOM_INFO_CHANGED);
        if (updatedEvent != null) {
            removeEvent(ProtocolCodes.ROOM_INFO_CHANGED);
            // For every row, each room notification is checked against item.roomId. A row that
            // matches more than one notification is updated and notified once per match, and the
            // last match wins.
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfoDto item = devices.get(i);
                for (Object object : updatedEvent.items) {
                    if (object instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification roomInfoChangedNotification = (RoomInfoChangedNotification) object;
                        if (item.roomId == roomInfoChangedNotification.getVersion()) {
                            item.roomName = roomInfoChangedNotification.getRoomName();
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
        // A queued refresh entry only redraws the current rows without reloading them, and it is
        // removed so the redraw happens once. The entry stays queued while the device is offline.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> sparseArray = getNetWorkTaskEvent(GasBindingGasArmListActivity.class);
            if (sparseArray != null && sparseArray.size() > 0) {
                if (sparseArray.get(ProtocolCodes.NETWORK_TASK_REFRESH.shortValue()) != null) {
                    sparseArray.remove(ProtocolCodes.NETWORK_TASK_REFRESH.shortValue());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Unless the base class reports no pending events, the whole list is reloaded through the
        // presenter after the in-place updates above.
        if (!isEmptyEvent()) {
            mPresenter.loadGasArmDevices(deviceInfoEntity);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key onCreate reads, so a recreated activity restores the detector
        // and takes precedence over the intent extra.
        if (deviceInfoEntity != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfoEntity);
        }
        super.onSaveInstanceState(outState);
    }

    private void updateDevicesFromDb(DeviceInfoChangedEvent event) {
        List<DeviceInfoEntity> deviceInfoEntities;
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        // The device type filter is taken from the notification's getLastTime value and the room
        // from getRoomId. A type of 0 means no query is made at all. A room of 0 widens the query
        // to every device of that type in the family.
        int changedDeviceType = event.notification.getLastTime();
        int changedRoomId = event.notification.getRoomId();
        if (changedDeviceType != 0 && changedRoomId != 0) {
            deviceInfoEntities = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.DeviceType.eq(changedDeviceType), DeviceInfoEntityDao.Properties.RoomId.eq(changedRoomId)).list();
        } else if (changedDeviceType != 0) {
            deviceInfoEntities = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.DeviceType.eq(changedDeviceType)).list();
        } else {
            return;
        }
        if (deviceInfoEntities.isEmpty()) return;
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity deviceInfoEntity = devices.get(i).deviceInfo;
            for (int j = 0; j < deviceInfoEntities.size(); j++) {
                DeviceInfoEntity deviceEntity = deviceInfoEntities.get(j);
                // Rows match on deviceId and subId. copyFrom writes into the row's existing entity
                // object rather than replacing it, so the row keeps its instance.
                if (deviceInfoEntity.deviceId == deviceEntity.deviceId && deviceInfoEntity.subId == deviceEntity.subId) {
                    deviceInfoEntity.copyFrom(deviceEntity);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Removes only the first row with both ids equal and skips rows whose deviceInfo is null.
     * handleDeviceRemoved calls it repeatedly to remove further matches.
     */
    public void removeDeviceByIds(int deviceId, int subId) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity deviceInfoEntity = devices.get(i).deviceInfo;
            if (deviceInfoEntity != null && deviceInfoEntity.deviceId == deviceId && deviceInfoEntity.subId == subId) {
                devices.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Matches on deviceId alone, ignoring subId. Each call removes only the first such row, so
     * removing several sub-devices of one device needs several calls.
     */
    public void removeDeviceByGasId(int deviceId) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity deviceInfoEntity = devices.get(i).deviceInfo;
            if (deviceInfoEntity != null && deviceInfoEntity.deviceId == deviceId) {
                devices.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public GasBindingPresenter createPresenter() {
        return new GasBindingPresenter(this);
    }

    private void updateDeviceStatus(DeviceStatusChangedNotification statusChangedNotification) {
        // The id compared against each row comes from the notification's getType value. Every row
        // with that deviceId gets the new status whatever its subId, and each one is redrawn.
        int deviceId = statusChangedNotification.getType();
        int state = statusChangedNotification.getState();
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoDto item = devices.get(i);
            DeviceInfoEntity deviceInfoEntity = item.deviceInfo;
            if (deviceInfoEntity != null && deviceInfoEntity.deviceId == deviceId) {
                item.status = state;
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void handleDeviceRemoved(DeviceDelUpdatedEvent deviceRemovedNotification) {
        int baseType = DeviceType.getBaseType(deviceRemovedNotification.deviceType);
        // The high byte of deviceType selects an extra pass. For example, if getBaseType returns 2
        // for a type whose value >> 8 is 3, the loop runs three times.
        int familyType = deviceRemovedNotification.deviceType >> 8;
        if (familyType == 3 || familyType == 4) {
            baseType++;
        }
        // Each pass removes at most one row. A subId of 0 removes rows by deviceId alone, and any
        // other subId needs both ids to match. The loop therefore removes up to baseType rows, and
        // passes after the matches run out change nothing.
        for (int i = 0; i < baseType; i++) {
            if (deviceRemovedNotification.subId == 0) {
                this.removeDeviceByGasId(deviceRemovedNotification.deviceId);
            } else {
                this.removeDeviceByIds(deviceRemovedNotification.deviceId, deviceRemovedNotification.subId);
            }
        }
    }

    private void updateDevicesByType(Integer typeId) {
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        List<DeviceInfoEntity> deviceInfoEntities = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.DeviceType.eq(typeId)).list();
        for (DeviceInfoEntity deviceEntity : deviceInfoEntities) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfoEntity deviceInfoEntity = devices.get(i).deviceInfo;
                // Rows must match deviceId, subId and subType. The row data is always copied, but
                // it is redrawn only when its sceneId is 0, so a matched row with sceneId 5 holds
                // new data without being redrawn until another refresh.
                if (deviceInfoEntity.deviceId == deviceEntity.deviceId && deviceInfoEntity.subId == deviceEntity.subId && deviceInfoEntity.subType == deviceEntity.subType) {
                    deviceInfoEntity.copyFrom(deviceEntity);
                    if (deviceInfoEntity.getSceneId() == 0L) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void updateDeviceValues(DeviceValueChangedNotification valuesChangedNotification) {
        int deviceId = valuesChangedNotification.getDeviceId();
        // The sub id comes from getAttribute and the subType compared against rows from
        // getVersion. A row must match all three before any of its values change.
        int subId = valuesChangedNotification.getAttribute();
        int deviceType = valuesChangedNotification.getVersion();
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity deviceInfoEntity = devices.get(i).deviceInfo;
            if (deviceInfoEntity.deviceId != deviceId || deviceInfoEntity.subId != subId || deviceInfoEntity.subType != deviceType) {
                continue;
            }
            // The key is the protocol's value type; each one maps to a field of the entity
            for (DeviceValue entry : valuesChangedNotification.values) {
                int key = entry.getType();
                int value = entry.getValue();
                // Key 1 writes a different field depending on the row's subType, as does key 2
                // below. Keys 5 through 10 all write the generic value field.
                if (key == 1) {
                    if (deviceType == 13) {
                        deviceInfoEntity.valveStatus = value;
                    } else if (deviceType == 16) {
                        deviceInfoEntity.setLight(value);
                    } else if (deviceType == 20) {
                        deviceInfoEntity.setValue(value);
                    } else {
                        deviceInfoEntity.value = value;
                    }
                } else if (key == 4) {
                    deviceInfoEntity.batteryLevel = value;
                } else if (key == 6 || key == 7 || key == 8 || key == 9 || key == 10) {
                    deviceInfoEntity.value = value;
                } else if (key == 2) {
                    if (deviceType == 13) {
                        deviceInfoEntity.threshold = value;
                    } else if (deviceType == 20) {
                        deviceInfoEntity.setGroupId(value);
                    } else {
                        deviceInfoEntity.value = value;
                    }
                } else if (key == 3) {
                    deviceInfoEntity.power = value;
                } else if (key == 13) {
                    deviceInfoEntity.illum = value;
                } else if (key == 11) {
                    deviceInfoEntity.temp = value;
                } else if (key == 12) {
                    deviceInfoEntity.humidity = value;
                } else if (key == 14) {
                    deviceInfoEntity.pm25 = value;
                } else if (key == 15) {
                    deviceInfoEntity.quality = value;
                } else if (key == 18) {
                    deviceInfoEntity.flux = value;
                } else if (key == 19) {
                    deviceInfoEntity.alarmStatus = value;
                } else if (key == 5) {
                    deviceInfoEntity.value = value;
                } else if (key == 24) {
                    deviceInfoEntity.alarmLevel = value;
                }
                // This runs once per value entry, even for keys that change no field. A
                // notification carrying three values redraws the same row three times.
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Replaces the rows in place and redraws the whole list. Any positions held from before the
     * call no longer correspond to the same devices.
     */
    public void setDevices(List<DeviceInfoDto> result) {
        devices.clear();
        devices.addAll(result);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the detector under EXTRA_DEVICE_INFO. Without that extra, and with no saved state,
     * the new activity finishes itself in onCreate.
     */
    public static void start(Activity activity,DeviceInfoEntity deviceInfoEntity) {
        Intent intent = new Intent(activity, GasBindingGasArmListActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO,deviceInfoEntity);
        activity.startActivity(intent);
    }

    public void updateDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity curEntity = devices.get(i).deviceInfo;
            // Rows match on the entity id through equals, so a row whose id is null would throw
            // here. Only the value field is copied, and every matching row is redrawn.
            if (curEntity.getId().equals(deviceInfoEntity.getId())) {
                curEntity.setValue(deviceInfoEntity.getValue());
                adapter.notifyItemChanged(i);
            }
        }
    }

}

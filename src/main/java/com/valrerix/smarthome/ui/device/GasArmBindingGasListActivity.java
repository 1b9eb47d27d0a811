/*
 * Shows a list of gas detectors that can be bound to one arm device, and toggles a binding when a
 * row is tapped. onCreate takes the arm entity from the launch intent or the saved state, injects
 * the DAOs, connects the adapter to the shared devices list and asks the presenter to load
 * bindable devices, which come back through setDevices. On each resume, queued protocol events are
 * drained and applied in place to the matching rows, then the whole list is reloaded if any event
 * is still queued. A tap checks the local binding table to pick operation 1 or 2 before handing a
 * GasArmBinding message to the presenter.
 */
package com.valrerix.smarthome.ui.device;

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
import com.valrerix.smarthome.ui.widget.divider.CommonPaddingRecyclerDivider;

import app.prefs.UserPrefs;
import device.presenter.GasArmBindingGasListPresenter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import list.listener.OnItemClickListener;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import com.valrerix.smarthome.R;
import app.ui.adapter.GasDetectorAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GasArmBindingGasListActivity extends AuthBaseActivity<GasArmBindingGasListPresenter> {

    /**
     * Same key for the launch extra in start() and for the saved-state bundle, so both paths
     * restore the arm entity the same way.
     */
    public static final String EXTRA_DEVICE_INFO = "device_info_entity";
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    /**
     * Shared with the adapter, which is built around this exact object; it is only cleared,
     * refilled or shrunk in place, never reassigned, so the adapter's view of the rows stays
     * current.
     */
    public List<DeviceInfoDto> devices = new ArrayList<>();

    public ImageButton backButton;
    public TextView titleView;

    public TextView moreButton;

    public GasDetectorAdapter adapter;
    public RecyclerView recyclerView;
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;
    @Inject
    public GasArmBindingEntityDao gasArmBindingEntityDao;
    @Inject
    public SelroFenInfoEntityDao selroFenInfoEntityDao;
    /**
     * Nothing in this class assigns it, so it keeps its default of 0 unless set from outside.
     */
    public int deviceKind;

    /**
     * The arm device whose bindings are edited; the activity cannot work without it and finishes
     * when it is absent.
     */
    public DeviceInfoEntity deviceInfoEntity;

    @Override
    public GasArmBindingGasListPresenter createPresenter() {
        return new GasArmBindingGasListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            if (intent.hasExtra(EXTRA_DEVICE_INFO)) {
                deviceInfoEntity = intent.getParcelableExtra(EXTRA_DEVICE_INFO);
            }
        }
        // Read after the intent, so a value restored from saved state replaces the launch extra.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_DEVICE_INFO)) {
                deviceInfoEntity = savedInstanceState.getParcelable(EXTRA_DEVICE_INFO);
            }
        }
        // Returning here skips setContentView, injection and the presenter load, so no view field
        // or DAO is ever touched for a missing arm entity.
        if (deviceInfoEntity == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_gas_arm_binding_gas_list);

        initStatusBarColor();

        backButton = (ImageButton) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title_tv);
        moreButton = (TextView) findViewById(R.id.more_btn);
        recyclerView = (RecyclerView) findViewById(R.id.listView);

        // Injection must finish before the click handler, the resume handlers or the presenter use
        // any DAO; it runs here, after the views are found and before the first load.
        DaggerAppComponent.newBuilder()
                .appComponent(ValreRixAppManager.instance().getAppComponent())
                .appToolsModule(new AppToolsModule())
                .activityModule(new ActivityModule(this))
                .build().inject(this);

        titleView.setText("绑定列表");

        moreButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new GasDetectorAdapter(devices);
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, RecyclerView.ViewHolder holder, int position) {
                // Guards against a position that no longer exists, for example a click arriving
                // after an event removed rows and shrank the list.
                if (GasArmBindingGasListActivity.this.adapter.getItemCount() > position && position >= 0) {
                    DeviceInfoEntity info = GasArmBindingGasListActivity.this.adapter.getItem(position).deviceInfo;
                    if (info == null) {
                        return;
                    }


                    // The cast assumes the adapter only creates GasDetectorViewHolder rows.
                    GasDetectorAdapter.GasDetectorViewHolder gasDetectorViewHolder  = (GasDetectorAdapter.GasDetectorViewHolder) holder;

                    boolean selected = gasDetectorViewHolder.checkView.isSelected();


                    // The check mark is flipped at once, before the presenter call, so the row
                    // shows the new choice immediately.
                    gasDetectorViewHolder.checkView.setSelected(!selected);
                    GasArmBinding entity = new GasArmBinding();



                    // The message fields carry the pair: min value holds the detector's device id,
                    // max value its sub id, threshold the arm's device id and delay the arm's sub
                    // id; alias stays empty and mode 0.
                    entity.setMinValue(info.getDeviceId());
                    entity.setMaxValue(info.getSubId());
                    entity.setThreshold(deviceInfoEntity.getDeviceId());
                    entity.setDelay(deviceInfoEntity.getSubId());
                    entity.setAlias("");
                    entity.setMode(0);

                    Long uid = UserPrefs.getInstance().getUid();
                    Integer familyId = UserPrefs.getInstance().getFamilyId( );

                    // Finds the stored binding for this family, user, detector and arm; greenDAO's
                    // unique() yields null when no row matches and throws when more than one does.
                    GasArmBindingEntity entity1 = gasArmBindingEntityDao.queryBuilder()
                            .where(GasArmBindingEntityDao.Properties.familyId.eq(familyId),
                                    GasArmBindingEntityDao.Properties.uid.eq(uid),
                                    GasArmBindingEntityDao.Properties.gasId.eq(info.getDeviceId()),
                                    GasArmBindingEntityDao.Properties.gasSubId.eq(info.getSubId()),
                                    GasArmBindingEntityDao.Properties.armId.eq(deviceInfoEntity.getDeviceId()),
                                    GasArmBindingEntityDao.Properties.armSubId.eq(deviceInfoEntity.getSubId()))
                            .unique();
                    // No stored binding sends operation 1, an existing one sends operation 2; for
                    // example, tapping a detector that has no row in the binding table sends 1.
                    if (entity1 == null) {
                        mPresenter.bindGasArm(entity, 1);
                    } else {
                        mPresenter.bindGasArm(entity, 2);
                    }

                }


            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new CommonPaddingRecyclerDivider(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // First load; the presenter reports the result through setDevices, which replaces the
        // whole list.
        mPresenter.loadBindableDevices(deviceInfoEntity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced; deviceInfoEntity is not read again, so the list
        // stays tied to the arm it was opened with.
        setIntent(intent);
    }

    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();

        // Each batch is removed before its items are applied, so a later resume does not apply the
        // same batch twice.
        CodedResponse e39 = getEvent(ProtocolCodes.CODE_39);
        if (e39 != null) {
            removeEvent(ProtocolCodes.CODE_39);
            for (Object obj : e39.items) {
                // 设备状态改变
                if (obj instanceof DeviceStatusChangedNotification) {
                    applyDeviceStatus((DeviceStatusChangedNotification) obj);
                }
            }
        }

        // Value changes go through applyDeviceValues, which matches rows on device id, sub id and
        // sub type together.
        CodedResponse e37 = getEvent(ProtocolCodes.CODE_37);
        if (e37 != null) {
            removeEvent(ProtocolCodes.CODE_37);
            for (Object obj : e37.items) {
                // 设备状态改变
                if (obj instanceof DeviceValueChangedNotification) {
                    applyDeviceValues((DeviceValueChangedNotification) obj);
                }
            }
        }

        CodedResponse e40 = getEvent(ProtocolCodes.CODE_40);
        if (e40 != null) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object obj : e40.items) {
                // 设备信息改变
                if (obj instanceof DeviceInfoChangedEvent) {
                    refreshDeviceInfo((DeviceInfoChangedEvent) obj);
                }
            }
        }
        // Items here are plain Integer device types; each one refreshes every row of that type
        // from the database.
        CodedResponse e38 = getEvent(ProtocolCodes.CODE_38);
        if (e38 != null) {
            removeEvent(ProtocolCodes.CODE_38);
            for (Object obj : e38.items) {
                // 有和自己类型相同的设备添加或删除,同步ui
                if (obj instanceof Integer) {
                    refreshDevicesOfType((Integer) obj);
                }
            }
        }

        // Delete events drop rows directly instead of reloading, keeping the positions reported to
        // the adapter in step with the list.
        CodedResponse e36 = getEvent(ProtocolCodes.CODE_36);
        if (e36 != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object obj : e36.items) {
                if (obj instanceof DeviceDelUpdatedEvent) {
                    applyDeviceDeleted((DeviceDelUpdatedEvent) obj);
                }
            }
        }

        // Every row is checked against every room notification in the batch; a row whose roomId
        // equals a notification's version gets that room name as its room name.
        CodedResponse e58 = getEvent(ProtocolCodes.CODE_58);
        if (e58 != null) {
            removeEvent(ProtocolCodes.CODE_58);
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfoDto dto = devices.get(i);
                for (Object obj : e58.items) {
                    if (obj instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification notification = (RoomInfoChangedNotification) obj;
                        if (dto.roomId == notification.getVersion()) {
                            dto.roomName = notification.getRoomName();
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        // When the network is up, a pending code-15 entry for this activity is consumed and
        // triggers a full redraw without reloading data.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> event_15 = getNetWorkTaskEvent(GasArmBindingGasListActivity.class);
            if (event_15 != null && event_15.size() > 0 && event_15.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                event_15.remove(ProtocolCodes.CODE_15.shortValue());
                adapter.notifyDataSetChanged();
            }
        }
        // Whatever events are still queued after the handled codes were removed cause a full
        // reload from the presenter.
        if (!isEmptyEvent()) {
            mPresenter.loadBindableDevices(deviceInfoEntity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the entity lets a recreated activity pass the null check in onCreate even without
        // the launch extra.
        if (deviceInfoEntity != null) {
            outState.putParcelable(EXTRA_DEVICE_INFO, deviceInfoEntity);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The int field is boxed to Integer on return, so callers never receive null from here.
     */
    public Integer getDeviceKind() {
        return deviceKind;
    }


    public GasArmBindingEntityDao getGasArmBindingEntityDao() {
        return gasArmBindingEntityDao;
    }


    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public SelroFenInfoEntityDao getSelroFenInfoEntityDao() {
        return selroFenInfoEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    //=============================================================================================================================
    // 更新处理相关处理
    //=============================================================================================================================

    /**
     * 刷新设备的信息(设置更改) 删除设备调用的是其他接口
     */
    private void refreshDeviceInfo(DeviceInfoChangedEvent event) {
        // The changed device type comes from getLastTime and the room from getRoomId; a zero type
        // means there is nothing to match, so the method returns without touching the list.
        Integer familyId = UserPrefs.getInstance().getFamilyId( );
        Long uid = UserPrefs.getInstance().getUid();
        int changetype = event.notification.getLastTime();
        int roomid = event.notification.getRoomId();

        List<DeviceInfoEntity> deviceInfoList;
        // Both values non-zero narrows the query to one room; a zero room with a non-zero type
        // refreshes that type across all rooms.
        if (changetype != 0 && roomid != 0) {
            deviceInfoList = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.uid.eq(uid),
                    DeviceInfoEntityDao.Properties.type.eq(changetype),
                    DeviceInfoEntityDao.Properties.roomId.eq(roomid))
                    .list();
        } else if (changetype != 0) {
            deviceInfoList = deviceInfoEntityDao.queryBuilder().where(
                    DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                    DeviceInfoEntityDao.Properties.uid.eq(uid),
                    DeviceInfoEntityDao.Properties.type.eq(changetype))
                    .list();
        } else {
            return;
        }

        // Rows are matched on device id, sub id and sub type together, and every matching row is
        // updated in place with copyFrom and redrawn.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfoEntity deviceInfoEntity = deviceInfoList.get(i);
            for (int j = 0; j < devices.size(); j++) {
                DeviceInfoEntity info = devices.get(j).deviceInfo;
                if (info.deviceId == deviceInfoEntity.deviceId &&
                        info.subId == deviceInfoEntity.subId &&
                        info.subType == deviceInfoEntity.subType) {

                    info.copyFrom(deviceInfoEntity);
                    adapter.notifyItemChanged(j);
                }
            }
        }
    }

    /**
     * 刷新指定type的设备数据 (应用于 大类操作 或 设备新增删除后的刷新)
     */
    private void refreshDevicesOfType(Integer type) {
        Integer familyId = UserPrefs.getInstance().getFamilyId( );
        Long uid = UserPrefs.getInstance().getUid();
        // The query is scoped to the current family and user, so rows of another account are never
        // refreshed.
        List<DeviceInfoEntity> deviceInfoList = deviceInfoEntityDao.queryBuilder().where(
                DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                DeviceInfoEntityDao.Properties.uid.eq(uid),
                DeviceInfoEntityDao.Properties.type.eq(type))
                .list();
        for (DeviceInfoEntity deviceInfoEntity : deviceInfoList) {
            for (int j = 0; j < devices.size(); j++) {
                DeviceInfoEntity info = devices.get(j).deviceInfo;
                if (info.deviceId == deviceInfoEntity.deviceId &&
                        info.subId == deviceInfoEntity.subId &&
                        info.subType == deviceInfoEntity.subType) {

                    info.copyFrom(deviceInfoEntity);
                    // The data is always copied, but only rows whose scene id is 0 after the copy
                    // are redrawn; other rows show the new data at their next bind.
                    if (info.getSceneId() == 0) {
                        adapter.notifyItemChanged(j);
                    }
                }
            }
        }
    }

    /**
     * 指定 deviceId 设备状态更新
     */
    private void applyDeviceStatus(DeviceStatusChangedNotification notification) {
        // The device id is read from getType and the state from getState; every row with that
        // device id changes, whatever its sub id.
        int deviceId = notification.getType();
        int status = notification.getState();
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity info = devices.get(i).deviceInfo;
            if (info.deviceId == deviceId) {
                info.status = status;
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void applyDeviceDeleted(DeviceDelUpdatedEvent event) {
        // The upper byte of deviceType is the kind; for example deviceType 0x0305 gives kind 3,
        // which adds one to the count returned by getBaseType.
        int baseType = DeviceType.getBaseType(event.deviceType);
        int kind = event.deviceType >> 8;
        if (kind == 3 || kind == 4) {
            baseType++;
        }
        // The removal is repeated baseType times and each pass removes at most one row, so with a
        // count of 3 up to three rows with the same id, or same id and sub id, disappear.
        for (int i = 0; i < baseType; i++) {
            if (event.subId == 0) {
                removeDeviceById(event.deviceId);
            } else {
                //删除某个子设备
                removeDevice(event.deviceId, event.subId);
            }
        }
    }

    /**
     * Rows match on device id, on sub id read from getAttribute and on sub type read from
     * getVersion; each value in the notification then writes one field chosen by its type.
     */
    public void applyDeviceValues(DeviceValueChangedNotification notification) {
        int deviceId = notification.getDeviceId();
        int subId = notification.getAttribute();
        int subType = notification.getVersion();
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity info = devices.get(i).deviceInfo;

            if (info.deviceId == deviceId
                    && info.subId == subId
                    && info.subType == subType) {
                for (DeviceValue dv : notification.values) {
                    int type = dv.getType();
                    int value = dv.getValue();

                    // Sub types 13, 16 and 20 send switch values elsewhere; for example type 1
                    // with value 1 on sub type 13 sets valveStatus to 1, while the same value on
                    // sub type 5 sets the plain value.
                    if (type == 1) {//开关
                        if (subType == 13) {
                            info.valveStatus = value;
                        } else if (subType == 16) {
                            //改变light的值
                            info.setLight(value);
                        } else if (subType == 20) {
                            info.setValue(value);
                        } else {
                            info.value = value;
                        }
                    } else if (type == 4) {//电量
                        info.batteryLevel = value;
                    } else if (type == 6 || type == 7 || type == 8 || type == 9 || type == 10) {//子设备状态  PIR--dio5
                        info.value = value;
                    } else if (type == 2) {//强度
                        // For strength values, sub type 13 stores a threshold and sub type 20
                        // stores a group id, mirroring the switch split above.
                        if (subType == 13) {
                            info.threshold = value;
                        } else if (subType == 20) {
                            info.setGroupId(value);
                        } else {
                            info.value = value;
                        }
                        //功率
                    } else if (type == 3) {
                        info.power = value;
                        //照度
                    } else if (type == 13) {
                        info.illum = value;
                        //温度
                    } else if (type == 11) {
                        info.temp = value;
                        //湿度
                    } else if (type == 12) {
                        info.humidity = value;
                        //Pm2.5
                    } else if (type == 14) {
                        info.pm25 = value;
                        //空气质量
                    } else if (type == 15) {
                        info.quality = value;
                        //流量
                    } else if (type == 18) {
                        info.flux = value;
                        //状态报警
                    } else if (type == 19) {
                        info.alarmStatus = value;
                        //量程
                    } else if (type == 5) {
                        info.value = value;
                    } else if (type == 24) {
                        info.alarmLevel = value;
                    }

                    // The redraw sits inside the values loop, so a notification with three values
                    // notifies the same row three times when its scene id is 0; value types not
                    // listed above change nothing but still redraw.
                    if (info.getSceneId() == 0) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }


    }

    /**
     * Only the first row with the given device id and sub id goes; stopping right after the remove
     * means no index is used after the list has shifted.
     */
    public void removeDevice(int deviceId, int subId) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity info = devices.get(i).deviceInfo;
            if (info != null && info.deviceId == deviceId && info.subId == subId) {
                devices.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * Matches on device id alone and removes just the first match, which is why applyDeviceDeleted
     * calls it repeatedly for devices with several rows.
     */
    public void removeDeviceById(int deviceId) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity info = devices.get(i).deviceInfo;
            if (info != null && info.deviceId == deviceId) {
                devices.remove(i);
                adapter.notifyItemRemoved(i);
                break;
            }
        }
    }


    /**
     * Matches on the database id via equals and copies only the value field, leaving the rest of
     * the row unchanged.
     */
    public void updateDeviceEntity(DeviceInfoEntity deviceInfo) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoEntity dto = devices.get(i).deviceInfo;
            if (dto.getId().equals(deviceInfo.getId())) {
                dto.setValue(deviceInfo.getValue());
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The incoming rows are copied into the shared list rather than replacing it, so the adapter
     * keeps its reference and a full redraw shows the new contents.
     */
    public void setDevices(List<DeviceInfoDto> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * Launch helper; the entity goes into the extra that onCreate requires, and without it the new
     * activity finishes at once.
     */
    public static void start(Activity activity, DeviceInfoEntity entity) {
        Intent intent = new Intent(activity, GasArmBindingGasListActivity.class);
        intent.putExtra(EXTRA_DEVICE_INFO, entity);
        activity.startActivity(intent);
    }


}

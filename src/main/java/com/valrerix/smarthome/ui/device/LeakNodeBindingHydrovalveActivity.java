/*
 * Lets the user pick one device from a list and hands it back to the calling screen as an activity
 * result. The caller launches it through startForResult with a key string; that key survives
 * recreation, and without it the screen closes at once. Tapping a row returns that row's
 * DeviceInfoEntity under the key. While the screen is open, queued coded events are drained on
 * each resume and applied in place to deviceList, covering status, attribute values, database
 * refreshes, deletions and room renames. Each change is followed by an adapter notify call at the
 * changed index.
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
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceType;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.DeviceValue;
import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import com.valrerix.smarthome.R;
import app.scene.adapter2.DeviceListAdapter;
import app.di.component.DaggerAppComponent;
import app.di.factory.ActivityModule;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import list.listener.OnItemClickListener;
import app.prefs.UserPrefs;
import device.presenter.LeakNodeBindingHydrovalvePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Screen state is held in fields set up in onCreate; the base class supplies mPresenter through
 * createPresenter.
 */
public class LeakNodeBindingHydrovalveActivity extends AuthBaseActivity<LeakNodeBindingHydrovalvePresenter> {
    @Inject
    public SortRoomInfoEntityDao sortRoomInfoEntityDao;
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    /**
     * Used twice: as the launch extra carrying the caller's result key, and as the saved-state key
     * that keeps it across recreation.
     */
    public static final String REQUEST_DATA_KEY = "Request_data_key";

    public DeviceListAdapter adapter;

    public ImageButton backBtn;

    public TextView titleTv;

    public TextView moreBtn;


    public RecyclerView listView;


    public ImageButton addBtn;
    /**
     * Extra name under which the chosen device is returned; null means the screen was opened
     * without a key and must close.
     */
    public String requestKey;

    /**
     * The caller reads the result under the same requestedDataKey string it passes here, so the
     * two must match.
     */
    public static void startForResult(Activity activity, String requestedDataKey, int requestCode) {
        Intent intent = new Intent(activity, LeakNodeBindingHydrovalveActivity.class);
        intent.putExtra(REQUEST_DATA_KEY, requestedDataKey);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(REQUEST_DATA_KEY)) {
            requestKey = intent.getStringExtra(REQUEST_DATA_KEY);
        }
        // Checked after the intent, so a value restored from saved state overrides the one in the
        // launch intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(REQUEST_DATA_KEY)) {
            requestKey = savedInstanceState.getString(REQUEST_DATA_KEY);
        }
        // Returning before setContentView skips views, injection and loading, so the rest of
        // onCreate and every later callback can assume requestKey is non-null.
        if (requestKey == null) {
            finish();
            return;
        }
        setContentView(R.layout.hy_activity_leak_node_binding_hydrovalve);
        initStatusBarColor();
        // Injection has to come before anything reads the DAO fields, including the presenter load
        // at the end of onCreate.
        DaggerAppComponent.newBuilder().appComponent(ValreRixAppManager.instance().getAppComponent()).appToolsModule(new AppToolsModule()).activityModule(new ActivityModule(this)).build().inject(this);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        moreBtn = findViewById(R.id.more_btn);
        listView = findViewById(R.id.listView);
        addBtn = findViewById(R.id.add_btn);
        titleTv.setText("选择列表");
        moreBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeakNodeBindingHydrovalveActivity.this.finish();
            }
        });
        // deviceList is created by its field initializer before onCreate runs, and it is an
        // ArrayList, so this cast holds.
        adapter = new DeviceListAdapter(this, (ArrayList<DeviceInfoDto>) deviceList);
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> itemAdapter, RecyclerView.ViewHolder vh, int position) {
                // Drops taps whose position is out of range, for example one that lands after
                // removals have shrunk the list.
                if (adapter.getItemCount() <= position || position < 0) {
                    return;
                }
                DeviceInfoDto deviceInfoDto = deviceList.get(position);
                Intent intent = new Intent();
                // The whole entity goes into the result under the caller's own key, and the screen
                // closes right after setting RESULT_OK.
                intent.putExtra(requestKey, deviceInfoDto.device);
                setResult(RESULT_OK, intent);
                LeakNodeBindingHydrovalveActivity.this.finish();
            }
        };
        adapter.setItemClickListener(onItemClickListener);
        listView.setAdapter(adapter);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.addItemDecoration(new CommonBottomDividerDecoration(this, R.color.hy_divider_color, R.dimen.hy_lay_dp_16));
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Starts the first load; setDevices is the public method that replaces the list contents.
        mPresenter.loadDevices();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
       // Later getIntent calls see the new intent, but requestKey is not read from it again.
       this.setIntent(intent);
    }


    /**
     * Handles the event codes one after another in a fixed order, each via getEvent then
     * removeEvent, so each queued batch is applied only once. Items of any other type in a batch
     * are skipped.
     */
    @Override
    public void onResumeUpdate() {
        super.onResumeUpdate();
        CodedResponse event;
        event = getEvent(ProtocolCodes.CODE_39);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_39);
            for (Object obj : event.items) {
                if (obj instanceof DeviceStatusChangedNotification) {
                    updateDeviceStatus((DeviceStatusChangedNotification) obj);
                }
            }
        }
        event = getEvent(ProtocolCodes.CODE_37);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_37);
            for (Object obj : event.items) {
                if (obj instanceof DeviceValueChangedNotification) {
                    updateDeviceValues((DeviceValueChangedNotification) obj);
                }
            }
        }
        event = getEvent(ProtocolCodes.CODE_40);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_40);
            for (Object obj : event.items) {
                if (obj instanceof DeviceInfoChangedEvent) {
                    reloadDevicesFromDb((DeviceInfoChangedEvent) obj);
                }
            }
        }
        event = getEvent(ProtocolCodes.CODE_38);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_38);
            for (Object obj : event.items) {
                if (obj instanceof Integer) {
                    reloadDevicesOfType((Integer) obj);
                }
            }
        }
        event = getEvent(ProtocolCodes.CODE_36);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_36);
            for (Object obj : event.items) {
                if (obj instanceof DeviceDelUpdatedEvent) {
                    handleDeviceDeleted((DeviceDelUpdatedEvent) obj);
                }
            }
        }
        // Every list entry whose roomId equals a notification's roomId gets the new name on both
        // the dto and its entity, plus the new icon, and that row is redrawn. With several
        // notifications in a batch, the last matching one wins.
        event = getEvent(ProtocolCodes.CODE_58);
        if (event != null) {
            removeEvent(ProtocolCodes.CODE_58);
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoDto dto = this.deviceList.get(i);
                for (Object obj : event.items) {
                    if (obj instanceof RoomInfoChangedNotification) {
                        RoomInfoChangedNotification data = (RoomInfoChangedNotification) obj;
                        if (dto.roomId == data.getRoomId()) {
                            dto.roomName = data.getRoomName();
                            dto.device.roomName = data.getRoomName();
                            dto.device.roomIcon = data.getRoomIcon();
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }

        // Only while connected: a CODE_15 entry queued for this class is consumed and causes a
        // full refresh of the list.
        if (isNetworkConnected()) {
            SparseArray<CodedResponse> netWorkTaskEvent = getNetWorkTaskEvent(LeakNodeBindingHydrovalveActivity.class);
            if (netWorkTaskEvent != null && netWorkTaskEvent.size() > 0) {
                if (netWorkTaskEvent.get(ProtocolCodes.CODE_15.shortValue()) != null) {
                    netWorkTaskEvent.remove(ProtocolCodes.CODE_15.shortValue());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // If any events are still queued after the handling above, the whole list is reloaded
        // through the presenter.
        if (!isEmptyEvent()) {
            mPresenter.loadDevices();
        }
    }


    /**
     * Refreshes in-memory entries from the database, scoped to the stored family id and user id.
     * The notification's getLastTime value is matched against DeviceId, and a nonzero getRoomId is
     * also matched against SubId. For example, getLastTime 5 with getRoomId 0 queries every row
     * with DeviceId 5. A zero getLastTime returns without querying.
     */
    private void reloadDevicesFromDb(DeviceInfoChangedEvent event) {
        List<DeviceInfoEntity> devicesList;
        int attr;
        int roomId;
        Integer usFamilyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        attr = event.notification.getLastTime();
        roomId = event.notification.getRoomId();
        if (attr != 0 && roomId != 0) {
            devicesList = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(usFamilyId), DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.DeviceId.eq(attr), DeviceInfoEntityDao.Properties.SubId.eq(roomId)).list();
        } else if (attr != 0) {
            devicesList = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(usFamilyId), DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.DeviceId.eq(attr)).list();
        } else {
            return;
        }
        for (int i = 0; i < devicesList.size(); i++) {
            DeviceInfoEntity dbDevice = devicesList.get(i);
            for (int j = 0; j < deviceList.size(); j++) {
                DeviceInfoEntity temp = deviceList.get(j).device;
                // An entry is refreshed only when deviceId, subId and version all match.
                // updateFrom fills the existing entity, so the dto keeps its place in the list.
                if (temp.deviceId == dbDevice.deviceId && temp.subId == dbDevice.subId && temp.version == dbDevice.version) {
                    temp.updateFrom(dbDevice);
                    adapter.notifyItemChanged(j);
                }
            }
        }
    }

    /**
     * The DAO accessors return null before onCreate has run the injection.
     */
    public DeviceInfoEntityDao getDeviceInfoEntityDao() {
        return deviceInfoEntityDao;
    }

    public SortRoomInfoEntityDao getSortRoomInfoEntityDao() {
        return sortRoomInfoEntityDao;
    }

    /**
     * Source of the rows shown and of the item returned on tap. Every change to it below is paired
     * with a notify call at the same index.
     */
    public List<DeviceInfoDto> deviceList = new ArrayList<DeviceInfoDto>();

    /**
     * The key is written before super so it is part of the saved bundle that onCreate reads back
     * on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.requestKey != null) {
            outState.putString(REQUEST_DATA_KEY, this.requestKey);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public LeakNodeBindingHydrovalvePresenter createPresenter() {
        return new LeakNodeBindingHydrovalvePresenter(this);
    }

    /**
     * Matches on deviceId alone, so every sub-entry of that device takes the new status. Entries
     * without an entity are skipped.
     */
    private void updateDeviceStatus(DeviceStatusChangedNotification data) {
        int deviceid = data.getDeviceId();
        int status = data.getStatus();

        for (int i = 0; i < this.deviceList.size(); i++) {
            DeviceInfoDto infoDto = this.deviceList.get(i);
            DeviceInfoEntity device = infoDto.device;
            if (device != null) {
                if (device.deviceId == deviceid) {
                    infoDto.status = status;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * The number of removal passes comes from DeviceType.getBaseType, and the family is the type
     * shifted right by 8. For example, type 0x0402 gives family 4, so one extra pass is made. Each
     * pass removes at most one entry: by deviceId alone when subId is 0, otherwise by deviceId and
     * subId. A count of zero removes nothing.
     */
    private void handleDeviceDeleted(DeviceDelUpdatedEvent data) {
        int baseType = DeviceType.getBaseType(data.type);
        int familyType = data.type >> 8;
        // families 3 and 4 have one more entry to remove
        if (familyType == 3 || familyType == 4) {
            baseType += 1;
        }
        for (int i = 0; i < baseType; i++) {
            int sid = data.subId;
            if (sid == 0) {
                removeDeviceById(data.deviceId);
            } else {
                removeDevice(data.deviceId, sid);
            }
        }
    }

    /**
     * Removes only the first entry that matches and then returns, so duplicates need repeated
     * calls, as handleDeviceDeleted makes.
     */
    public void removeDevice(int deviceId, int subId) {
        for (int i = 0; i < this.deviceList.size(); i++) {
            DeviceInfoEntity temp = this.deviceList.get(i).device;
            if (temp != null && temp.deviceId == deviceId && temp.subId == subId) {
                deviceList.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Same as removeDevice but ignores subId, so the first entry of the device is removed whatever
     * its sub id.
     */
    public void removeDeviceById(int deviceId) {
        for (int i = 0; i < this.deviceList.size(); i++) {
            DeviceInfoEntity temp = this.deviceList.get(i).device;
            if (temp != null && temp.deviceId == deviceId) {
                deviceList.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Queries rows in the current family and user whose DeviceId equals the given integer, then
     * refreshes in place the entries that match on deviceId, subId and version. Only entries whose
     * scene id is 0 are redrawn here. Others hold the new data until a later notify.
     */
    private void reloadDevicesOfType(Integer roomId) {
        List<DeviceInfoEntity> devicesList;
        Integer usFamilyId = UserPrefs.getInstance().getFamilyId();
        Long uid = UserPrefs.getInstance().getUid();
        devicesList = deviceInfoEntityDao.queryBuilder().where(DeviceInfoEntityDao.Properties.FamilyId.eq(usFamilyId), DeviceInfoEntityDao.Properties.Uid.eq(uid), DeviceInfoEntityDao.Properties.DeviceId.eq(roomId)).list();
        for (DeviceInfoEntity dbDevice : devicesList) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoEntity temp = deviceList.get(i).device;
                if (temp.deviceId == dbDevice.deviceId && temp.subId == dbDevice.subId && temp.version == dbDevice.version) {
                    temp.updateFrom(dbDevice);
                    if (temp.getSceneId() == 0) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Applies pushed values to entries that match on deviceId, version, and a subId equal to the
     * notification's attribute. Each value's type picks the field to write. For types 1 and 2 the
     * version also decides: with version 13, type 2 value 3 sets airConditionMode to 3, while with
     * version 16 the same value goes to device.value. Types not listed change nothing.
     */
    public void updateDeviceValues(DeviceValueChangedNotification data) {
        int deviceId = data.getDeviceId();
        int attr = data.getAttribute();
        int version = data.getVersion();

        for (int i = 0; i < this.deviceList.size(); i++) {
            DeviceInfoEntity device = this.deviceList.get(i).device;
            if (device.deviceId == deviceId && device.subId == attr&& device.version==version) {
                DeviceValue[] array = data.values;
                int length = array.length;
                for (int idx = 0; idx < length; idx++) {
                    DeviceValue value = array[idx];
                    int descType = value.getType();
                    int val = value.getValue();
                    if (descType == 1) {
                        if (version == 13) {
                            device.airConditionSwitch = val;
                        } else if (version == 16) {
                            device.setFreshAirSwitch(val);
                        } else if (version == 20) {
                            device.setWaterHeaterSwitch(val);
                        } else {
                            device.value = val;
                        }
                    } else if (descType == 4) {
                        device.topology = val;
                    } else if (descType == 6
                        || descType == 7 || descType == 8
                        || descType == 9
                        || descType == 10
                    ) {
                        device.value = val;
                    } else if (descType == 2) {
                        if (version == 13) {
                            device.airConditionMode = val;
                        } else if (version == 20) {
                            device.setWaterHeaterMode(val);
                        } else {
                            device.value = val;
                        }
                    } else if (descType == 3) {
                        device.freezeDensity = val;
                    } else if (descType == 13) {
                        device.co2 = val;
                    } else if (descType == 11) {
                        device.pm25 = val;
                    } else if (descType == 12) {
                        device.pm10 = val;
                    } else if (descType == 14) {
                        device.temperature = val;
                    } else if (descType == 15) {
                        device.humidity = val;
                    } else if (descType == 18) {
                        device.ph = val;
                    } else if (descType == 19) {
                        device.tvoc = val;
                    } else if (descType == 5) {
                        device.value = val;
                    } else if(descType == 24) {
                        device.action = val;
                    }
                    // This runs once per value, so a notification carrying three values notifies
                    // the same row three times.
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Clears and refills the existing list instead of swapping it, so the list object stays the
     * same while its contents are replaced.
     */
    public void setDevices(List<DeviceInfoDto> data) {
        deviceList.clear();
        deviceList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Matches by device key, so every entry with an equal key is updated. Only the water heater
     * switch is copied across.
     */
    public void updateDevice(DeviceInfoEntity device) {
        for (int i = 0; i < this.deviceList.size(); i++) {
            DeviceInfoEntity temp = this.deviceList.get(i).device;
            if (temp.getDeviceKey().equals(device.getDeviceKey())) {
                temp.setWaterHeaterSwitch(device.getWaterHeaterSwitch());
                adapter.notifyItemChanged(i);
            }
        }
    }
}

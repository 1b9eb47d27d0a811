/*
 * Lists device entities in a RecyclerView and lets a swipe on a row switch that device's guard
 * state through DeviceGuardStatusPresenter. onCreateView builds the presenter, the views and the
 * adapter, then asks for the list, which is shown by setDeviceList or replaced by the no-data tip.
 * After that, rows are kept current in two ways. periodicCheck drains queued protocol events,
 * either patching rows field by field or reloading the whole list. updateDeviceEntity copies a new
 * protection status onto matching rows. Every path changes the single deviceList given to the
 * adapter and then tells the adapter which rows changed.
 */
package com.valrerix.smarthome.ui.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.ui.home.MainBaseFragment;
import com.valrerix.smarthome.ui.widget.divider.CommonBottomDividerDecoration;

import app.ui.adapter.DeviceGuardStatusAdapter;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceInfoChangedEvent;
import device.presenter.DeviceGuardStatusPresenter;
import list.listener.OnItemSwipeListener;
import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DeviceGuardStatusFragment extends MainBaseFragment<DeviceGuardStatusPresenter> {

    /**
     * The views are looked up in onCreateView, so they are null until it runs; showNoData,
     * setDeviceList and the row updates all need the view created first.
     */
    public RecyclerView listView;
    public LinearLayout abnormalRootLayout;
    public ImageView tipImage;
    public TextView tipText;
    @Inject
    public DeviceInfoEntityDao deviceInfoEntityDao;

    public DeviceGuardStatusAdapter adapter;

    /**
     * This is the backing list passed to the adapter's constructor. It is only cleared and
     * refilled, never reassigned, so the same instance stays in use.
     */
    public List<DeviceInfoEntity> deviceList = new ArrayList<>();


    /**
     * Fetches the DAO straight from the application component at call time, separately from the
     * injected deviceInfoEntityDao field.
     */
    public DeviceInfoEntityDao scheduleCheck() {

        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
    }

    @Override
    public void onPeriodicCheck() {
        // The base check runs first, then events are consumed in a fixed order. Items in the
        // CODE_40 batch are applied row by row. If any event is still queued after that, CODE_32
        // and CODE_30 are removed and the full list is reloaded.
        super.onPeriodicCheck();

        if (isRegistrationsEmpty())
            return;
        // The batch is removed before its items are applied, so each queued CODE_40 batch is
        // processed at most once.
        CodedResponse event = getRegistration(ProtocolCodes.CODE_40);
        if (event != null) {
            removeRegistration(ProtocolCodes.CODE_40);
            for (Object object : event.items) {
                if (object instanceof DeviceInfoChangedEvent) {
                    DeviceInfoChangedEvent infoChangedEvent = (DeviceInfoChangedEvent) object;
                    applyDeviceChanges(infoChangedEvent);

                }
            }
        }

        // A queue that held only the CODE_40 batch ends here without a reload. Any other pending
        // code falls through to the full reload.
        if (isRegistrationsEmpty())
            return;
        // Only these two codes are removed here; other queued codes are left in place.
        removeRegistration(ProtocolCodes.CODE_32);
        removeRegistration(ProtocolCodes.CODE_30);
        presenter.loadGuardDevices();

    }

    /**
     * 显示无数据的状态
     */
    public void showNoData() {
        // Hides the list and shows the tip area with the no-data icon and text. deviceList is not
        // touched, so its old rows stay in memory behind the tip.
        listView.setVisibility(View.GONE);
        abnormalRootLayout.setVisibility(View.VISIBLE);
        tipImage.setImageResource(R.drawable.hy_tint_common_no_data_icon);
        tipText.setText(R.string.hy_no_data);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The presenter has to exist before loadGuardDevices at the end of this method and before
        // any swipe callback can run.
        presenter = new DeviceGuardStatusPresenter(this);
        View layoutView = inflater.inflate(R.layout.hy_activity_device_guard_status_fragment, container, false);
        listView = layoutView.findViewById(R.id.listView);
        abnormalRootLayout = layoutView.findViewById(R.id.abnormal_root_ll);
        tipImage = layoutView.findViewById(R.id.tip_iv);
        tipText = layoutView.findViewById(R.id.tip_tv);

        // The adapter wraps the same deviceList instance that setDeviceList, applyDeviceChanges
        // and updateDeviceEntity later modify.
        adapter = new DeviceGuardStatusAdapter(getActivity(), deviceList);

        adapter.setChangeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> parent,
                                    RecyclerView.ViewHolder holder,
                                    boolean isOpen, int position) {

                // Drops callbacks whose position falls outside the adapter's current range, for
                // example -1 or an index equal to getItemCount().
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }

                DeviceInfoEntity entity = adapter.getDevice(position);
                if (entity == null) {
                    return;
                }

                //释放警报
                presenter.releaseAlarm(entity, false);

                //设置守护
                presenter.setGuard(isOpen, entity);
            }

        });

        listView.setHasFixedSize(true);
        listView.addItemDecoration(new CommonBottomDividerDecoration(getActivity(),
                R.color.hy_item_divider_bg,
                R.dimen.hy_lay_dp_16));

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);

        // The load is issued last, after the views and adapter exist, because showNoData and
        // setDeviceList rely on them.
        presenter.loadGuardDevices();

        return layoutView;
    }

    /**
     * Patches list entries in place. The id to match is read from getDeviceType, the sub id from
     * getDeviceStatus and the bit mask from getBrightness. Each set bit copies one value: 0x01
     * roomId, 0x02 iconId, 0x04 name, 0x08 gatewayId, 0x80 protectionStatus, 0x100
     * detectionTimeout, 0x200 sceneId, 0x800 lightMode, 0x1000 dimmerLevel, 0x2000 alarmLevel.
     * Other bits are ignored. For example, mask 0x85 updates only roomId, name and
     * protectionStatus.
     */
    private void applyDeviceChanges(DeviceInfoChangedEvent infoChangedEvent) {
        DeviceInfoChangedNotification changedInfo = infoChangedEvent.notification;

        int deviceId = changedInfo.getDeviceType();
        int subId = changedInfo.getDeviceStatus();
        int flag = changedInfo.getBrightness();

        // subId 为 0 时只按 deviceId 匹配，否则同时匹配 subId；flag 的各位表示哪些字段有变化
        for (int index = 0; index < deviceList.size(); index++) {
            DeviceInfoEntity deviceInfoEntity = deviceList.get(index);

            // With sub id 0, every entry sharing the device id matches, so one notification can
            // patch several rows. With any other sub id, the entry's subId must match as well.
            if (subId == 0) {
                if (deviceInfoEntity.deviceId == deviceId) {
                    if ((flag & 0x01) != 0) {
                        deviceInfoEntity.roomId = changedInfo.getColorTemp();
                    }

                    if ((flag & 0x02) != 0) {
                        deviceInfoEntity.iconId = changedInfo.getPowerLevel();
                    }


                    if ((flag & 0x04) != 0) {
                        deviceInfoEntity.name = changedInfo.getDeviceName();
                    }


                    if ((flag & 0x08) != 0) {
                        deviceInfoEntity.gatewayId = changedInfo.getLastUpdateTime();
                    }

                    if ((flag & 0x80) != 0) {
                        deviceInfoEntity.protectionStatus = changedInfo.getHumidity();
                    }

                    if ((flag & 0x100) != 0) {
                        deviceInfoEntity.detectionTimeout = changedInfo.getVersion();
                    }

                    if ((flag & 0x200) != 0) {
                        deviceInfoEntity.sceneId = changedInfo.getTimestamp();
                    }

                    if ((flag & 0x800) != 0) {
                        deviceInfoEntity.lightMode = changedInfo.getCurrent();
                    }

                    if ((flag & 0x1000) != 0) {
                        deviceInfoEntity.dimmerLevel = changedInfo.getPower();
                    }

                    if ((flag & 0x2000) != 0) {
                        deviceInfoEntity.alarmLevel = changedInfo.getEnergy();
                    }

                    // Every matching row is redrawn, even when the mask is 0 and no field was
                    // copied.
                    adapter.notifyItemChanged(index);
                }
            } else {
                // Uses the same bit-by-bit copy as the branch above, limited to entries whose
                // deviceId and subId both match.
                if (deviceInfoEntity.deviceId == deviceId
                        && deviceInfoEntity.subId == subId) {
                    if ((flag & 0x01) != 0) {
                        deviceInfoEntity.roomId = changedInfo.getColorTemp();
                    }

                    if ((flag & 0x02) != 0) {
                        deviceInfoEntity.iconId = changedInfo.getPowerLevel();
                    }


                    if ((flag & 0x04) != 0) {
                        deviceInfoEntity.name = changedInfo.getDeviceName();
                    }


                    if ((flag & 0x08) != 0) {
                        deviceInfoEntity.gatewayId = changedInfo.getLastUpdateTime();
                    }

                    if ((flag & 0x80) != 0) {
                        deviceInfoEntity.protectionStatus = changedInfo.getHumidity();
                    }

                    if ((flag & 0x100) != 0) {
                        deviceInfoEntity.detectionTimeout = changedInfo.getVersion();
                    }

                    if ((flag & 0x200) != 0) {
                        deviceInfoEntity.sceneId = changedInfo.getTimestamp();
                    }

                    if ((flag & 0x800) != 0) {
                        deviceInfoEntity.lightMode = changedInfo.getCurrent();
                    }

                    if ((flag & 0x1000) != 0) {
                        deviceInfoEntity.dimmerLevel = changedInfo.getPower();
                    }

                    if ((flag & 0x2000) != 0) {
                        deviceInfoEntity.alarmLevel = changedInfo.getEnergy();
                    }

                    adapter.notifyItemChanged(index);
                }
            }


        }


    }

    /**
     * 更新列表中对应设备的守护状态
     */
    public void updateDeviceEntity(DeviceInfoEntity deviceEntity) {

        // Matches on getId() equality rather than deviceId/subId. Only protectionStatus is copied,
        // and every row with that id is redrawn.
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoEntity entity = deviceList.get(i);
            if (entity.getId().equals(deviceEntity.getId())) {
                entity.setProtectionStatus(deviceEntity.getProtectionStatus());
                adapter.notifyItemChanged(i);
            }
        }
    }

    public void setDeviceList(List<DeviceInfoEntity> deviceInfoEntities) {

        // An empty result switches to the no-data tip without clearing deviceList or notifying the
        // adapter, so the previous rows remain behind the tip.
        if (deviceInfoEntities.isEmpty()) {
            showNoData();
        } else {
            abnormalRootLayout.setVisibility(View.GONE);
            // Refilled in place so that the instance passed to the adapter in onCreateView keeps
            // holding the displayed data.
            deviceList.clear();
            deviceList.addAll(deviceInfoEntities);
            adapter.notifyDataSetChanged();
            // Showing the list here undoes an earlier showNoData once non-empty data arrives.
            listView.setVisibility(View.VISIBLE);
        }

    }
}

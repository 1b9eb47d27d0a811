/*
 * Loads the current family's floors and rooms from local tables off the main thread, and moves a
 * device or an appliance into a chosen room through the socket request channel. Both loaders run
 * their query on the app component's scheduler, deliver the list to the activity on the main
 * thread, and show the error message as a toast if the query throws. setRoomForDevice first
 * replaces the DTO's device or appliance with its stored row, builds the matching modify request,
 * and only after the cloud's success writes the new room locally. For a device it then dispatches
 * a locally built change notification so other open screens reload it, and finally closes the
 * picker.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.SortFloorInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.dto.RoomInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortFloorInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.room.RoomSelectActivity;

import java.util.ArrayList;
import java.util.List;

import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Room picker: the family's floors and rooms from the local database, and moving a device or an
 * appliance into the room picked (the cloud is asked; the screen closes once it agrees).
 */
public class SelectRoomPresenter extends AuthBasePresenter<RoomSelectActivity> {

    public SelectRoomPresenter(RoomSelectActivity activity) {
        super(activity);
    }

    /**
     * Floors are filtered by uid and family and ordered by their Position column ascending, the
     * same order the picker shows them in.
     */
    public void loadFloorList() {
        Observable.fromCallable(() -> {
            // uid and family are read inside the callable, so on the scheduler thread at subscribe
            // time, not when the method is called.
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            return ValreRixAppManager.instance().getAppComponent().getSortFloorInfoEntityDao().queryBuilder()
                    .where(SortFloorInfoEntityDao.Properties.Uid.eq(uid), SortFloorInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .orderAsc(SortFloorInfoEntityDao.Properties.Position).list();
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SortFloorInfoEntity>>() {
                    @Override
                    public void accept(List<SortFloorInfoEntity> floors) {
                        // The activity may be gone by the time the query finishes; then the result
                        // is dropped.
                        RoomSelectActivity activity = getActivity();
                        if (activity != null) {
                            activity.setFloors(floors);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        RoomSelectActivity activity = getActivity();
                        if (activity != null) {
                            // The throwable's message is shown as is in the toast; the list stays
                            // as it was.
                            activity.showToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * The rooms of the current family. With checkExist, a device whose room is gone shows the
     * default room (id 0) as its own.
     */
    public void loadRoomList(final DeviceInfoDto deviceInfo, final boolean checkExist) {
        // Rooms are read with the same uid and family filter as floors and ordered by Position
        // ascending.
        Observable.fromCallable(() -> {
            Long uid = UserPrefs.getInstance().getUid();
            Integer familyId = UserPrefs.getInstance().getFamilyId();
            List<SortRoomInfoEntity> rooms = ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                    .where(SortRoomInfoEntityDao.Properties.Uid.eq(uid), SortRoomInfoEntityDao.Properties.FamilyId.eq(familyId))
                    .orderAsc(SortRoomInfoEntityDao.Properties.Position).list();
            // Each stored room is wrapped in a RoomInfoDto, the type the picker and the existence
            // check below use.
            List<RoomInfoDto> result = new ArrayList<>();
            for (SortRoomInfoEntity room : rooms) {
                result.add(new RoomInfoDto(room));
            }
            // The check relies on RoomInfoDto.equals against a DTO built from the room id alone;
            // with rooms 4 and 9 and a device in room 12, the device's roomId is reset to 0.
            if (checkExist && deviceInfo != null && deviceInfo.deviceInfo != null
                    && !result.contains(new RoomInfoDto(deviceInfo.deviceInfo.roomId))) {
                // The caller's DTO is changed in place on the scheduler thread, before the room
                // list reaches the activity, so the picker already sees the default room as
                // selected.
                deviceInfo.deviceInfo.roomId = 0;
            }
            return result;
        }).subscribeOn(ValreRixAppManager.instance().getAppComponent().getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RoomInfoDto>>() {
                    @Override
                    public void accept(List<RoomInfoDto> rooms) {
                        RoomSelectActivity activity = getActivity();
                        if (activity != null) {
                            activity.setRooms(rooms);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        RoomSelectActivity activity = getActivity();
                        if (activity != null) {
                            activity.showToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Moves the device (or appliance) into the room. showTips: the user agreed to move every
     * device on the same panel.
     */
    public void setRoomForDevice(final int roomId, final DeviceInfoDto deviceInfo, boolean showTips) {
        // the stored rows: a move changes the room alone, and the picker's copy may be older (a rename since)
        DeviceInfoEntity storedDevice = deviceInfo.deviceInfo == null ? null : getDeviceInfoFromLocal(deviceInfo.deviceInfo);
        // The appliance is refreshed from its stored row the same way as the device above.
        ApplianceInfoEntity storedAppliance = deviceInfo.applianceInfo == null ? null : getApplianceInfoFromLocal(deviceInfo.applianceInfo);
        // When no stored row is found, the picker's own copy is used unchanged.
        deviceInfo.deviceInfo = storedDevice != null ? storedDevice : deviceInfo.deviceInfo;
        deviceInfo.applianceInfo = storedAppliance != null ? storedAppliance : deviceInfo.applianceInfo;
        // A device takes priority if the DTO holds both; with neither, the method returns without
        // sending anything or calling procStart.
        Message request;
        if (deviceInfo.deviceInfo != null) {
            request = MessageFactory.buildModifyDeviceRoom(roomId, deviceInfo.deviceInfo);
        } else if (deviceInfo.applianceInfo != null) {
            ModifyApplianceRequest modify = new ModifyApplianceRequest();
            modify.setFlags(101);
            // The name sent is the stored one after the refresh above, along with the new room and
            // the appliance id.
            modify.setName(deviceInfo.applianceInfo.getName());
            modify.setRoomId(roomId);
            modify.setId(deviceInfo.applianceInfo.getId());
            request = MessageFactory.buildModifyAppliance(modify);
        } else {
            return;
        }
        // procStart and procComplete bracket the request, while onFailure and onError leave local
        // data and the screen unchanged.
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(request), new OnResponseListener<Message>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onSuccess(Message result) {
                RoomSelectActivity activity = getActivity();
                if (deviceInfo.deviceInfo != null) {
                    // The new room is written locally only after the cloud accepts the move, so a
                    // failed request never changes the stored row.
                    deviceInfo.deviceInfo.roomId = roomId;
                    // insertOrReplace overwrites the whole row, which is why the stored row rather
                    // than the picker's copy is written back.
                    ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().insertOrReplace(deviceInfo.deviceInfo);
                    // dispatched locally as the cloud's 1037, as the other device edits do: the open screens read the device again
                    DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification()
                            .setDeviceId(deviceInfo.deviceInfo.deviceId).setSubId(deviceInfo.deviceInfo.subId);
                    notification.roomId = roomId;
                    notification.lastTime = roomId; // the room the gas arm's add screen reads
                    DeviceInfoChangedNotificationMessage notificationMessage = new DeviceInfoChangedNotificationMessage();
                    notificationMessage.setData(notification);
                    notificationMessage.setCmd(Integer.valueOf(1037));
                    // The notification goes to local listeners as if it had come from the cloud;
                    // no network request is made here.
                    SmartHomeSocketManager.getInstance().dispatch(notificationMessage);
                } else {
                    // This branch is reached only when the request was built for an appliance, so
                    // applianceInfo is not null here.
                    deviceInfo.applianceInfo.roomId = roomId;
                    ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().insertOrReplace(deviceInfo.applianceInfo);
                }
                // Local writes happen even if the screen has already closed; only the finish call
                // depends on the activity still existing.
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onFailure(Message result) {
                procFailure(result);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }
}

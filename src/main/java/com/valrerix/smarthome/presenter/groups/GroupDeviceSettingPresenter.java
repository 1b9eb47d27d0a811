/*
 * Backs the settings screen for a device inside a group. loadDeviceInfo resolves the given device
 * through getDeviceInfoFromLocal on the app's database scheduler. On the main thread it then
 * either binds the result to the activity or finishes the activity when nothing is found or the
 * lookup fails. Event-bus handlers on the main thread translate device, gateway, room, RGBW and
 * scene events into ProtocolCodes, attach a payload where the event has one, and pass them to
 * setNeedUpdate. findSortRoomInfo reads one room sort row from the local database. deleteDevice
 * sends a delete request over the socket and, on success, dispatches a local device delete
 * notification before closing the screen.
 */
package com.valrerix.smarthome.presenter.groups;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.GatewayUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.event.SceneUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.SortRoomInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceDeleteNotification;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceDeleteNotificationResponseMessage;
import com.valrerix.smarthome.ui.groups.GroupDeviceSettingActivity;

import app.socket.response.DeleteDeviceResponseMessage;
import app.socket.request.DeleteDeviceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.ApplianceEntityHolder;
import app.event.CodeEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.GatewayInfoEntityEvent;
import app.event.GatewayStatusChangedEvent;
import app.event.LongHolder;
import app.event.RgbwChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.event.SceneInfoChangedEvent;
import app.event.TimestampEvent;
import app.event.ValueEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every handler and callback goes through getActivity() and returns without effect when it is
 * null.
 */
public class GroupDeviceSettingPresenter extends AuthBasePresenter<GroupDeviceSettingActivity> {

    public GroupDeviceSettingPresenter(GroupDeviceSettingActivity view) {
        super(view);
    }

    /**
     * Wraps the single device in an Observable so that the lookup moves off the calling thread
     * onto the scheduler supplied by the app component.
     */
    public void loadDeviceInfo(DeviceInfoEntity deviceInfo) {
        Observable.just(deviceInfo)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<DeviceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        // The inherited getDeviceInfoFromLocal decides what the screen shows: its
                        // result is bound, and a missing device ends the screen.
                        return GroupDeviceSettingPresenter.this.getDeviceInfoFromLocal(deviceInfoEntity);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    // The Disposable is neither stored nor registered with addDisposable, so
                    // nothing in this presenter cancels this load once it has been subscribed.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity device) {
                        GroupDeviceSettingActivity activity = getActivity();
                        if (activity != null) {
                            // A null device finishes the screen instead of being bound.
                            if (device == null) {
                                activity.finish();
                                return;
                            }
                            activity.bindDevice(device);
                        }
                    }

                    // In RxJava 2 a null returned from map is delivered as a NullPointerException,
                    // so a device missing locally ends up here. Any other lookup error also closes
                    // the screen.
                    @Override
                    public void onError(Throwable e) {
                        GroupDeviceSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    /**
     * A TimestampEvent is read as a gateway deletion and forwarded as the bare GATEWAY_DELETED
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGatewayEvent(TimestampEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.GATEWAY_DELETED);
    }

    /**
     * The whole DeviceDelUpdatedEvent, not one of its fields, is the DEVICE_DELETED payload;
     * DeviceInfoChangedEvent is passed the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.DEVICE_DELETED);
        notify.add(event);
        activity.setNeedUpdate(notify);
    }

    /**
     * A generic ValueEvent is taken as a device detail change, and only its value is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.DEVICE_DETAIL_CHANGED);
        notify.add(event.value);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.DEVICE_INFO_CHANGED);
        notify.add(event);
        activity.setNeedUpdate(notify);
    }

    /**
     * No clazz filter is applied here, so every ApplianceEntityHolder posted reaches this activity
     * as DEVICE_OPERATION_FAIL, including those tagged DeviceManagerActivity.class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.DEVICE_OPERATION_FAIL);
        notify.add(event);
        activity.setNeedUpdate(notify);
    }

    /**
     * DEVICE_UPDATED, GATEWAY_UPDATED, RGBW_UPDATED, ROOM_UPDATED and SCENE_UPDATED are sent as
     * bare codes, and the contents of their events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.DEVICE_VALUE_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayInfoChangedNotificationEvent(GatewayInfoEntityEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GATEWAY_INFO_CHANGED);
        notify.add(event.gatewayInfo);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusChangedEvent(GatewayStatusChangedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.GATEWAY_STATUS_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayUpdatedEvent(GatewayUpdatedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.GATEWAY_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRGBWUpdatedEvent(RgbwChangedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.RGBW_UPDATED);
    }

    /**
     * A CodeEvent is taken as a room deletion, and its code becomes the ROOM_DELETED payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomDeletedUpdatedEvent(CodeEvent codeEvent) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.ROOM_DELETED);
        notify.add(codeEvent.code);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.ROOM_INFO_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    /**
     * A LongHolder is taken as a scene deletion, with its value attached as the SCENE_DELETED
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneDeleteUpdateEvent(LongHolder event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse notify = new CodedResponse(ProtocolCodes.SCENE_DELETED);
        notify.add(event.value);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneInfoChangedEvent(SceneInfoChangedEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse notify = new CodedResponse(ProtocolCodes.SCENE_INFO_CHANGED);
        notify.add(event.notification);
        activity.setNeedUpdate(notify);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSceneUpdateEvent(SceneUpdateEvent event) {
        GroupDeviceSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.SCENE_UPDATED);
    }

    /**
     * The roomId, familyId and uid conditions are combined with AND, so one row per user, family
     * and room is expected. greenDAO's unique() returns null when no row matches and throws when
     * more than one does.
     */
    public SortRoomInfoEntity findSortRoomInfo(long uid, int familyId, int roomId) {
        return (SortRoomInfoEntity) ValreRixAppManager.instance().getAppComponent().getSortRoomInfoEntityDao().queryBuilder()
                .where(SortRoomInfoEntityDao.Properties.roomId.eq(roomId),
                        SortRoomInfoEntityDao.Properties.familyId.eq(familyId),
                        SortRoomInfoEntityDao.Properties.uid.eq(uid)).build().unique();
    }

    /**
     * Sends a delete request for the device id through the socket manager. Start, complete and
     * failure go to the shared proc handlers.
     */
    public void deleteDevice(int id) {
        DeleteDeviceMessage request = MessageFactory.buildDeleteDevice(id);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteDeviceResponseMessage>() {
            @Override
            public void onFailure(DeleteDeviceResponseMessage responseMessage) {
                procFailure(responseMessage);
            }

            // On success a DeviceDeleteNotification for the same id is built and handed to
            // runOnExecutor before the screen is finished. The notification is therefore
            // dispatched even when no activity is attached.
            @Override
            public void onSuccess(DeleteDeviceResponseMessage value) {
                //删除成功
                DeviceDeleteNotification device = new DeviceDeleteNotification();
                device.setDeviceId(id);
                // The body is wrapped in a DeviceDeleteNotificationResponseMessage typed as
                // Message<DeviceDeleteNotification>, which is the form passed to runOnExecutor.
                Message<DeviceDeleteNotification> deleteDevice = new DeviceDeleteNotificationResponseMessage();
                deleteDevice.setBody(device);
                // command id of the device delete notification
                deleteDevice.setCommandId(Integer.valueOf(1043));
                SmartHomeSocketManager.getInstance().runOnExecutor(deleteDevice);
                GroupDeviceSettingActivity activity = getActivity();
                // Closes the settings screen once the deletion has been acknowledged.
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onStart() {
                procStart();
            }
        });
    }
}

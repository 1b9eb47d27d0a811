/*
 * Drives the fall-down sensor settings screen. It sends modify, control and delete requests over
 * the shared SmartHomeSocketManager. On background threads it reads appliance, device and room rows from the
 * local greenDAO database and hands the results to the activity on the Android main thread. Its
 * EventBus handlers record EventBatch update markers on the activity rather than refreshing the
 * screen directly. Every callback first fetches the activity through getActivity() and does
 * nothing when it is null, so results that arrive after the screen is gone are dropped. Socket
 * failure, error, start and complete callbacks mostly go to the inherited procFailure, procError,
 * procStart and procComplete handlers.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.appliance.FallDownSensorSettingActivity;
import com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity;

import app.event.EventBatch;
import app.event.UpdateType;
import app.event.ApplianceDeletedEvent;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceEntityChangedEvent;
import app.prefs.UserPrefs;
import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.request.CtrlApplianceMessage;
import app.socket.request.DeleteApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FallDownSensorSettingPresenter extends AuthBasePresenter<FallDownSensorSettingActivity> {

    public FallDownSensorSettingPresenter(FallDownSensorSettingActivity activity) {
        super(activity);
    }

    /**
     * Sends a ModifyApplianceRequest of type 4 that carries the new value for the appliance. On
     * success it does not wait for the server to announce the change. It builds a matching
     * ApplianceInfoChangedNotification and dispatches it locally, so local listeners see the new
     * value as soon as the request succeeds. The appliance must not be null, because its id is
     * read both when the request is built and again inside the success callback.
     */
    public void modifyApplianceValue(ApplianceInfoEntity appliance, int updatedValue) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setApplianceId(appliance.getId());
        request.setType(4);
        request.setValue(updatedValue);

        Message socketMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest socketRequest = new PendingRequest(socketMessage);

        SmartHomeSocketManager.getInstance().send(socketRequest, new OnResponseListener<Message>() {
            @Override
            public void onSuccess(Message response) {
                // When the screen is already gone, this return also skips the local notification
                // below, so no listener learns of the change through this path.
                final FallDownSensorSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // 本地分发设备信息改变通知
                ApplianceInfoChangedNotification notification = new ApplianceInfoChangedNotification();
                notification.setApplianceId(appliance.getId());
                notification.setValue(updatedValue);
                notification.setType(4);
                Message<ApplianceInfoChangedNotification> message = new ApplianceInfoChangedNotificationMessage();
                message.setData(notification);
                message.setCmd(1083);
                // dispatch is used here rather than send, so no second request goes out for this
                // notification.
                SmartHomeSocketManager.getInstance().dispatch(message);
            }

            @Override
            public void onFailure(Message response) {
                // Failure, error, start and complete all go to the shared presenter handlers, so
                // progress display and error reporting behave the same as for other requests.
                procFailure(response);
            }

            @Override
            public void onError(Exception exp) {
                procError(exp);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * A synchronous lookup on the calling thread that matches the appliance id together with the
     * current session's uid and family id. It returns null when no row matches, and greenDAO's
     * unique() throws when more than one row matches.
     */
    public ApplianceInfoEntity queryApplianceInfo(int applianceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(
                ApplianceInfoEntityDao.Properties.Id.eq(applianceId),
                ApplianceInfoEntityDao.Properties.Uid.eq(uid), ApplianceInfoEntityDao.Properties.FamilyId.eq(familyId)).unique();
    }

    /**
     * 加载房间信息
     */
    public void loadRoomInfo(final ApplianceInfoEntity entity) {
        // Looks up the appliance's room on a new thread from its uid, familyId and roomId, then
        // calls updateRoomName on the main thread. RxJava 2 rejects a null result from map, so a
        // lookup that finds nothing ends in onError, just like one that throws, and both cases
        // call updateRoomName(null). Observable.just also rejects a null entity at once, on the
        // caller's thread.
        Observable.just(entity).map(new Function<ApplianceInfoEntity, SortRoomInfoEntity>() {
            @Override
            public SortRoomInfoEntity apply(ApplianceInfoEntity entity) throws Exception {
                return getRoomInfoFromLocal(entity.uid, entity.familyId, entity.roomId);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SortRoomInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SortRoomInfoEntity roomInfoEntity) {
                FallDownSensorSettingActivity activity = getActivity();
                if (activity != null) {
                    activity.showRoom(roomInfoEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
                FallDownSensorSettingActivity activity = getActivity();
                if (activity != null) {
                    activity.showRoom(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 添加设备事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        // The event's contents are not read. Only an APPLIANCE_ADDED marker with no data is
        // stored, and the activity decides what to reload.
        FallDownSensorSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(new EventBatch(UpdateType.APPLIANCE_ADDED));
    }

    /**
     * 删除设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(ApplianceDeletedEvent event) {
        FallDownSensorSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Unlike the add case, this batch carries the id of the deleted appliance as its data.
        EventBatch<Integer> batch = new EventBatch<>(UpdateType.APPLIANCE_DELETED);
        batch.setData(event.applianceId);
        activity.setNeedUpdate(batch);
    }

    /**
     * 设备信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        FallDownSensorSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The raw EventBatch type lets event.data go in unchecked, so whoever reads
        // APPLIANCE_INFO_CHANGED must cast it back to the type that the event holds.
        EventBatch batch = new EventBatch<>(UpdateType.APPLIANCE_INFO_CHANGED);
        batch.setData(event.notification);
        activity.setNeedUpdate(batch);
    }

    /**
     * 设备更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        FallDownSensorSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Here the whole event object is the batch data, not one of its fields. The same holds for
        // the device-deleted and operation-failed handlers below.
        EventBatch<ApplianceUpdateEvent> batch = new EventBatch<>(UpdateType.APPLIANCE_UPDATED);
        batch.setData(event);
        activity.setNeedUpdate(batch);
    }

    /**
     * 设备值改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        FallDownSensorSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This is a raw batch like the info-changed one, so APPLIANCE_VALUE_CHANGED data reaches
        // the activity untyped.
        EventBatch batch = new EventBatch<>(UpdateType.APPLIANCE_VALUE_CHANGED);
        batch.setData(event.notification);
        activity.setNeedUpdate(batch);
    }

    /**
     * 设备删除更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        FallDownSensorSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        EventBatch<DeviceDelUpdatedEvent> batch = new EventBatch<>(UpdateType.DEVICE_DEL_UPDATED);
        batch.setData(event);
        activity.setNeedUpdate(batch);
    }

    /**
     * 设备操作失败事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(DeviceEntityChangedEvent event) {
        FallDownSensorSettingActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only events whose sourceClass is null, PresenceSensorSettingActivity.class or
        // FallDownSensorSettingActivity.class are forwarded as DEVICE_OPERATION_FAILED. An event
        // tagged with any other class returns without marking an update.
        if (event.sourceClass == null || event.sourceClass == PresenceSensorSettingActivity.class
                || event.sourceClass == FallDownSensorSettingActivity.class) {

            EventBatch<DeviceEntityChangedEvent> batch = new EventBatch<>(UpdateType.DEVICE_OPERATION_FAILED);
            batch.setData(event);
            activity.setNeedUpdate(batch);
        } else {
            return;
        }
    }

    /**
     * 从本地数据库重新读取设备信息
     */
    public void refreshAppliance(final ApplianceInfoEntity entity) {
        // Re-reads the appliance on a new thread, using the uid, familyId and id of the passed
        // entity rather than the session values. On the main thread it then gives the fresh row to
        // the activity and refreshes the shown name. If the row is gone, unique() returns null and
        // Observable.just(null) throws inside flatMap. That routes to onError, which finishes the
        // activity, and a database exception has the same effect.
        Observable.just(entity).flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
            @Override
            public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity entity) throws Exception {
                ApplianceInfoEntity applianceInfoEntity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                        .queryBuilder().where(ApplianceInfoEntityDao.Properties.Uid.eq(entity.getUid()),
                                ApplianceInfoEntityDao.Properties.FamilyId.eq(entity.getFamilyId()),
                                ApplianceInfoEntityDao.Properties.Id.eq(entity.getId()))
                        .unique();
                return Observable.just(applianceInfoEntity);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplianceInfoEntity entity) {
                        FallDownSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            // The freshly loaded entity is passed in before refreshApplianceName
                            // runs.
                            activity.setAppliance(entity);
                            activity.refreshNameText();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        final FallDownSensorSettingActivity activity2 = getActivity();
                        if (activity2 != null) {
                            // Any failure to reload, including a deleted row, closes the settings
                            // screen rather than leaving stale data on it.
                            activity2.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载设备信息
     */
    public void loadDeviceInfo(final ApplianceInfoEntity entity) {
        // Works like loadRoomInfo, but for the device identified by the appliance's deviceId and
        // subId. A lookup that throws or finds nothing, since RxJava 2 rejects a null from map,
        // ends in showIrDeviceName(null).
        Observable.just(entity).map(new Function<ApplianceInfoEntity, DeviceInfoEntity>() {
            @Override
            public DeviceInfoEntity apply(ApplianceInfoEntity entity) throws Exception {
                return getDeviceInfoFromLocal(entity.uid, entity.familyId, entity.deviceId, entity.subId);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        FallDownSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.showIrName(deviceInfoEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        FallDownSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.showIrName(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** Renames the appliance (modify type 3). */
    public void updateName(int applianceId, String name, com.valrerix.smarthome.model.dto.DeviceInfoDto dto) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setModifyType(3);
        request.setName(name);
        request.setId(dto.applianceInfo.getId());
        sendModify(request);
    }

    /** Sends a setting's word (its value << 8 | its id), the page's only caller hands it, as a control. */
    public void updateRoom(long uid, ApplianceInfoEntity appliance, int word) {
        controlAppliance(uid, appliance, word);
    }

    /** Switches the sensor off or on (modify type 11), as the presence sensor does. */
    public void setHidden(ApplianceInfoEntity appliance, boolean enabled) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setId(appliance.id);
        request.setModifyType(11);
        request.setEnabled(enabled ? 1 : 0);
        sendModify(request);
    }

    private void sendModify(ModifyApplianceRequest request) {
        PendingRequest socketRequest = new PendingRequest(MessageFactory.buildModifyAppliance(request));
        SmartHomeSocketManager.getInstance().send(socketRequest, new OnResponseListener<Message>() {
            @Override
            public void onSuccess(Message response) {
            }

            @Override
            public void onFailure(Message response) {
                procFailure(response);
            }

            @Override
            public void onError(Exception exp) {
                procError(exp);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * 删除设备请求
     */
    public void deleteAppliance(final int applianceId) {
        // On success the screen is finished first, and then an ApplianceDeletedEvent with the id
        // is posted. If the activity is already gone the callback returns early, so in that case
        // the event is never posted.
        DeleteApplianceMessage deleteApplianceMessage = MessageFactory.buildDeleteAppliance(applianceId);
        PendingRequest request = new PendingRequest(deleteApplianceMessage);

        SmartHomeSocketManager.getInstance().send(request, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onSuccess(DeleteApplianceReadMessage response) {
                final BaseActivity activity = (FallDownSensorSettingActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.finish();

                EventBus.getDefault().post(new ApplianceDeletedEvent(applianceId));
            }

            @Override
            public void onFailure(DeleteApplianceReadMessage response) {
                procFailure(response);
            }

            @Override
            public void onError(Exception exp) {
                procError(exp);
            }

            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * 查询设备信息
     */
    public DeviceInfoEntity queryDeviceInfo(int deviceId, int subId) {
        // Fills uid and familyId from the current UserSession and delegates to the four-key
        // overload below.
        long uid = UserPrefs.getInstance().getUid();
        int familyId = UserPrefs.getInstance().getFamilyId();
        return queryDeviceInfo(uid, familyId, deviceId, subId);
    }

    /**
     * 查询设备信息
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {
        // A synchronous query on the caller's thread that must match all four keys. It returns
        // null when no row matches, and unique() throws when several rows do.
        return ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao().queryBuilder().where(
                DeviceInfoEntityDao.Properties.FamilyId.eq(familyId), DeviceInfoEntityDao.Properties.Uid.eq(uid),
                DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId), DeviceInfoEntityDao.Properties.SubId.eq(subId))
                .unique();
    }


    /**
     * 控制设备，失败时发送设备操作失败事件
     */
    public void controlAppliance(long uid, final ApplianceInfoEntity appliance, int commandId) {
        // Sends a control command for the appliance on behalf of the given uid. Success does
        // nothing beyond the activity check. On failure a DeviceEntityChangedEvent tagged with
        // FallDownSensorSettingActivity.class and the appliance is posted before the usual failure
        // handling. onStart and onComplete are left empty here, so unlike the other requests no
        // procStart or procComplete runs for control commands.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.id);
        request.setUid(uid);
        request.setCommandId(commandId);

        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest socketRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(socketRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                final FallDownSensorSettingActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage response) {
                // The event is posted before procFailure runs, so subscribers are told about the
                // failed operation whatever procFailure then does.
                EventBus.getDefault().post(new DeviceEntityChangedEvent(FallDownSensorSettingActivity.class, appliance));
                procFailure(response);
            }

            @Override
            public void onError(Exception exp) {
                procError(exp);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}

/*
 * Backs the presence sensor settings screen by sending modify, control and delete requests for one
 * appliance over the smart-home socket, reading appliance, room and device rows from the local
 * greenDAO database, and turning EventBus events into CodedResponse values for the activity.
 * Socket requests go through SmartHomeSocketManager.sendRequest with a listener whose start,
 * error, failure and completion callbacks mostly hand off to the inherited procStart, procError,
 * procFailure and procComplete. Local lookups run on a new thread, and their results come back on
 * the Android main thread. Callbacks that touch the activity first fetch it with getActivity and
 * skip their work when it is null.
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
import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.ApplianceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.appliance.PresenceSensorSettingActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.response.DeleteApplianceReadMessage;
import app.socket.response.ModifyApplianceResponseMessage;
import app.socket.request.DeleteApplianceMessage;
import app.socket.request.ModifyApplianceMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.prefs.UserPrefs;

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

public class PresenceSensorSettingPresenter extends AuthBasePresenter<PresenceSensorSettingActivity> {
    public PresenceSensorSettingPresenter(PresenceSensorSettingActivity activity) {
        super(activity);
    }

    /**
     * Sends modify type 11 with the enabled flag for the given appliance; only entity.id is read
     * from the entity, and on success nothing beyond the activity null check runs.
     */
    public void modifyPresenceEnabled(final ApplianceInfoEntity entity, final boolean enabled) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setId(entity.id);
        request.setModifyType(11);
        // The boolean is sent as an int: true becomes 1 and false becomes 0.
        request.setEnabled(enabled ? 1 : 0);
        ModifyApplianceMessage modifyMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(modifyMessage);

        // The listener routes start, error, failure and completion to the base presenter's
        // handlers, so this screen's progress and error display follows the same path as the other
        // modify requests here.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage message) {
                PresenceSensorSettingActivity activity = getActivity();
                if (activity == null) return;
            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }

    /**
     * Runs the query on the caller's thread, matching the appliance id together with the uid and
     * familyId stored in UserPrefs, so a row saved under another user or family is not returned.
     */
    public ApplianceInfoEntity findApplianceById(int applianceId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        ApplianceInfoEntityDao applianceInfoEntityDao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so callers must handle a null result.
        return applianceInfoEntityDao.queryBuilder()
                .where(ApplianceInfoEntityDao.Properties.id.eq(applianceId),
                        ApplianceInfoEntityDao.Properties.uid.eq(uid),
                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId))
                .unique();
    }

    /**
     * Looks up the room of the given appliance off the main thread and reports it to the activity
     * through onRoomChanged.
     */
    public void loadRoomInfo(ApplianceInfoEntity entity) {
        // In RxJava 2 a map function may not return null, so when no local room row exists the
        // stream fails and onError passes null to onRoomChanged instead of onNext.
        Observable.just(entity)
                .map(new Function<ApplianceInfoEntity, SortRoomInfoEntity>() {
                    @Override
                    public SortRoomInfoEntity apply(ApplianceInfoEntity entity) throws Exception {

                        return getRoomInfoFromLocal(entity.uid, entity.familyId, entity.roomId);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SortRoomInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SortRoomInfoEntity sortRoomInfoEntity) {
                        PresenceSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.onRoomChanged(sortRoomInfoEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including an empty lookup, is reported as a null room so
                        // the activity can show its fallback rather than stay stuck.
                        PresenceSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.onRoomChanged(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Each EventBus handler below runs on the main thread and wraps its event in a CodedResponse
     * whose protocol code tells the activity which kind of change arrived; the payload added after
     * the code differs per handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        PresenceSensorSettingActivity activity = getActivity();
        if (activity == null) return;
        // An added appliance carries no payload; the code alone tells the activity to refresh.
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.APPLIANCE_ADDED));

    }


    /**
     * LevelHolder is the event deleteAppliance posts after a successful delete, so its level field
     * carries the deleted appliance id (for example 42 when deleteAppliance(42) succeeds).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        PresenceSensorSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.APPLIANCE_DELETED);
        codedResponse.add(event.level);
        activity.setNeedUpdate(codedResponse);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {

        PresenceSensorSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        PresenceSensorSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.APPLIANCE_UPDATED);
        // Here the whole event object is the payload, not a notification field as in the
        // info-changed and value-changed handlers.
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        PresenceSensorSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        PresenceSensorSettingActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);


    }


    /**
     * Filters failure holders by their class field: a null class or
     * PresenceSensorSettingActivity.class passes, and a holder tagged with any other screen's
     * class is ignored. The holder that controlAppliance posts on failure carries this screen's
     * class, so it always passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        PresenceSensorSettingActivity activity = getActivity();
        if (activity == null) return;
        Class clazz = holder.clazz;
        if (clazz != null && clazz != PresenceSensorSettingActivity.class) return;
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.DEVICE_OPERATION_FAILED);
        codedResponse.add(holder);
        activity.setNeedUpdate(codedResponse);

    }

    /**
     * 修改设备数值，成功后在本地派发设备信息变更通知。
     */
    public void updateApplianceValue(final ApplianceInfoEntity appliance, final int value) {
        // Builds the request with modify type 4 and the new value; the same type code is repeated
        // in the local notification built on success.
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setId(appliance.id);
        request.setModifyType(4);
        request.setValue(value);
        ModifyApplianceMessage modifyMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(modifyMessage);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage message) {
                // The local notification is built only while the activity still exists; if the
                // screen is gone, the server-side change stands but no local notification is
                // issued.
                PresenceSensorSettingActivity activity = getActivity();
                if (activity == null) return;
                // Mirrors the request fields (appliance id, value and modify type 4) so that local
                // handlers see the same change the server accepted.
                ApplianceInfoChangedNotification notification = new ApplianceInfoChangedNotification();
                notification.setId(appliance.getId());
                notification.setValue(value);
                notification.setModifyType(4);
                Message<ApplianceInfoChangedNotification> message1 = new ApplianceInfoChangedNotificationMessage();
                message1.setBody(notification);
                message1.setCommandId(Integer.valueOf(1083));
                // Passed to runOnExecutor rather than sendRequest, so this message is not sent as
                // a new request and no response listener is attached.
                SmartHomeSocketManager.getInstance().runOnExecutor(message1);

            }


            @Override
            public void onFailure(ModifyApplianceResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }


    /**
     * Same pattern as loadRoomInfo: the device row is found by uid, familyId, deviceId and subId,
     * and the result goes to showIrName on the main thread.
     */
    public void loadDeviceInfo(ApplianceInfoEntity entity) {
        Observable.just(entity)
                .map(new Function<ApplianceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(ApplianceInfoEntity entity) throws Exception {
                        // A missing device row makes the mapper return null, which RxJava 2
                        // rejects, so the activity receives showIrName(null) through onError.
                        return getDeviceInfoFromLocal(entity.uid, entity.familyId, entity.deviceId, entity.subId);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        PresenceSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.showIrName(deviceInfoEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        PresenceSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.showIrName(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Re-reads the appliance row by its uid, familyId and id so the activity works with the stored
     * copy, then refreshes the name text.
     */
    public void loadApplianceFromLocal(ApplianceInfoEntity entity) {
        Observable.just(entity)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity entity) throws Exception {
                        ApplianceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao();
                        // Observable.just throws on a null item in RxJava 2, so when the row no
                        // longer exists the stream errors and onError closes the screen.
                        return Observable.just(dao.queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(entity.getUid()),
                                        ApplianceInfoEntityDao.Properties.familyId.eq(entity.getFamilyId()),
                                        ApplianceInfoEntityDao.Properties.id.eq(entity.getId()))
                                .unique());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApplianceInfoEntity deviceInfoEntity) {
                        PresenceSensorSettingActivity activity = getActivity();
                        if (activity != null) {
                            activity.setAppliance(deviceInfoEntity);
                            activity.refreshNameText();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed or empty reload finishes the activity rather than leaving it
                        // showing an appliance that cannot be found.
                        e.printStackTrace();
                        BaseActivity activity = getActivity();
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
     * Sends a delete request for the appliance id; on success the screen closes and a LevelHolder
     * with that id is broadcast.
     */
    public void deleteAppliance(final int applianceId) {

        DeleteApplianceMessage deleteMessage = MessageFactory.buildDeleteAppliance(applianceId);
        PendingRequest pendingRequest = new PendingRequest(deleteMessage);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeleteApplianceReadMessage>() {
            @Override
            public void onStart() {
                procStart();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onSuccess(DeleteApplianceReadMessage message) {
                // If the activity is already gone, only the LevelHolder for this deletion is sent.
                BaseActivity activity = getActivity();
                if (activity != null) activity.finish();
                // Posted after finish so that subscribers, including onApplianceDeleteEvent here,
                // learn which appliance was removed; it is posted whether or not the activity
                // still existed.
                EventBus.getDefault().post(new LevelHolder(applianceId));

            }

            @Override
            public void onFailure(DeleteApplianceReadMessage message) {
                procFailure(message);
            }

            @Override
            public void onComplete() {
                procComplete();
            }
        });
    }


    /**
     * Takes uid and familyId from UserPrefs and delegates to queryDeviceInfo on the caller's
     * thread.
     */
    public DeviceInfoEntity findDeviceInfo(int deviceId, int subId) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        // uid and familyId are unboxed into primitive parameters, so a null value from UserPrefs
        // throws NullPointerException here before any query runs.
        return queryDeviceInfo(uid, familyId, deviceId, subId);
    }


    /**
     * Matches on all four columns; as in findApplianceById, unique() yields null on no match and
     * throws if several rows match.
     */
    public DeviceInfoEntity queryDeviceInfo(long uid, int familyId, int deviceId, int subId) {
        DeviceInfoEntityDao dao = ValreRixAppManager.instance().getAppComponent().getDeviceInfoEntityDao();
        return dao.queryBuilder().where(DeviceInfoEntityDao.Properties.familyId.eq(familyId),
                DeviceInfoEntityDao.Properties.uid.eq(uid),
                DeviceInfoEntityDao.Properties.deviceId.eq(deviceId),
                DeviceInfoEntityDao.Properties.subId.eq(subId)).unique();
    }

    /**
     * Sends a control request carrying the given timestamp and deviceId, with the appliance's id
     * set as the applianceType field.
     */
    public void controlAppliance(long timestamp, final ApplianceInfoEntity appliance, final int deviceId) {


        CtrlApplianceRequest request = new CtrlApplianceRequest();

        request.setApplianceType(appliance.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(deviceId);
        CtrlApplianceMessage ctrlMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(ctrlMessage);

        // Unlike the other requests here, this listener does not call procStart or procComplete;
        // only failure and error reach the base handlers.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage message) {

                // Posting the holder before procFailure lets onDeviceOperationFailEvent hand the
                // failed appliance to the activity as a DEVICE_OPERATION_FAILED response; the
                // class tag keeps other screens' handlers from reacting to it.
                EventBus.getDefault().post(new ApplianceEntityHolder(PresenceSensorSettingActivity.class, appliance));
                procFailure(message);

            }

            @Override
            public void onError(Exception e) {
                procError(e);

            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage message) {
                PresenceSensorSettingActivity activity = getActivity();
                if (activity == null) return;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 保存设备名称。
     */
    public void onApplianceNameUpdated(int applianceId, String name, DeviceInfoDto dto) {

        // Only dto.applianceInfo identifies the appliance; the applianceId argument is not read.
        // When applianceInfo is null no request is sent, and a null dto throws
        // NullPointerException.
        ApplianceInfoEntity byApplianceId = dto.applianceInfo;
        if (byApplianceId != null) {
            modifyApplianceName(name, byApplianceId);
        }
    }


    /**
     * Sends modify type 3 with the new name for the appliance's id; the local row is not changed
     * here.
     */
    private void modifyApplianceName(String name, ApplianceInfoEntity appliance) {
        ModifyApplianceRequest request = new ModifyApplianceRequest();
        request.setModifyType(3);
        request.setName(name);
        request.setId(appliance.getId());
        ModifyApplianceMessage modifyMessage = MessageFactory.buildModifyAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(modifyMessage);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyApplianceResponseMessage>() {
            @Override
            public void onStart() {
                procStart();

            }

            @Override
            public void onError(Exception e) {
                procError(e);

            }

            @Override
            public void onSuccess(ModifyApplianceResponseMessage message) {
                BaseActivity activity = getActivity();
                if (activity == null) return;
                // A successful rename closes the settings screen; failure and error leave it open
                // through procFailure and procError.
                activity.finish();

            }

            @Override
            public void onFailure(ModifyApplianceResponseMessage message) {
                procFailure(message);

            }

            @Override
            public void onComplete() {
                procComplete();

            }
        });
    }
}

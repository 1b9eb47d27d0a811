/*
 * Backs the floor-heating screen: it reads device and appliance records from the local greenDAO
 * store for the current user and family (both taken from UserPrefs), sends control commands over
 * the shared socket manager, and turns EventBus notifications into CodedResponse updates for the
 * activity. Store reads run on a new thread and deliver to the main thread. Callbacks that touch
 * the activity first check that it still exists. A control command whose reply reports failure
 * posts an ApplianceEntityHolder tagged with FloorHeatActivity, the event type
 * onDeviceOperationFailEvent filters on, and then hands the reply to procFailure.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.FloorHeatActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.event.LevelHolder;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地暖. Control commands carry the caller's user id (timestamp field) and the action value
 * (deviceId field); a failed command posts an ApplianceEntityHolder tagged with FloorHeatActivity.
 */
public class FloorHeatPresenter extends AuthBasePresenter<FloorHeatActivity> {

    public FloorHeatPresenter(FloorHeatActivity activity) {
        super(activity);
    }


    /**
     * 根据机组设备类型查询对应的机组信息
     */
    public DeviceInfoEntity getDeviceInfo(int deviceAppliance, int level) {
        // Runs synchronously on the caller's thread; loadDeviceInfo calls it from a background
        // thread so the store read stays off the main thread.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return getDeviceInfoFromLocal(uid, familyId, deviceAppliance, level);
    }


    /**
     * 装载设备信息
     */
    public void loadDeviceInfo(int deviceAppliance, int level) {
        // Both ints are packed into one array so the single-item stream can carry them to the
        // worker thread; ints[0] is deviceAppliance and ints[1] is level.
        Observable.just(new int[]{deviceAppliance, level})
                .flatMap(new Function<int[], ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(int[] ints) throws Exception {
                        // RxJava 2 rejects a null item in Observable.just, so a null result from
                        // getDeviceInfo ends the stream in the error consumer, which finishes the
                        // activity.
                        return Observable.just(getDeviceInfo(ints[0], ints[1]));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceInfoEntity>() {
                               @Override
                               public void accept(DeviceInfoEntity deviceInfoEntity) throws Exception {
                                   // The loaded DeviceInfoEntity is not handed on; the activity
                                   // only redraws.
                                   FloorHeatActivity activity = getActivity();
                                   if (activity == null) {
                                       return;
                                   }

                                   activity.refreshUi();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   BaseActivity activity = getActivity();
                                   if (activity == null) {
                                       return;
                                   }
                                   // Any failure of the lookup closes the screen instead of
                                   // leaving it without data.
                                   activity.finish();
                               }
                           }
                );
    }


    /**
     * Appliance additions carry no payload; the activity receives just the code inside a
     * CodedResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.APPLIANCE_ADDED));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The payload is the level of the removed appliance, e.g. a LevelHolder with level 3
        // yields a response holding 3.
        CodedResponse<Integer> codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_DELETED);
        codedResponse.add(holder.level);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Raw CodedResponse type: the event's notification object is added as it is, whatever its
        // type.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The whole event object is the payload, so the activity reads whichever fields it needs
        // from it.
        CodedResponse<ApplianceUpdateEvent> codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_UPDATED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A null clazz counts as addressed to any screen; a holder tagged with another activity
        // class is ignored here. Failures posted by sendCtrlRequest carry FloorHeatActivity.class,
        // so they pass.
        if (holder.clazz != null && holder.clazz != FloorHeatActivity.class) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION_FAILED);
        response.add(holder);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Device updates use the setNeedUpdate overload that takes the bare code, with no
        // CodedResponse payload.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    /**
     * 装载机组信息
     */
    public void loadApplianceInfo(ApplianceInfoEntity applianceInfoEntity) {
        // Re-reads the appliance from the store by id; only getId() of the argument is used, and
        // the stored copy is what reaches the activity.
        Observable.just(applianceInfoEntity)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // greenDAO's unique() returns null when no row matches, which RxJava 2's
                        // just then rejects, and throws when more than one row matches; both cases
                        // reach the error consumer and finish the activity.
                        ApplianceInfoEntity entity = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                        ApplianceInfoEntityDao.Properties.id.eq(applianceInfoEntity.getId()))
                                .unique();
                        return Observable.just(entity);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                               @Override
                               public void accept(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                                   FloorHeatActivity activity = getActivity();
                                   if (activity == null) {
                                       return;
                                   }

                                   // setAppliance comes before refreshUi so the redraw uses the
                                   // freshly loaded entity.
                                   activity.setAppliance(applianceInfoEntity);
                                   activity.refreshUi();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   BaseActivity activity = getActivity();
                                   if (activity == null) {
                                       return;
                                   }
                                   activity.finish();
                               }
                           }
                );
    }

    /**
     * Sends one control command: a success reply passes deviceAppliance to the activity's
     * applyPowerState, a failure reply posts an ApplianceEntityHolder for this screen and goes to
     * procFailure, and transport errors go to procError.
     */
    public void sendCtrlRequest(long newPowerState, final ApplianceInfoEntity appliance, final int deviceAppliance) {

        // Field mapping: the appliance id goes into applianceType, newPowerState into timestamp
        // and deviceAppliance into deviceId.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(newPowerState);
        request.setDeviceId(deviceAppliance);

        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onSuccess(CtrlApplianceResponseMessage message) {
                FloorHeatActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The screen changes only after the reply confirms the command, not when it is
                // sent.
                activity.applyPowerState(deviceAppliance);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage message) {
                // The holder carries the targeted appliance and is tagged FloorHeatActivity.class,
                // so onDeviceOperationFailEvent accepts it rather than skipping it.
                EventBus.getDefault().post(new ApplianceEntityHolder(FloorHeatActivity.class, appliance));
                procFailure(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 获取地暖设备
     */
    public List<DeviceEntity> queryDevices(int appliance) {
        // Runs the query synchronously on the caller's thread, matching rows for the current uid
        // and familyId whose deviceIdProperty equals appliance; greenDAO's list() yields an empty
        // list when nothing matches.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao().queryBuilder()
                .where(DeviceEntityDao.Properties.uidProperty.eq(uid),
                        DeviceEntityDao.Properties.familyIdProperty.eq(familyId),
                        DeviceEntityDao.Properties.deviceIdProperty.eq(appliance))
                .build()
                .list();
    }

    /**
     * Builds and sends the same request as sendCtrlRequest, but a success reply changes nothing on
     * screen; failure and error replies are handled exactly as there.
     */
    public void sendCtrlRequestSilently(long newPowerState, final ApplianceInfoEntity appliance, final int deviceAppliance) {

        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(newPowerState);
        request.setDeviceId(deviceAppliance);

        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().send(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onSuccess(CtrlApplianceResponseMessage message) {
                FloorHeatActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(FloorHeatActivity.class, appliance));
                procFailure(message);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onStart() {

            }
        });
    }
}

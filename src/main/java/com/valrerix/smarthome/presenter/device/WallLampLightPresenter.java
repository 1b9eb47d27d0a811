/*
 * Presenter for the wall lamp screen. The appliance row matching the current UserPrefs uid and
 * family id is read from ApplianceInfoEntityDao on a new thread and passed to the activity through
 * setAppliance and refreshViews on the main thread; any error closes the screen. Both control
 * methods send one request through SmartHomeSocketManager. On a failure response each posts an
 * ApplianceEntityHolder tagged WallLampLightActivity.class, which this class's
 * onDeviceOperationFailEvent turns into a DEVICE_OPERATION update. The other EventBus handlers,
 * all on the main thread, wrap appliance and device events into setNeedUpdate calls.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.AddApplianceEvent;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.ApplianceInfoEntityDao;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.WallLampLightActivity;

import app.socket.response.CtrlApplianceResponseMessage;
import app.socket.request.CtrlApplianceMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.ApplianceEntityHolder;
import app.event.LevelHolder;
import app.event.ApplianceInfoChangedEvent;
import app.event.ApplianceValueChangedEvent;
import app.prefs.UserPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallLampLightPresenter extends AuthBasePresenter<WallLampLightActivity> {

    public WallLampLightPresenter(WallLampLightActivity activity) {
        super(activity);
    }

    /**
     * appliance must be non-null, since Observable.just throws NullPointerException on the calling
     * thread before any work is scheduled.
     */
    public void loadApplianceInfo(final ApplianceInfoEntity appliance) {
        Observable
                .just(appliance)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity entity) throws Exception {
                        // uid and family id are read from UserPrefs on the worker thread at query
                        // time, scoping the lookup to the current account and family.
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // unique() gives null for no match and throws for several matches.
                        // Observable.just refuses the null with NullPointerException, so both
                        // cases land in the error consumer below and finish the screen. Example:
                        // an id with no stored row closes the lamp screen.
                        return Observable.just(ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                        ApplianceInfoEntityDao.Properties.id.eq(Integer.valueOf(entity.getId()))).unique());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        WallLampLightActivity activity = getActivity();
                        if (activity != null) {
                            // setAppliance comes before refreshViews, so the views are rebuilt
                            // from the row just loaded.
                            activity.setAppliance(applianceInfoEntity);
                            activity.refreshViews();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the lookup, including a missing row, closes the screen.
                        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
                        if (activity != null) {
                            activity.finish();

                        }
                    }
                });
    }

    /**
     * Sends one control command. appliance.id goes in the request's applianceType field and status
     * in its deviceId field, along with the timestamp. Only a failure response posts the tagged
     * holder; transport errors go straight to procError.
     */
    public void controlAppliance(final long timestamp, final ApplianceInfoEntity appliance, final int status) {

        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(status);
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onSuccess(CtrlApplianceResponseMessage message) {
                WallLampLightActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage responseMessage) {
                // The WallLampLightActivity tag lets this class's fail handler pass its class
                // check and report DEVICE_OPERATION with this appliance.
                EventBus.getDefault().post(new ApplianceEntityHolder(WallLampLightActivity.class, appliance));
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                // No holder is posted on errors, so the screen gets no DEVICE_OPERATION update
                // from them.
                procError(e);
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
     * Builds the same request as controlAppliance, appliance.id, timestamp and status, and handles
     * failure and error the same way.
     */
    public void controlApplianceWithRefresh(final long timestamp, final ApplianceInfoEntity appliance, final int status) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(status);
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onSuccess(CtrlApplianceResponseMessage message) {
                WallLampLightActivity activity = getActivity();
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage responseMessage) {
                // Same tagged post as in controlAppliance, so a failure from either method reaches
                // onDeviceOperationFailEvent.
                EventBus.getDefault().post(new ApplianceEntityHolder(WallLampLightActivity.class, appliance));
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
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
     * The uid and deviceId parameters are forwarded unchanged. The account id and family id come
     * from UserPrefs, and unboxing them throws NullPointerException if either is null.
     */
    public DeviceInfoEntity getDeviceInfo(final int uid, final int deviceId) {
        Long u = UserPrefs.getInstance().getUid();
        Integer f = UserPrefs.getInstance().getFamilyId();
        return getDeviceInfoFromLocal(u.longValue(), f.intValue(), uid, deviceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        // No payload is added; the APPLIANCE_ADDED code alone signals the screen.
        CodedResponse response = new CodedResponse(ProtocolCodes.APPLIANCE_ADDED);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder) {
        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_DELETED);
        // The int level is boxed to Integer and becomes the single payload.
        response.add(Integer.valueOf(levelHolder.level));
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        // Only the event's notification is forwarded, not the event itself.
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_UPDATED);
        // The whole ApplianceUpdateEvent is the payload.
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        // Same shape as the info-changed handler, under APPLIANCE_VALUE_CHANGED.
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder applianceEntityHolder) {
        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only handle failures without a target screen or aimed at this screen
        Class clazz = applianceEntityHolder.clazz;
        if (clazz != null) {
            if (clazz != WallLampLightActivity.class) {
                return;
            }
        }
        // The holder is the payload, so the screen receives the appliance whose operation failed
        // together with the code.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION);
        response.add(applianceEntityHolder);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        WallLampLightActivity activity = (WallLampLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Sends the bare DEVICE_UPDATED code, not a CodedResponse; the event's contents are not
        // used.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }
}

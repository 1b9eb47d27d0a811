/*
 * Presenter for the smart light screen. It reads the appliance row for the current UserPrefs uid
 * and family id from the greenDAO ApplianceInfoEntityDao on a new thread, then hands it to the
 * activity on the main thread and closes the screen on any error. Two control methods send the
 * same kind of request through SmartHomeSocketManager. controlApplianceWithRefresh pushes the sent
 * status to the screen on success, while controlAppliance posts a SmartLightActivity-tagged
 * ApplianceEntityHolder on failure. Main-thread EventBus handlers turn appliance and device events
 * into setNeedUpdate calls, and getDeviceInfo reads a device row through the base class.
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
import com.valrerix.smarthome.ui.appliance.SmartLightActivity;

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

public class SmartLightPresenter extends AuthBasePresenter<SmartLightActivity> {

    public SmartLightPresenter(SmartLightActivity activity) {
        super(activity);
    }

    /**
     * appliance must be non-null, because Observable.just throws NullPointerException on the
     * calling thread. The database query itself runs on a fresh newThread worker, and the result
     * is observed on the main thread.
     */
    public void loadApplianceInfo(final ApplianceInfoEntity appliance) {
        Observable
                .just(appliance)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity entity) throws Exception {
                        // The uid and family id are read from UserPrefs when the query runs, so
                        // the matched row belongs to the account and family current at that
                        // moment.
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // unique() returns null when no row matches and throws when more than one
                        // matches. In RxJava 2, Observable.just rejects the null with
                        // NullPointerException, so both cases reach the error consumer and close
                        // the screen. Example: id 7 with no stored row for this uid and family
                        // finishes the activity.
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
                        SmartLightActivity activity = getActivity();
                        if (activity != null) {
                            // The record is set before updateUi, so the redraw uses the freshly
                            // loaded row.
                            activity.setApplianceInfo(applianceInfoEntity);
                            activity.updateUi();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any lookup failure, including a missing or duplicated row, finishes the
                        // activity.
                        SmartLightActivity activity = (SmartLightActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Builds the same request as controlAppliance: appliance.id, timestamp and status. On success
     * it pushes status to the screen through applyStatus. Failures and errors go only to
     * procFailure and procError and post no holder, so this call never reaches
     * onDeviceOperationFailEvent.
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
                SmartLightActivity activity = getActivity();
                if (activity != null) {
                    // status is the captured argument, not a value read from the response, so the
                    // screen shows the requested state once onSuccess fires.
                    activity.applyStatus(status);
                }
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage responseMessage) {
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
     * Only onFailure posts a holder, and it is tagged SmartLightActivity.class;
     * onDeviceOperationFailEvent in this class accepts that tag.
     */
    public void controlAppliance(final long timestamp, final ApplianceInfoEntity appliance, final int status) {

        // Request fields are filled exactly as in controlApplianceWithRefresh; only the callbacks
        // differ.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(status);
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onSuccess(CtrlApplianceResponseMessage message) {
                SmartLightActivity activity = (SmartLightActivity) getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage responseMessage) {
                // The SmartLightActivity tag is what lets this presenter's fail handler pass
                // its class check.
                EventBus.getDefault().post(new ApplianceEntityHolder(SmartLightActivity.class, appliance));
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                // Errors reach procError only; unlike a failure response, they post no holder and
                // so trigger no DEVICE_OPERATION update.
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
     * The uid and deviceId parameters are passed on unchanged, next to the account id and family
     * id read from UserPrefs. Unboxing with longValue() and intValue() throws NullPointerException
     * if either stored value is null.
     */
    public DeviceInfoEntity getDeviceInfo(final int uid, final int deviceId) {
        Long u = UserPrefs.getInstance().getUid();
        Integer f = UserPrefs.getInstance().getFamilyId();
        return getDeviceInfoFromLocal(u.longValue(), f.intValue(), uid, deviceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        SmartLightActivity activity = (SmartLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Carries no payload; the APPLIANCE_ADDED code alone tells the screen to update.
        CodedResponse response = new CodedResponse(ProtocolCodes.APPLIANCE_ADDED);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder) {
        SmartLightActivity activity = (SmartLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_DELETED);
        // The int level is boxed to Integer as the single payload.
        response.add(Integer.valueOf(levelHolder.level));
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        SmartLightActivity activity = (SmartLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        // Only the notification field of the event is forwarded.
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        SmartLightActivity activity = (SmartLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_UPDATED);
        // The whole ApplianceUpdateEvent is the payload, not a field of it.
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        SmartLightActivity activity = (SmartLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        // Same shape as the info-changed handler, under the APPLIANCE_VALUE_CHANGED code.
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder applianceEntityHolder) {
        SmartLightActivity activity = (SmartLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only handle failures without a target screen or aimed at SmartLightActivity
        Class clazz = applianceEntityHolder.clazz;
        if (clazz != null) {
            if (clazz != SmartLightActivity.class) {
                return;
            }
        }
        // The holder, with the appliance it carries, is the payload, so the screen learns which
        // appliance the failed operation targeted.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.DEVICE_OPERATION);
        response.add(applianceEntityHolder);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        SmartLightActivity activity = (SmartLightActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Passes the bare DEVICE_UPDATED code rather than a CodedResponse wrapping it;
        // DeviceUpdatedEvent contributes nothing beyond triggering the call.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }
}

/*
 * Drives the presence sensor appliance screen in the same pattern: local reads scoped by the
 * UserPrefs user id and family id run on a new thread and deliver to the activity on the main
 * thread, socket control requests carry a brightness level, and EventBus events become
 * CodedResponse updates for the activity. loadApplianceInfo hands the reloaded entity to
 * setAppliance before refreshUi, and any read failure finishes the activity. The two control
 * methods report differently: controlAppliance calls onBrightnessTick on success and only
 * procFailure on failure, while controlApplianceSilently leaves the activity untouched on success
 * and also posts a holder tagged with PresenceSensorActivity on failure.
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
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.PresenceSensorActivity;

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
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Typed on PresenceSensorActivity so getActivity() returns the concrete screen, letting callbacks
 * call onBrightnessTick, setAppliance and refreshUi without a cast.
 */
public class PresenceSensorPresenter extends AuthBasePresenter<PresenceSensorActivity> {

    public PresenceSensorPresenter(PresenceSensorActivity activity) {
        super(activity);
    }

    /**
     * Returns the device record for the type and sub-type through getDeviceInfoFromLocal, scoped
     * by the uid and familyId stored in UserPrefs, on whichever thread calls it.
     */
    public DeviceInfoEntity queryDeviceInfo(int type, int subType) {
        Long uid = UserPrefs.getInstance()
                .getUid();
        Integer familyId = UserPrefs.getInstance()
                .getFamilyId();
        return getDeviceInfoFromLocal(uid, familyId, type, subType);
    }

    /**
     * Sends one control request with the caller's timestamp. The appliance id goes into
     * setApplianceType and brightnessLevel into setDeviceId. brightnessLevel is final so the
     * success callback can pass it to onBrightnessTick.
     */
    public void controlAppliance(long timestamp, ApplianceInfoEntity applianceInfoEntity,
            final int brightnessLevel) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(applianceInfoEntity.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(brightnessLevel);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest sites = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(sites, new OnResponseListener<CtrlApplianceResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CtrlApplianceResponseMessage message) {
                        PresenceSensorActivity activity = getActivity();
                        if (null != activity) {
                            // The activity is told about the new level only after the socket
                            // reports success, so a rejected request leaves the displayed level as
                            // it was.
                            activity.onBrightnessTick(brightnessLevel);
                        }
                    }

                    @Override
                    public void onFailure(CtrlApplianceResponseMessage message) {
                        // This method itself posts no ApplianceEntityHolder, so its failures are
                        // not turned into a CODE_212 update by the subscriber below.
                        procFailure(message);
                    }

                    @Override
                    public void onError(Exception t) {
                            // Transport errors go to the base presenter's procError only.
                            procError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * EventBus calls these subscribers on the main thread once this object is registered; each
     * fetches the activity again, returns if it is gone, and passes a ProtocolCodes value to
     * setNeedUpdate. This one sends CODE_213 with no payload.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        BaseActivity activity = (PresenceSensorActivity) getActivity();
        if (activity == null) {return;}
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder) {
        BaseActivity activity = (PresenceSensorActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_215);
        // The holder's level travels as the payload of the CODE_215 response.
        codedResponse.add(levelHolder.level);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        BaseActivity activity = (PresenceSensorActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        BaseActivity activity = (PresenceSensorActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_214);
        // The whole event object is attached, not one of its fields as in the neighbouring
        // handlers.
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        BaseActivity activity = (PresenceSensorActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_220);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        BaseActivity activity = (PresenceSensorActivity) getActivity();
        if (activity == null) {return;}
        // The filter only passes holders tagged with PresenceSensorActivity, or with no class,
        // which is the tag the silent control method posts on failure.
        if (holder.clazz == null || holder.clazz == PresenceSensorActivity.class) {
            CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_212);
            codedResponse.add(holder);
            activity.setNeedUpdate(codedResponse);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = (PresenceSensorActivity) getActivity();
        if (activity == null) {return;}
        // No CodedResponse is built here; the CODE_32 constant is passed to setNeedUpdate as it
        // is, with no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Reloads the stored row whose id matches the given entity, scoped to the current uid and
     * familyId; only getId() of the argument is used.
     */
    public void loadApplianceInfo(ApplianceInfoEntity applianceInfoEntity) {
        Observable.just(applianceInfoEntity)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity applianceInfoEntity)
                            throws Exception {
                        Long uid = UserPrefs.getInstance()
                                .getUid();
                        Integer familyId = UserPrefs.getInstance()
                                .getFamilyId();
                        // greenDAO joins the three where conditions with AND, so the row must
                        // match the user, the family and the id together.
                        QueryBuilder<ApplianceInfoEntity> where = ValreRixAppManager.instance()
                                .getAppComponent()
                                .getApplianceInfoEntityDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                        ApplianceInfoEntityDao.Properties.id.eq(applianceInfoEntity.getId()));
                        // unique() yields null when nothing matches and throws when several rows
                        // match; either way the error consumer finishes the activity, since
                        // Observable.just rejects null.
                        ApplianceInfoEntity entity = where.unique();
                        return Observable.just(entity);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        PresenceSensorActivity activity = getActivity();
                        if (null != activity) {
                            // setAppliance must come before refreshUi so the refresh reads the
                            // reloaded entity.
                            activity.setAppliance(applianceInfoEntity);
                            activity.refreshUi();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseActivity activity = getActivity();
                        if (null != activity) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Sends the same request as controlAppliance, but a confirmed success leaves the activity
     * unchanged; only failures reach the screen.
     */
    public void controlApplianceSilently(long timestamp, ApplianceInfoEntity applianceInfoEntity,
            final int brightnessLevel) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(applianceInfoEntity.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(brightnessLevel);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest sites = new PendingRequest(message);

        SmartHomeSocketManager.getInstance()
                .sendRequest(sites, new OnResponseListener<CtrlApplianceResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CtrlApplianceResponseMessage message) {
                        PresenceSensorActivity activity = getActivity();
                        if (null != activity) {
                         }
                    }

                    @Override
                    public void onFailure(CtrlApplianceResponseMessage message) {
                        // The holder tagged with PresenceSensorActivity passes the filter in
                        // onDeviceOperationFailEvent above and becomes a CODE_212 update;
                        // procFailure then runs the base presenter's handling.
                        EventBus.getDefault().post(new ApplianceEntityHolder(PresenceSensorActivity.class, applianceInfoEntity));
                        procFailure(message);
                    }

                    @Override
                    public void onError(Exception t) {
                            procError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

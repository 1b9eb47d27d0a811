/*
 * Drives the NewWind appliance screen by reading device and appliance records from the local
 * greenDAO store on a background thread, sending control requests through the shared socket
 * manager, and turning EventBus events into coded update requests for the activity. Reads are
 * scoped by the current user id and family id from UserPrefs, deliver their result to the activity
 * on the main thread, and finish the activity when they fail. On success the control calls either
 * push the level to the activity with setPower or leave it alone. On failure they run the base
 * presenter's procFailure and post an ApplianceEntityHolder tagged with NewWindActivity, which
 * this presenter's own failure subscriber turns into a CODE_212 update. Callbacks that touch the
 * activity fetch it again and skip their work when it is null.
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
import com.valrerix.smarthome.ui.appliance.NewWindActivity;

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
 * Typed on NewWindActivity so getActivity() returns the concrete screen, letting callbacks call
 * updateView, setAppliance and setPower without a cast.
 */
public class NewWindPresenter extends AuthBasePresenter<NewWindActivity> {

    public NewWindPresenter(NewWindActivity activity) {
        super(activity);
    }

    /**
     * Returns the device record for the type and sub-type through the base presenter's
     * getDeviceInfoFromLocal, scoped by the uid and familyId held in UserPrefs; the lookup runs on
     * whichever thread calls it, which is why refreshDeviceInfo wraps it in a background stream.
     */
    public DeviceInfoEntity queryDeviceInfo(int type, int subType) {
        Long uid = UserPrefs.getInstance()
                .getUid();
        Integer familyId = UserPrefs.getInstance()
                .getFamilyId();
        return getDeviceInfoFromLocal(uid, familyId, type, subType);
    }

    public void refreshDeviceInfo(int type, int subType) {
         // Packs both ints into an array so the lookup can run inside flatMap on a new thread; the
         // looked-up entity is not used, and the main-thread consumer only asks the activity to
         // redraw. A null record makes Observable.just throw a NullPointerException, which lands
         // in the error consumer.
         Observable.just(new int[]{type, subType})
                 .flatMap(new Function<int[], ObservableSource<DeviceInfoEntity>>() {
                     @Override
                     public ObservableSource<DeviceInfoEntity> apply(int[] deviceParams) throws Exception {
                         return Observable.just(queryDeviceInfo(deviceParams[0], deviceParams[1]));
                     }
                 })
                 .subscribeOn(Schedulers.newThread())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Consumer<DeviceInfoEntity>() {
                     @Override
                     public void accept(DeviceInfoEntity deviceInfoEntity) throws Exception {
                         NewWindActivity activity = getActivity();
                         if (null != activity) {
                             activity.updateView();
                         }
                     }
                 }, new Consumer<Throwable>() {
                     @Override
                     public void accept(Throwable throwable) throws Exception {
                         // Any failure in the lookup, including a null record, closes the screen.
                         BaseActivity activity = getActivity();
                         if (null != activity) {
                             activity.finish();
                         }
                     }
                 });
    }

    /**
     * EventBus calls these subscribers on the main thread once this object is registered; each
     * fetches the activity again, returns if it is gone, and forwards the event to setNeedUpdate
     * as a ProtocolCodes value wrapped in a CodedResponse. This one carries no payload.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        BaseActivity activity = (NewWindActivity) getActivity();
        if (activity == null) {return;}
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelHolder) {
        BaseActivity activity = (NewWindActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_215);
        // The holder's level is attached to the CODE_215 response as its payload.
        codedResponse.add(levelHolder.level);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        BaseActivity activity = (NewWindActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_217);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        BaseActivity activity = (NewWindActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_214);
        // The whole event object is attached here, not one of its fields as in the neighbouring
        // handlers.
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        BaseActivity activity = (NewWindActivity) getActivity();
        if (activity == null) {return;}
        CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_220);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        BaseActivity activity = (NewWindActivity) getActivity();
        if (activity == null) {return;}
        // Only failures tagged with NewWindActivity, or with no class at all, are forwarded.
        // The control methods below post that same tag, so their own failures come back to this
        // screen.
        if (holder.clazz == null || holder.clazz == NewWindActivity.class) {
            CodedResponse codedResponse = new CodedResponse(ProtocolCodes.CODE_212);
            codedResponse.add(holder);
            activity.setNeedUpdate(codedResponse);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = (NewWindActivity) getActivity();
        if (activity == null) {return;}
        // Unlike the other handlers, no CodedResponse is built here: the CODE_32 constant goes to
        // setNeedUpdate as it is, with no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * Reloads the stored row whose id matches the given entity, scoped to the current uid and
     * familyId, so the activity receives the stored copy; only getId() of the argument is used.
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
                        // greenDAO joins the three where conditions with AND, so a row with the
                        // same id but a different uid or familyId is not returned.
                        QueryBuilder<ApplianceInfoEntity> where = ValreRixAppManager.instance()
                                .getAppComponent()
                                .getApplianceInfoEntityDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                        ApplianceInfoEntityDao.Properties.id.eq(applianceInfoEntity.getId()));
                        // unique() yields null when no row matches and throws when several do;
                        // both cases end in the error consumer, because Observable.just rejects
                        // null.
                        ApplianceInfoEntity entity = where.unique();
                        return Observable.just(entity);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity applianceInfoEntity) throws Exception {
                        NewWindActivity activity = getActivity();
                        if (null != activity) {
                            // setAppliance runs before updateView so the redraw uses the freshly
                            // loaded entity.
                            activity.setAppliance(applianceInfoEntity);
                            activity.updateView();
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
     * Sends one control request with the caller's timestamp. The entity's id goes into
     * setApplianceType and minPower into setDeviceId. minPower is final so the success callback
     * can hand it to setPower once the socket confirms the request.
     */
    public void controlAppliance(long timestamp, ApplianceInfoEntity applianceInfoEntity,
            final int minPower) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(applianceInfoEntity.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(minPower);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        // The built message is wrapped in a PendingRequest and given to the shared socket manager,
        // which reports back through the listener's callbacks.
        PendingRequest sites = new PendingRequest(message);
        SmartHomeSocketManager.getInstance()
                .sendRequest(sites, new OnResponseListener<CtrlApplianceResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CtrlApplianceResponseMessage message) {
                        NewWindActivity activity = getActivity();
                        if (null != activity) {
                            activity.setPower(minPower);
                        }
                    }

                    @Override
                    public void onFailure(CtrlApplianceResponseMessage message) {
                        // The holder tagged with NewWindActivity reaches
                        // onDeviceOperationFailEvent above, which wraps it as CODE_212 for the
                        // screen; procFailure then applies the base presenter's failure handling.
                        EventBus.getDefault().post(new ApplianceEntityHolder(NewWindActivity.class, applianceInfoEntity));
                        procFailure(message);
                    }

                    @Override
                    public void onError(Exception t) {
                        // Transport errors go only to procError; no holder is posted for them.
                        procError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds and sends the same request as controlAppliance, but a confirmed success changes
     * nothing on the activity, so the screen keeps whatever level it already shows; failures and
     * errors are reported exactly as in controlAppliance.
     */
    public void controlApplianceSilently(long timestamp, ApplianceInfoEntity applianceInfoEntity,
            final int minPower) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(applianceInfoEntity.id);
        request.setTimestamp(timestamp);
        request.setDeviceId(minPower);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest sites = new PendingRequest(message);

        SmartHomeSocketManager.getInstance()
                .sendRequest(sites, new OnResponseListener<CtrlApplianceResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CtrlApplianceResponseMessage message) {
                        NewWindActivity activity = getActivity();
                        if (null != activity) {
                         }
                    }

                    @Override
                    public void onFailure(CtrlApplianceResponseMessage message) {
                        // Same tagged holder as in controlAppliance, so a failure here also comes
                        // back to the screen as a CODE_212 update.
                        EventBus.getDefault().post(new ApplianceEntityHolder(NewWindActivity.class, applianceInfoEntity));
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

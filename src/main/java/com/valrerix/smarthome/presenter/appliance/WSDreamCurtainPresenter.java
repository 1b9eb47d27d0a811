/*
 * Presenter for the WS dream curtain control screen. It loads device and appliance records on a
 * new thread and hands them to the activity on the main thread. It turns EventBus events into
 * coded responses for the activity's setNeedUpdate, and sends control requests through
 * SmartHomeSocketManager. Every callback fetches the activity through getActivity() and checks it
 * for null, because the screen may be gone when an async result or event arrives. A failed control
 * request posts an ApplianceEntityHolder tagged with DreamCurtainActivity.class, which this
 * presenter's own onDeviceOperationFailEvent picks up and forwards to the activity as CODE_212.
 */
package com.valrerix.smarthome.presenter.appliance;

import android.util.Log;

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
import com.valrerix.smarthome.ui.appliance.DreamCurtainActivity;
import com.valrerix.smarthome.ui.appliance.WSDreamCurtainActivity;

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

/**
 * 梦幻窗帘设备控制
 */
public class WSDreamCurtainPresenter extends AuthBasePresenter<WSDreamCurtainActivity> {
    public WSDreamCurtainPresenter(WSDreamCurtainActivity activity) {
        super(activity);
    }

    /**
     * Reads uid and familyId from UserPrefs on every call, so the lookup always uses the current
     * user and family. The inherited getDeviceInfoFromLocal does the query on the caller's thread.
     */
    public DeviceInfoEntity getCurrentDeviceInfo(int applianceType, int deviceLevel) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        return getDeviceInfoFromLocal(uid, familyId, applianceType, deviceLevel);
    }

    public void refreshDeviceInfo(int applianceType, int deviceLevel) {
        // The two ints are packed into an array so the flatMap step can read them. The lookup then
        // runs on a new thread and the result is delivered on the main thread. If no local record
        // exists, RxJava 2's Observable.just rejects the null with a NullPointerException, the
        // error consumer runs, and the page closes.
        Observable.just(new int[]{applianceType, deviceLevel})
                .flatMap(new Function<int[], ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(int[] ints) throws Exception {
                        return Observable.just(getCurrentDeviceInfo(ints[0], ints[1]));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceInfoEntity>() {
                    @Override
                    public void accept(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        // The loaded entity is not used here; the only effect of success is
                        // telling the activity that loading finished.
                        WSDreamCurtainActivity activity = getActivity();
                        if (activity != null) {
                            activity.loadSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载设备信息失败, 关闭页面
                        BaseActivity activity = (BaseActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        WSDreamCurtainActivity activity = (WSDreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Each event handler wraps its payload in a CodedResponse with its own protocol code, so
        // the activity's setNeedUpdate can tell the events apart. This one carries no payload.
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder holder) {
        WSDreamCurtainActivity activity = (WSDreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_215);
        // The deleted appliance's level is boxed and attached as the only payload item.
        codedResponse.add(Integer.valueOf(holder.level));
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        WSDreamCurtainActivity activity = (WSDreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }

        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_217);
        // Only the notification carried by the event is forwarded, not the event object itself.
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        WSDreamCurtainActivity activity = (WSDreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_214);
        // Unlike the info and value handlers, this one attaches the whole event as the payload.
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent event) {
        WSDreamCurtainActivity activity = (WSDreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_220);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        WSDreamCurtainActivity activity = (WSDreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Both control methods below post holders tagged with DreamCurtainActivity.class. Their
        // failures therefore pass the check below and come back to the activity as CODE_212.
        Class requester = holder.clazz;


        // Only failure holders with no requester, or whose requester is DreamCurtainActivity, are
        // forwarded; holders tagged with any other class are dropped here.
        if(requester==null||requester==DreamCurtainActivity.class) {
            CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.CODE_212);
            // The whole holder is forwarded, so the activity receives both the requester class and
            // the appliance entity.
            codedResponse.add(holder);
            activity.setNeedUpdate(codedResponse);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        WSDreamCurtainActivity activity = (WSDreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only the code is passed, with no CodedResponse wrapper and no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }


    public void loadApplianceInfo(ApplianceInfoEntity entity) {
        Observable.just(entity)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity entity) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();

                        // Looks up the stored appliance by the current uid, the current familyId
                        // and the id of the passed entity. greenDAO's unique() returns null when
                        // nothing matches. Observable.just then throws, the error path runs, and
                        // the activity is finished. The passed entity is used only for its id, not
                        // as a fallback.
                        return Observable.just((ApplianceInfoEntity) ValreRixAppManager.instance()
                                .getAppComponent()
                                .getApplianceInfoEntityDao()
                                .queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid)
                                        , ApplianceInfoEntityDao.Properties.familyId.eq(familyId)
                                        , ApplianceInfoEntityDao.Properties.id.eq(Integer.valueOf(entity.getId())))
                                .unique());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity entity) throws Exception {
                        WSDreamCurtainActivity activity = getActivity();
                        if (activity != null) {
                            // The fresh entity is set before loadSuccess so the activity already
                            // holds it when it reacts to the load finishing.
                            activity.setAppliance(entity);
                            activity.loadSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //加载设备信息失败, 关闭页面
                        BaseActivity activity = (BaseActivity) getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Sends a control command and reflects the requested state on success. Because
     * currentAppliance is dereferenced for its id before anything is sent, a null appliance throws
     * here and no request goes out.
     */
    public void sendCtrlRequest(long ctrlValue, ApplianceInfoEntity currentAppliance, final int requestAppStateValue) {
        // The appliance and the requested state are copied into finals so the anonymous listener
        // can capture them.
        final ApplianceInfoEntity entity = currentAppliance;
        final int value = requestAppStateValue;
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(entity.id);
        request.setCtrlValue(ctrlValue);
        request.setStateValue(requestAppStateValue);

        // The request is built as an object first, then turned into a socket message by
        // MessageFactory and wrapped in a PendingRequest for the socket manager.
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage responseMessage) {
                WSDreamCurtainActivity activity = getActivity();
                if (activity != null) {
                    // The UI is set to the state value that was requested, not to anything read
                    // from the response. For example, requesting state 2 calls
                    // updateControlState(2) once the server acknowledges.
                    activity.updateControlState(value);
                }
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage responseMessage) {
                // The failure holder is posted before procFailure runs, so the activity gets
                // CODE_212 through onDeviceOperationFailEvent.
                EventBus.getDefault().post(new ApplianceEntityHolder(DreamCurtainActivity.class, entity));
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                // A transport error only reaches procError. No holder is posted, so the activity
                // gets no CODE_212 for this case.
                procError(e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     *
     * @param ctrlValue 指令值
     * @param currentAppliance 电器信息
     * @param requestAppStateValue 想要改变的值
     */
    public void ctrlAppliance(long ctrlValue, ApplianceInfoEntity currentAppliance, final int requestAppStateValue) {

        Log.i("info", "ctrlAppliance----");
        final ApplianceInfoEntity entity = currentAppliance;
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(entity.id);
        request.setCtrlValue(ctrlValue);
        request.setStateValue(requestAppStateValue);

        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onStart() {
                Log.i("info","onStart--" );
            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage responseMessage) {
                Log.i("info","onSuccess--"+ responseMessage );

                WSDreamCurtainActivity activity = getActivity();
                if (activity == null) {
                }
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage responseMessage) {
                Log.i("info","onFailure--"+ responseMessage );

                // As in sendCtrlRequest, the holder is tagged with DreamCurtainActivity.class, so
                // the failure reaches this screen as CODE_212.
                EventBus.getDefault().post(new ApplianceEntityHolder(DreamCurtainActivity.class, entity));
                procFailure(responseMessage);
            }

            @Override
            public void onError(Exception e) {
                // procError runs before the log line, and no failure holder is posted for errors.
                procError(e);
                Log.i("info","onError--"+ e );
            }

            @Override
            public void onComplete() {
                Log.i("info","onComplete--" );
            }
        });
    }
}

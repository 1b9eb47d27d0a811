/*
 * Drives the dream curtain screen in three ways. It reads device and appliance records from local
 * storage on a background thread and hands the results to the activity on the main thread. It
 * turns EventBus events into coded update requests passed to setNeedUpdate. It sends curtain
 * position commands through the socket manager. A rejected command posts an ApplianceEntityHolder
 * tagged with DreamCurtainActivity, which this presenter's own onDeviceOperationFailEvent accepts
 * and forwards as CODE_212. The subscriber methods fire only while the presenter is registered
 * with EventBus, and each callback that reaches the activity first checks that getActivity is not
 * null.
 */
package com.valrerix.smarthome.presenter.device;

import android.util.Log;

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
import com.valrerix.smarthome.ui.appliance.DreamCurtainActivity;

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

public class DreamCurtainPresenter  extends AuthBasePresenter<DreamCurtainActivity> {


    public DreamCurtainPresenter(DreamCurtainActivity mView) {
        super(mView);
    }


    /**
     * Runs synchronously on the caller's thread, keyed by the current uid and familyId from
     * UserPrefs plus deviceType and level; refreshDeviceInfo is the path that moves it off the
     * main thread.
     */
    public DeviceInfoEntity getDeviceInfo(int deviceType, int level) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity deviceInfo = null;
        deviceInfo = getDeviceInfoFromLocal(uid, familyId, deviceType, level);
        return deviceInfo;
    }

    public void refreshDeviceInfo(int deviceType, int level) {
        // Packing both ints into one array lets a single just() carry them into flatMap, which
        // runs on a fresh thread because of subscribeOn(newThread).
        Observable.just(new int[]{deviceType, level})
                .flatMap(new Function<int[], ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(int[] positions) throws Exception {
                        // RxJava 2's Observable.just rejects null, so a null lookup result throws
                        // here inside flatMap and reaches the error consumer below instead of the
                        // success consumer.
                        return Observable.just(getDeviceInfo(positions[0], positions[1]));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceInfoEntity>() {
                    @Override
                    public void accept(DeviceInfoEntity deviceInfo) throws Exception {
                        // The emitted entity is not handed to the activity; it only triggers
                        // refreshUi, which runs on the main thread because of observeOn.
                        DreamCurtainActivity dreamCurtainActivity = getActivity();
                        if (dreamCurtainActivity != null) {
                            dreamCurtainActivity.refreshUi();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the lookup chain, including a null result, closes the
                        // screen if it still exists.
                        DreamCurtainActivity activity = getActivity();
                        if (activity != null) activity.finish();
                    }
                });
    }


    /**
     * Each handler below maps its event to a fixed ProtocolCodes value, wraps it with the event's
     * payload where there is one, and passes it to setNeedUpdate so the activity decides what to
     * reload. ThreadMode.MAIN delivers on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent e) {
        DreamCurtainActivity activity = (DreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder h) {
        DreamCurtainActivity activity = (DreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The deleted level travels as the response data under CODE_215.
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_215);
        cr.setData(h.level);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent e) {
        DreamCurtainActivity activity = (DreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only the notification carried by the event becomes the payload, not the event object
        // itself.
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_217);
        cr.setData(e.notification);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent e) {
        DreamCurtainActivity activity = (DreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_214);
        // Unlike the notification handlers, the whole event object is the payload here.
        cr.setData(e);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent e) {
        DreamCurtainActivity activity = (DreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_220);
        cr.setData(e.notification);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder h) {
        DreamCurtainActivity activity = (DreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only handle failures posted for this screen (or without a source)
        if (h.clazz != null && h.clazz != DreamCurtainActivity.class) {
            return;
        }
        // The holder, which carries the appliance the command was for, becomes the CODE_212
        // payload; for example, a rejected command on this screen comes back here because
        // controlAppliance tagged it with DreamCurtainActivity.class.
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_212);
        cr.setData(h);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent e) {
        DreamCurtainActivity activity = (DreamCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Passes ProtocolCodes.CODE_32 directly, without building a CodedResponse or attaching
        // data.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }







    /**
     * Re-reads the appliance from the DAO by the current uid, familyId and the given appliance's
     * id, then sets the fresh record on the activity before calling refreshUi, all on the main
     * thread.
     */
    public void refreshAppliance(ApplianceInfoEntity applianceInfo) {
        Observable.just(applianceInfo)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity appliance) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // greenDAO's unique() returns null when no row matches and throws when
                        // several do; both cases end in the error consumer, because
                        // Observable.just also throws on null, and the screen is finished.
                        appliance = ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder().where(
                                ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                ApplianceInfoEntityDao.Properties.id.eq(applianceInfo.getId())
                        ).unique();
                        return Observable.just(appliance);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity appliance) throws Exception {
                        DreamCurtainActivity dreamCurtainActivity = getActivity();
                        if (dreamCurtainActivity != null) {
                            dreamCurtainActivity.setAppliance(appliance);
                            dreamCurtainActivity.refreshUi();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DreamCurtainActivity activity = getActivity();
                        if (activity != null) activity.finish();
                    }
                });
    }


    /**
     * Sends one control command that sets this appliance's curtain to curtainPercentage, tagged
     * with the caller's serialNumber. Only onSuccess changes the screen, through
     * applyCurtainState. onFailure posts an ApplianceEntityHolder that returns through
     * onDeviceOperationFailEvent as CODE_212 and then passes the response to procFailure.
     * Transport errors go to procError, and onStart and onComplete do nothing.
     */
    public void controlAppliance(final long serialNumber, final ApplianceInfoEntity appliance,final int curtainPercentage) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.getId());
        request.setSerialNumber(serialNumber);
        request.setValue(curtainPercentage);
        // MessageFactory turns the request into the socket message, and PendingRequest wraps it in
        // the form sendRequest takes.
        final CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        final PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage response) {
                // Tagging the holder with DreamCurtainActivity.class lets other screens'
                // presenters, which compare clazz with their own activity class, ignore this
                // failure.
                EventBus.getDefault().post(new ApplianceEntityHolder(DreamCurtainActivity.class, appliance));
                procFailure(response);

            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                DreamCurtainActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The screen moves to the requested value only after a success response; for
                // example, a request for 60 shows 60 once onSuccess fires and leaves the screen
                // unchanged on failure.
                activity.applyCurtainState(curtainPercentage);

            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * 带调试信息的窗帘控制
     */
    public void controlApplianceWithLog(final long serialNumber, final ApplianceInfoEntity appliance,
                                 final int curtainPercentage) {
        // Same request and callbacks as controlAppliance, but each callback also writes a Log.i
        // line under the tag "info". In onError the log comes after procError, and in onFailure it
        // comes before the event is posted.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.getId());
        request.setSerialNumber(serialNumber);
        request.setValue(curtainPercentage);
        final CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        final PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {

            @Override
            public void onComplete() {
                Log.i("info","onComplete--");
            }

            @Override
            public void onError(Exception e) {
                procError(e);
                Log.i("info","onError--");
            }

            @Override
            public void onFailure(CtrlApplianceResponseMessage response) {
                Log.i("info","onFailure--"+ response);
                EventBus.getDefault().post(new ApplianceEntityHolder(DreamCurtainActivity.class, appliance));
                procFailure(response);
            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                Log.i("info","onSuccess--"+ response);
                DreamCurtainActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.applyCurtainState(curtainPercentage);

            }

            @Override
            public void onStart() {
                Log.i("info","onStart--");
            }
        });
    }

}

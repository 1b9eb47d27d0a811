/*
 * Backs the EPowerCurtainActivity screen in three ways. It runs background lookups of device and
 * appliance records from local storage and delivers the results on the main thread. It has
 * EventBus handlers that turn appliance and device events into CodedResponse update requests for
 * the activity. It sends socket commands that set the curtain to a percentage. A rejected command
 * posts an ApplianceEntityHolder tagged with EPowerCurtainActivity, which this presenter's own
 * onDeviceOperationFailEvent accepts and forwards as CODE_212. The handlers run only while the
 * presenter is registered with EventBus, and each one returns early when getActivity yields null.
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
import com.valrerix.smarthome.ui.appliance.EPowerCurtainActivity;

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

public class EPowerCurtainPresenter   extends AuthBasePresenter<EPowerCurtainActivity> {


    public EPowerCurtainPresenter(EPowerCurtainActivity mView) {
        super(mView);
    }


    /**
     * Synchronous local lookup keyed by the current uid and familyId from UserPrefs plus
     * deviceType and level; it runs on whatever thread calls it, and refreshDeviceInfo calls it
     * from a new thread.
     */
    public DeviceInfoEntity getDeviceInfo(int deviceType, int level) {
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity deviceInfo = null;
        deviceInfo = getDeviceInfoFromLocal(uid, familyId, deviceType, level);
        return deviceInfo;
    }

    public void refreshDeviceInfo(int deviceType, int level) {
        // subscribeOn(newThread) puts the lookup on a fresh thread, and observeOn(mainThread)
        // brings the result back so the activity is touched only on the UI thread.
        Observable.just(new int[]{deviceType, level})
                .flatMap(new Function<int[], ObservableSource<DeviceInfoEntity>>() {
                    @Override
                    public ObservableSource<DeviceInfoEntity> apply(int[] positions) throws Exception {
                        // RxJava 2's Observable.just refuses null, so a null lookup result throws
                        // inside flatMap and the error consumer runs instead.
                        return Observable.just(getDeviceInfo(positions[0], positions[1]));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeviceInfoEntity>() {
                    @Override
                    public void accept(DeviceInfoEntity deviceInfo) throws Exception {
                        // The emitted entity is not passed on; it only triggers updateUi.
                        EPowerCurtainActivity EPowerCurtainActivity = getActivity();
                        if (EPowerCurtainActivity != null) {
                            EPowerCurtainActivity.updateUi();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any lookup error, including a null result, finishes the screen if it is
                        // still there.
                        EPowerCurtainActivity activity = getActivity();
                        if (activity != null) activity.finish();
                    }
                });
    }


    /**
     * Each event type below maps to a fixed ProtocolCodes value that is passed to setNeedUpdate on
     * the UI thread, so the activity decides what to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent e) {
        EPowerCurtainActivity activity = (EPowerCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(new CodedResponse(ProtocolCodes.CODE_213));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder h) {
        EPowerCurtainActivity activity = (EPowerCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_215);
        // The level is attached with add, while onApplianceUpdateEvent and
        // onDeviceOperationFailEvent attach their payloads with setData.
        cr.add(h.level);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent e) {
        EPowerCurtainActivity activity = (EPowerCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_217);
        cr.add(e.notification);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent e) {
        EPowerCurtainActivity activity = (EPowerCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_214);
        // The whole event object, not a field of it, is the payload.
        cr.setData(e);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent e) {
        EPowerCurtainActivity activity = (EPowerCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_220);
        cr.add(e.notification);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder h) {
        EPowerCurtainActivity activity = (EPowerCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // A null clazz means the poster named no screen, so the holder is accepted. A holder
        // posted for another screen, for example DreamCurtainActivity.class, is dropped here.
        if (h.clazz != null && h.clazz != EPowerCurtainActivity.class) {
            return;
        }
        CodedResponse cr = new CodedResponse(ProtocolCodes.CODE_212);
        cr.setData(h);
        activity.setNeedUpdate(cr);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent e) {
        EPowerCurtainActivity activity = (EPowerCurtainActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Sends CODE_32 as it is, with no CodedResponse and no payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }







    /**
     * Re-reads the appliance from the DAO by the current uid, familyId and the given appliance's
     * id. On the main thread it then sets the fresh record on the activity and calls updateUi, in
     * that order.
     */
    public void refreshAppliance(ApplianceInfoEntity applianceInfo) {
        Observable.just(applianceInfo)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity appliance) throws Exception {
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // greenDAO's unique() returns null when no row matches and throws when
                        // several do; both cases reach the error consumer, because just(null) also
                        // throws, and the activity is finished.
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
                        EPowerCurtainActivity EPowerCurtainActivity = getActivity();
                        if (EPowerCurtainActivity != null) {
                            EPowerCurtainActivity.setAppliance(appliance);
                            EPowerCurtainActivity.updateUi();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EPowerCurtainActivity activity = getActivity();
                        if (activity != null) activity.finish();
                    }
                });
    }


    /**
     * Builds a control request from the appliance id, the caller's serialNumber and the target
     * percentage, and sends it through the SmartHomeSocketManager singleton. Errors go to
     * procError. A failure response first posts an ApplianceEntityHolder for
     * EPowerCurtainActivity, which comes back through onDeviceOperationFailEvent as CODE_212, and
     * then goes to procFailure.
     */
    public void controlAppliance(final long serialNumber, final ApplianceInfoEntity appliance,final int curtainPercentage) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.getId());
        request.setSerialNumber(serialNumber);
        request.setValue(curtainPercentage);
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
                // The class tag keeps the failure from being handled by presenters of other
                // curtain screens, whose filters compare clazz with their own activity class.
                EventBus.getDefault().post(new ApplianceEntityHolder(EPowerCurtainActivity.class, appliance));
                procFailure(response);

            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                EPowerCurtainActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

            }

            @Override
            public void onStart() {

            }
        });
    }


    public void controlApplianceWithLog(final long serialNumber, final ApplianceInfoEntity appliance,
                                 final int curtainPercentage) {
        // Same flow as controlAppliance, with the same request fields, message building and
        // callbacks; here too the listener's onStart and onComplete do nothing.
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.getId());
        request.setSerialNumber(serialNumber);
        request.setValue(curtainPercentage);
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
                EventBus.getDefault().post(new ApplianceEntityHolder(EPowerCurtainActivity.class, appliance));
                procFailure(response);
            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage response) {
                EPowerCurtainActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

            }

            @Override
            public void onStart() {
            }
        });
    }

}

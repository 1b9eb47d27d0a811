/*
 * Presenter for the fall-down sensor screen. It sends appliance control requests through the
 * socket manager, loads one appliance record from the local greenDAO database off the main thread,
 * and turns EventBus events into coded update requests for the activity. Every event handler first
 * checks that getActivity() is not null, then wraps its payload in a CodedResponse tagged with a
 * ProtocolCodes value and hands it to setNeedUpdate. The failure path of
 * controlApplianceWithFailureEvent posts an ApplianceEntityHolder tagged with
 * FallDownSensorActivity.class, and onDeviceOperationFailEvent lets such holders back in to this
 * screen.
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
import com.valrerix.smarthome.ui.appliance.FallDownSensorActivity;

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
 * <p>描述：跌倒检测设备设置的Presenter</p>
 *
 */
public class FallDownSensorPresenter extends AuthBasePresenter<FallDownSensorActivity> {

    public FallDownSensorPresenter(FallDownSensorActivity view) {
        super(view);
    }

    /**
     * 获取本地设备信息
     *
     * @param productId 产品id
     * @param deviceId  设备id
     * @return 本地设备信息
     */
    public DeviceInfoEntity getLocalDeviceInfo(int productId, int deviceId) {
        // The user id and family id are read from UserPrefs on each call, so the lookup always
        // uses the current user and family rather than values cached in the presenter.
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        return getDeviceInfoFromLocal(uid, familyId, productId, deviceId);
    }

    /**
     * 设置传感器开关
     *
     * @param familyId  家庭Id
     * @param appliance 电器对象(必选)
     * @param deviceId  设备id
     */
    public void controlAppliance(long familyId, ApplianceInfoEntity appliance, final int deviceId) {
        // appliance must not be null: its id is read here, so a null throws before any message is
        // built or sent.
        final CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(familyId);
        request.setDeviceId(deviceId);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(message);

        // The listener runs after the activity may have closed. Protocol failures go to
        // procFailure and exceptions to procError, both from the base presenter, while success
        // reports the captured deviceId back to the screen.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {

            @Override
            public void onFailure(CtrlApplianceResponseMessage msgResponse) {
                procFailure(msgResponse);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage msgResponse) {
                // The screen may have been destroyed while the request was in flight, so the
                // success callback does nothing when no activity is attached.
                FallDownSensorActivity activity = getActivity();
                if (activity != null) {
                    activity.onSensorChanged(deviceId);
                }
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The event's contents are not used; the screen is only told to update with CODE_213.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApplianceEvent(AddApplianceEvent event) {
        FallDownSensorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(new CodedResponse<>(ProtocolCodes.CODE_213));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder levelSet) {
        FallDownSensorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The level taken from the LevelHolder is attached, so the screen receives CODE_215
        // together with that level.
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_215);
        response.add(levelSet.level);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        FallDownSensorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // This uses a raw CodedResponse so that the notification object can be added whatever its
        // type.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_217);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent updateEvent) {
        FallDownSensorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole update event is passed on, not a field taken from it, so the screen can read
        // everything it carries.
        CodedResponse<ApplianceUpdateEvent> response = new CodedResponse<>(ProtocolCodes.CODE_214);
        response.add(updateEvent);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(ApplianceValueChangedEvent applianceValueChangedEvent) {
        FallDownSensorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // As with CODE_217, the raw type accepts the event's notification object as it is.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_220);
        response.add(applianceValueChangedEvent.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        FallDownSensorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only failure holders tagged with FallDownSensorActivity, or with no class at all, reach
        // this screen; holders tagged for any other screen are dropped. A failure posted by
        // controlApplianceWithFailureEvent carries FallDownSensorActivity.class, so changing that
        // tag there means changing it here too.
        if (holder.clazz != null && holder.clazz != FallDownSensorActivity.class) {
            return;
        }
        // The holder, including its appliance, is forwarded so the screen can tell which
        // appliance's operation failed.
        CodedResponse<ApplianceEntityHolder> response = new CodedResponse<>(ProtocolCodes.CODE_212);
        response.add(holder);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        FallDownSensorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Unlike the other handlers, this passes the bare code CODE_32 with no payload, through a
        // different setNeedUpdate overload.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * 根据ID从本地加载传感器
     */
    public void loadApplianceFromLocal(final ApplianceInfoEntity temp) {
        // The database query runs on a fresh thread from Schedulers.newThread and the result is
        // delivered on the Android main thread. RxJava 2 rejects null items, so if unique() finds
        // no match, Observable.just(null) throws. That error, like the DaoException greenDAO's
        // unique() raises for more than one match, goes to the error consumer, which finishes the
        // activity.
        Observable.just(temp)
                .flatMap(new Function<ApplianceInfoEntity, ObservableSource<ApplianceInfoEntity>>() {
                    @Override
                    public ObservableSource<ApplianceInfoEntity> apply(ApplianceInfoEntity appliance) throws Exception {
                        // These preferences are read on the background thread when the query
                        // actually runs, not when loadApplianceFromLocal is called.
                        Long uid = UserPrefs.getInstance().getUid();
                        Integer familyId = UserPrefs.getInstance().getFamilyId();
                        // Only temp's id is used. The row must match the current uid, familyId and
                        // that id together, so the same appliance id under another family is not
                        // returned.
                        return Observable.just(ValreRixAppManager.instance().getAppComponent().getApplianceInfoEntityDao().queryBuilder()
                                .where(ApplianceInfoEntityDao.Properties.uid.eq(uid),
                                        ApplianceInfoEntityDao.Properties.familyId.eq(familyId),
                                        ApplianceInfoEntityDao.Properties.id.eq(appliance.getId()))
                                .unique());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApplianceInfoEntity>() {
                    @Override
                    public void accept(ApplianceInfoEntity appliance) throws Exception {
                        // setAppliance must come before refreshUi so that the refresh draws the
                        // record just loaded rather than the old one.
                        FallDownSensorActivity activity = getActivity();
                        if (activity != null) {
                            activity.setAppliance(appliance);
                            activity.refreshUi();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The activity is only needed as a BaseActivity here, because finishing it
                        // is the only action when the load fails.
                        BaseActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * 控制电器，失败时发送操作失败事件
     */
    public void controlApplianceWithFailureEvent(long familyId, final ApplianceInfoEntity appliance, final int deviceId) {
        // The request is built exactly as in controlAppliance; the two methods differ only in how
        // they handle the response.
        final CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceType(appliance.id);
        request.setTimestamp(familyId);
        request.setDeviceId(deviceId);
        CtrlApplianceMessage message = MessageFactory.buildCtrlAppliance(request);
        final PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlApplianceResponseMessage>() {

            @Override
            public void onFailure(CtrlApplianceResponseMessage msgResponse) {
                // The failure event is posted before procFailure runs. It is tagged with
                // FallDownSensorActivity.class, so onDeviceOperationFailEvent accepts it and the
                // screen receives CODE_212 with the appliance that failed.
                EventBus.getDefault().post(new ApplianceEntityHolder(FallDownSensorActivity.class, appliance));
                procFailure(msgResponse);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CtrlApplianceResponseMessage msgResponse) {
                FallDownSensorActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            // Only a protocol failure posts the ApplianceEntityHolder; an exception goes to
            // procError alone, so the screen gets no CODE_212 update in that case.
            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Base presenter for device control screens, typed by an activity T that extends
 * DeviceBaseActivity. It loads the device record from the local store on the database scheduler
 * and hands it to the activity on the main thread. It also saves records, forwards control
 * commands to the app-wide presenter, and turns bus events into numbered refresh codes on the
 * activity. A failed control command is posted on the bus as an ApplianceEntityHolder tagged
 * DeviceBaseActivity.class, which this class's own handler then turns into CODE_212 for the
 * screen.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;

import app.event.ApplianceEntityHolder;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceValueChangedEvent;
import app.event.ValueEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.socket.command.ControlRequest;
import app.socket.response.CtrlDeviceResponseMessage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备控制基类P层
 */

public abstract class DeviceBasePresenter<T extends DeviceBaseActivity> extends AuthBasePresenter<T> {

    public DeviceBasePresenter(T view) {
        super(view);
    }

    public void saveDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        T activity = getActivity();
        if (null == activity) {
            return;
        }
        // Writes on the calling thread inside a transaction, replacing any row with the same key.
        // The DAO comes from the activity, so nothing is saved once the screen is gone.
        activity.getDeviceInfoEntityDao().insertOrReplaceInTx(deviceInfoEntity);
    }

    public void loadDevice(DeviceInfoEntity deviceInfoEntity) {
        // Reads on the database scheduler and delivers on the main thread. The Disposable is not
        // kept in onSubscribe, so this load cannot be cancelled from the presenter.
        Observable
                .just(deviceInfoEntity)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<DeviceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        return getDeviceInfoFromLocal(deviceInfoEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        T activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        if (null == deviceInfoEntity) {
                            activity.finish();
                            return;
                        }
                        // The record is set first so refreshUi draws from it; onDeviceUpdated runs
                        // last, after the redraw.
                        activity.setDevice(deviceInfoEntity);
                        activity.refreshUi();
                        activity.onDeviceUpdated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        // Any error while loading closes the screen. loadDeviceValues below
                        // closes it only for a missing record, since the views are already built by then.
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reloads the sub device from the local table and redraws the screen with it.
     */
    public void refreshSubDevice(DeviceInfoEntity subDevice) {
        // Unlike the two load methods, this lookup runs synchronously on the calling thread, and
        // it runs even when the activity is gone. A missing stored row leaves the screen as it is
        // rather than closing it.
        T activity = getActivity();
        DeviceInfoEntity stored = getDeviceInfoFromLocal(subDevice);
        if (null == activity || null == stored) {
            return;
        }
        activity.setSubDevice(stored);
        activity.refreshUi();
    }

    public void loadDeviceValues(DeviceInfoEntity deviceInfoEntity) {
        // Same pipeline as loadDevice, but it ends with onValuesUpdated instead of
        // onDeviceUpdated, and on error it closes the screen only for a NullPointerException; any
        // other error leaves the screen open.
        Observable.just(deviceInfoEntity)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<DeviceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        return getDeviceInfoFromLocal(deviceInfoEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        T activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        if (null == deviceInfoEntity) {
                            activity.finish();
                            return;
                        }
                        activity.setDevice(deviceInfoEntity);
                        activity.refreshUi();
                        activity.onValuesUpdated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        T activity = getActivity();
                        if (null == activity) {
                            return;
                        }
                        // A null from the map step (missing local record) arrives here as a
                        // NullPointerException.
                        if (e instanceof NullPointerException) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    // EVENT BUS - START

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        // Each handler below wraps its payload in a CodedResponse with its own code. Delete
        // (CODE_36) and info change (CODE_40) carry the event, the detail value event (CODE_38)
        // carries its integer value, and status (CODE_39) and value change (CODE_37) carry the
        // event's notification. Update (CODE_32) passes the bare code.
        BaseActivity activity = (DeviceBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent valueEvent) {
        BaseActivity activity = (DeviceBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> response = new CodedResponse<>(ProtocolCodes.CODE_38);
        response.add(valueEvent.value);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        BaseActivity activity = (DeviceBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse<>(ProtocolCodes.CODE_40);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder holder) {
        BaseActivity activity = (DeviceBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Accepts holders with no class or tagged DeviceBaseActivity.class, which is exactly what
        // sendControlRequest posts; a holder tagged with any other class is ignored here.
        if (holder.clazz == null || holder.clazz == DeviceBaseActivity.class) {
            // 指令失败
            CodedResponse<ApplianceEntityHolder> response = new CodedResponse<>(ProtocolCodes.CODE_212);
            response.add(holder);
            activity.setNeedUpdate(response);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        BaseActivity activity = (DeviceBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_39);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = (DeviceBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceValueChangedEvent(DeviceValueChangedEvent event) {
        BaseActivity activity = (DeviceBaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse response = new CodedResponse<>(ProtocolCodes.CODE_37);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    // EVENT BUS - END

    public void sendControlRequest(final ControlRequest request) {
        // Success is ignored. Failure and error both first post an ApplianceEntityHolder for the
        // request's entity, so subscribed device screens get CODE_212. They then hand off to
        // procFailure or procError respectively.
        OnResponseListener<CtrlDeviceResponseMessage> downListener =
                new OnResponseListener<CtrlDeviceResponseMessage>() {
                    @Override
                    public void onSuccess(CtrlDeviceResponseMessage downMsg) {
                    }

                    @Override
                    public void onFailure(CtrlDeviceResponseMessage downMsg) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.entity));
                        procFailure(downMsg);
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.entity));
                        procError(e);
                    }
                };
        // The send itself is delegated to the app-wide presenter; this class only supplies the
        // listener that reacts to the outcome.
        ValreRixAppManager.instance().getPresenter().controlDevice(request, downListener);
    }
}

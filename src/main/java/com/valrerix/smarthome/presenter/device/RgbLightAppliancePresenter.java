/*
 * Presenter for the RGB light appliance screen: it sends control requests for an appliance through
 * the shared socket manager and relays bus events about appliance and device changes to the
 * activity. Control requests carry the appliance id, a caller-supplied time and an index, and
 * ctrlApplianceWithValue adds a value; outcomes reach the screen through procFailure, procError
 * and the @Subscribe handlers rather than through the success callbacks. Each handler runs on the
 * main thread, drops the event when getActivity returns null, and otherwise wraps it in a
 * CodedResponse tagged with a ProtocolCodes value for setNeedUpdate. loadApplianceInfo reloads the
 * entity in the background and then refreshes or finishes the screen.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.ApplianceUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceResponse;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.appliance.RgbLightApplianceActivity;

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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RgbLightAppliancePresenter extends AuthBasePresenter<RgbLightApplianceActivity> {

    public RgbLightAppliancePresenter(RgbLightApplianceActivity activity) {
        super(activity);
    }

    /**
     * Sends a control request with no value; time and index are passed through unchanged, and
     * appliance must be non-null because its id is read immediately.
     */
    public void ctrlAppliance(final long time, final ApplianceInfoEntity appliance,
            final int index) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.id);
        request.setTime(time);
        request.setIndex(index);
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<CtrlApplianceResponseMessage>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CtrlApplianceResponseMessage response) {
                        RgbLightApplianceActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(CtrlApplianceResponseMessage response) {
                        // A rejected request posts the appliance tagged with
                        // RgbLightApplianceActivity.class, which onDeviceOperationFailEvent below
                        // accepts, before procFailure handles the response.
                        EventBus.getDefault().post(
                                new ApplianceEntityHolder(RgbLightApplianceActivity.class,
                                        appliance));
                        procFailure(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Transport errors only go to procError and post no failure holder, unlike
                        // rejected requests.
                        procError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Any LevelHolder on the bus is treated as an appliance deletion; its level becomes the
     * payload of the APPLIANCE_DELETED response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceDeleteEvent(LevelHolder event) {
        RgbLightApplianceActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> responses = new CodedResponse<>(ProtocolCodes.APPLIANCE_DELETED);
        responses.add(event.level);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceInfoChangedEvent(ApplianceInfoChangedEvent event) {
        RgbLightApplianceActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse
                responses = new CodedResponse(ProtocolCodes.APPLIANCE_INFO_CHANGED);
        responses.add(event.notification);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceUpdateEvent(ApplianceUpdateEvent event) {
        RgbLightApplianceActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<ApplianceUpdateEvent> responses = new CodedResponse(
                ProtocolCodes.APPLIANCE_UPDATED);
        responses.add(event);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplianceValueChangedNotificationEvent(
            ApplianceValueChangedEvent event) {
        RgbLightApplianceActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse
                responses = new CodedResponse( ProtocolCodes.APPLIANCE_VALUE_CHANGED);
        // The pushed notification is forwarded unchanged as the only payload item.
        responses.add(event.notification);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOperationFailEvent(ApplianceEntityHolder event) {
        RgbLightApplianceActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Untagged holders are accepted; holders tagged with another screen's class, such as the
        // remote-control learning screen, are skipped so one screen's failure does not mark the
        // other.
        if (event.clazz != null && event.clazz != RgbLightApplianceActivity.class) {
            return;
        }
        CodedResponse<ApplianceEntityHolder> responses = new CodedResponse(
                ProtocolCodes.DEVICE_OPERATION_FAILED);
        responses.add(event);
        activity.setNeedUpdate(responses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        RgbLightApplianceActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only the DEVICE_UPDATED code is passed, with no payload from the event.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    /**
     * Same request as ctrlAppliance plus a value, sent as its decimal string: ctrlValue 128
     * becomes "128" and -1 becomes "-1".
     */
    public void ctrlApplianceWithValue(final long time, final ApplianceInfoEntity appliance,
            final int index,
            int ctrlValue) {
        CtrlApplianceRequest request = new CtrlApplianceRequest();
        request.setApplianceId(appliance.id);
        request.setTime(time);
        request.setIndex(index);
        request.setValue(ctrlValue + "");
        CtrlApplianceMessage requestMessage = MessageFactory.buildCtrlAppliance(request);
        PendingRequest pendingRequest = new PendingRequest(requestMessage);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest,
                new OnResponseListener<CtrlApplianceResponseMessage>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CtrlApplianceResponseMessage response) {
                        RgbLightApplianceActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(CtrlApplianceResponseMessage response) {
                        CtrlApplianceResponse message = response.getPayload();

                        // A rejected value request goes straight to procFailure without posting a
                        // failure holder, so onDeviceOperationFailEvent is not triggered for it.
                        procFailure(response);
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
     * Re-reads the appliance through getApplianceInfoFromLocal on a new thread and reports on the
     * main thread: a found entity refreshes the view, a missing one finishes the screen.
     */
    public void loadApplianceInfo(ApplianceInfoEntity appliance) {
        Observable.just(appliance)
                .map(new Function<ApplianceInfoEntity, ApplianceInfoEntity>() {
                    @Override
                    public ApplianceInfoEntity apply(ApplianceInfoEntity appliance)
                            throws Exception {
                        return RgbLightAppliancePresenter.this
                                .getApplianceInfoFromLocal(appliance);
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplianceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApplianceInfoEntity appliance) {
                        RgbLightApplianceActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (appliance == null) {
                            activity.finish();
                        } else {
                            activity.refreshView();
                        }
                    }

                    // A lookup that throws, or that returns null, which RxJava 2 does not allow
                    // from map, ends here and finishes the screen.
                    @Override
                    public void onError(Throwable e) {
                        RgbLightApplianceActivity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

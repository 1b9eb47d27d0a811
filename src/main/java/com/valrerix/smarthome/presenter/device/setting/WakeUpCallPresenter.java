/*
 * Drives the wake-up phrase selection screen for a device. loadWakeUpCalls builds the option list
 * from OfflineVoiceUtils on a new thread, marks the option matching the current id, and gives the
 * list to the activity. refreshDeviceInfo reloads the device record from the local database and
 * closes the page if the record is gone. submitWakeUpCall sends a modify-device-info request over
 * the socket. On success it feeds a matching device-info-changed notification into the socket
 * manager's executor and then finishes the activity. The @Subscribe handlers forward device events
 * to the activity as CodedResponse objects through setNeedUpdate.
 */
package com.valrerix.smarthome.presenter.device.setting;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.device.setting.WakeUpCallActivity;
import com.valrerix.smarthome.utils.other.OfflineVoiceUtils;

import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;
import app.model.group.WakeUpCall;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WakeUpCallPresenter extends AuthBasePresenter<WakeUpCallActivity> {

    public WakeUpCallPresenter(WakeUpCallActivity activity) {
        super(activity);
    }

    public void loadWakeUpCalls(int callId) {
        // The disposable is kept under the key generateWakeUpCalls. removeDispose on the same key
        // runs first, so each call starts from a cleared slot for that key before registering the
        // new subscription.
        removeDispose("generateWakeUpCalls");
        addDisposable(
                "generateWakeUpCalls",
                Observable.generate(new Consumer<Emitter<List<WakeUpCall>>>() {
                    @Override
                    public void accept(Emitter<List<WakeUpCall>> emitter) throws Exception {
                        List<WakeUpCall> wakeUpCalls = OfflineVoiceUtils.getVoiceOptions();
                        for (WakeUpCall wakeUpCall : wakeUpCalls) {
                            // Options whose id equals callId are enabled and all others are
                            // cleared. For example, callId 3 over ids 1, 2, 3 gives false, false,
                            // true; if no id matches, every option ends up disabled.
                            wakeUpCall.enabled = wakeUpCall.id == callId;
                        }
                        emitter.onNext(wakeUpCalls);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<WakeUpCall>>() {
                            @Override
                            public void accept(List<WakeUpCall> wakeUpCalls) throws Exception {
                                // The list arrives on the main thread and is dropped if the
                                // activity is already gone.
                                WakeUpCallActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.setItems(wakeUpCalls);
                            }
                        }));

    }

    /**
     * The handlers below follow the same pattern as in the colour presenter. Each is delivered on
     * the main thread, is skipped when the activity is gone, and hands setNeedUpdate a
     * CodedResponse tagged with a ProtocolCodes constant.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseActivity activity = (WakeUpCallActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        BaseActivity activity = (WakeUpCallActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DETAIL_CHANGED);
        // Forwards only event.value, not the event, hence the Integer type parameter.
        codedResponse.add(event.value);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        BaseActivity activity = (WakeUpCallActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceInfoChangedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = (WakeUpCallActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Only the code is passed for a general device update, with no payload.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    public void refreshDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        // There is no subscribeOn, so the chain starts on the calling thread; only the local
        // lookup moves to the database scheduler before results return to the main thread. A found
        // record is stored with setDeviceInfo before loadDeviceInfo runs. A missing record or any
        // lookup error finishes the page.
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
                        WakeUpCallActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (deviceInfoEntity == null) {
                            activity.finish();
                        } else {
                            activity.setDeviceInfo(deviceInfoEntity);
                            activity.loadDeviceInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        WakeUpCallActivity activity = (WakeUpCallActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void submitWakeUpCall(DeviceInfoEntity deviceInfoEntity, int opCode) {
        // opCode becomes the request's wake-up call id, and the device is addressed by deviceId,
        // subId and subType taken from the entity. requestMessage is final so the success callback
        // can read the same values back when it builds the local notification.
        final ModifyDeviceInfoRequest requestMessage = new ModifyDeviceInfoRequest();
        requestMessage.setDeviceId(deviceInfoEntity.deviceId);
        requestMessage.setSubId(deviceInfoEntity.subId);
        requestMessage.setSubType(deviceInfoEntity.subType);
        requestMessage.setWakeUpCallId(opCode);
        // This fixed modify flag is copied unchanged into the local notification on success, so
        // the request and the notification carry the same value.
        requestMessage.setModifyFlag(65536);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(requestMessage);
        SmartHomeSocketManager.getInstance().
                sendRequest(new PendingRequest(message), new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onError(Exception e) {
                        // onError and onFailure skip procError and procFailure when the activity
                        // is gone, while onStart and onComplete always call their proc* helpers.
                        WakeUpCallActivity activity = (WakeUpCallActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        procError(e);
                    }

                    @Override
                    public void onFailure(ModifyDeviceInfoResponseMessage message) {
                        WakeUpCallActivity activity = (WakeUpCallActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        procFailure(message);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onSuccess(ModifyDeviceInfoResponseMessage modifyDeviceInfoResponseMessage) {
                        // The notification mirrors the five request fields one for one and is
                        // built only from the request; the response's contents are not used. It is
                        // given code 1037 and handed to runOnExecutor, so the change goes through
                        // the socket manager's executor as a message.
                        DeviceInfoChangedNotification info = new DeviceInfoChangedNotification();
                        info.setDeviceId(requestMessage.getDeviceId());
                        info.setSubId(requestMessage.getSubId());
                        info.setSubType(requestMessage.getSubType());
                        info.setWakeUpCallId(requestMessage.getWakeUpCallId());
                        info.setModifyFlag(requestMessage.getModifyFlag());
                        Message<DeviceInfoChangedNotification> message1 = new DeviceInfoChangedNotificationMessage();
                        message1.setBody(info);
                        message1.setCode(1037);
                        SmartHomeSocketManager.getInstance().runOnExecutor(message1);
                        // The notification is dispatched before this activity check, so it is sent
                        // even when the page has already closed; finish runs only if the activity
                        // still exists.
                        WakeUpCallActivity activity = (WakeUpCallActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                    }
                });
    }
}

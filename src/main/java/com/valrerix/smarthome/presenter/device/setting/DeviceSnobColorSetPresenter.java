/*
 * Backs the RGBW colour setting screen: it reloads the device from local storage, turns
 * device-related EventBus events into update codes for the activity, and sends a set-colour
 * request over the socket. Local device lookups use the family id, the role (in the sub-device
 * position) and the device id. When a lookup finds nothing, refreshDevice and checkDeviceInfo
 * close the page. The @Subscribe handlers only forward a CodedResponse or a code through
 * setNeedUpdate, so the activity decides what to refresh. sendRgbwRequest reports progress through
 * the base class's proc* helpers and, on success, shows a toast and closes the page after a delay.
 */
package com.valrerix.smarthome.presenter.device.setting;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.setting.DeviceSnobColorSetActivity;

import app.socket.response.SetDeviceRGBWResponseMessage;
import app.socket.request.SetDeviceRGBWMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.ProtocolCodes;
import app.core.notify.CodedResponse;
import app.event.RgbwChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.ValueEvent;
import app.event.DeviceInfoChangedEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSnobColorSetPresenter extends AuthBasePresenter<DeviceSnobColorSetActivity> {

    public DeviceSnobColorSetPresenter(DeviceSnobColorSetActivity activity) {
        super(activity);
    }

    /**
     * 从本地中获取对应设备的详细信息
     *
     * @param deviceEntity
     */
    public DeviceEntity findLocalDevice(DeviceEntity deviceEntity) {
        // Only the family id, role and device id of the argument are read, and the role is what
        // getDeviceFromLocal receives as the sub-device id.
        final long deviceId = deviceEntity.getDeviceId();
        final int subDeviceId = deviceEntity.getRole();
        return getDeviceFromLocal(deviceEntity.getFamilyId(), subDeviceId, deviceId);
    }

    /**
     * Rereads the device using the same key as findLocalDevice. A null result means the device no
     * longer exists locally, so the page is finished. Otherwise setDevice runs before initColor,
     * so colour setup runs while the activity already holds the fresh entity.
     */
    public void refreshDevice(DeviceEntity deviceEntity) {
        DeviceSnobColorSetActivity activity = getActivity();
        // Checked before the lookup, so nothing is read once the activity has gone.
        if (activity == null) {
            return;
        }
        final long deviceId = deviceEntity.getDeviceId();
        final int subDeviceId = deviceEntity.getRole();

        deviceEntity = getDeviceFromLocal(deviceEntity.getFamilyId(), subDeviceId, deviceId);
        if (deviceEntity == null) {
            activity.finish();
        } else {
            activity.setDevice(deviceEntity);
            activity.initColor();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BaseActivity activity = (DeviceSnobColorSetActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        BaseActivity activity = (DeviceSnobColorSetActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Integer> codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DETAIL_CHANGED);
        // Only the event's value field is forwarded, not the event itself, hence the Integer type
        // parameter.
        codedResponse.add(event.value);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        BaseActivity activity = (DeviceSnobColorSetActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceInfoChangedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRGBWUpdatedEvent(RgbwChangedEvent event) {
        BaseActivity activity = (DeviceSnobColorSetActivity) getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_RGBW_UPDATED);
        // The payload here is event.notification rather than the event object.
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        BaseActivity activity = (DeviceSnobColorSetActivity) getActivity();
        if (activity == null) {
            return;
        }
        // No payload for a general device update: only the DEVICE_UPDATED code is passed.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    /**
     * 从本地数据库中判断该设备是否还存在，如果不存在则finish当前页面
     *
     * @param deviceInfoEntity
     */
    public void checkDeviceInfo(DeviceInfoEntity deviceInfoEntity) {
        // subscribeOn starts the chain on a new thread, observeOn moves the local lookup onto the
        // app's database scheduler, and results come back on the main thread. A missing record or
        // any lookup error finishes the page. A found record only triggers initColor and does not
        // replace the activity's device.
        Observable.just(deviceInfoEntity)
                .observeOn(ValreRixAppManager.instance().getAppComponent().getDbScheduler())
                .map(new Function<DeviceInfoEntity, DeviceInfoEntity>() {
                    @Override
                    public DeviceInfoEntity apply(DeviceInfoEntity deviceInfoEntity) throws Exception {
                        return getDeviceInfoFromLocal(deviceInfoEntity);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DeviceInfoEntity deviceInfoEntity) {
                        DeviceSnobColorSetActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (deviceInfoEntity == null) {
                            activity.finish();
                        } else {
                            activity.initColor();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BaseActivity activity = (DeviceSnobColorSetActivity) getActivity();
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

    /**
     * MessageFactory wraps the request as a socket message. onStart, onError, onFailure and
     * onComplete go straight to the base presenter's proc* helpers, so only success has
     * screen-specific handling.
     */
    public void sendRgbwRequest(SetDeviceRGBWRequest rgbwRequest) {
        SetDeviceRGBWMessage message = MessageFactory.buildSetDeviceRGBW(rgbwRequest);
        SmartHomeSocketManager.getInstance().
                sendRequest(new PendingRequest(message), new OnResponseListener<SetDeviceRGBWResponseMessage>() {
                    @Override
                    public void onStart() {
                        procStart();
                    }

                    @Override
                    public void onError(Exception e) {
                        procError(e);
                    }

                    @Override
                    public void onFailure(SetDeviceRGBWResponseMessage message) {
                        procFailure(message);
                    }

                    @Override
                    public void onComplete() {
                        procComplete();
                    }

                    @Override
                    public void onSuccess(SetDeviceRGBWResponseMessage expectedResponseMessage) {
                        BaseActivity activity = (DeviceSnobColorSetActivity) getActivity();
                        if (activity == null) {
                            return;
                        }
                        // On success the toast is shown first, then finishDelay(1500) closes the
                        // page; both are skipped if the activity is already gone.
                        activity.showToast("颜色设置成功");
                        activity.finishDelay(1500);
                    }
                });
    }
}

/*
 * Presenter for the back-light (RGBW) screen. It reloads the device and its info from local
 * storage, passes device bus events to the activity and sends the colour setting over the socket.
 * Both load methods close the screen when the local row is missing. The RGBW request reports
 * start, error, failure and completion through the base presenter's proc methods, and on success
 * it shows a toast and asks the activity to finish after 1500.
 */
package com.valrerix.smarthome.presenter.device;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.SetDeviceRGBWRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.setting.BackLightActivity;

import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.RgbwChangedEvent;
import app.event.ValueEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.SetDeviceRGBWMessage;
import app.socket.response.SetDeviceRGBWResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 背光设置: reads the device from local storage, hands device events to the activity under the
 * codes its onResumeUpdate reads (43 rgbw, 32 device list, 38 detail, 40 info, 36 deleted) and
 * sends the RGBW setting over the socket.
 */
public class BackLightPresenter extends AuthBasePresenter<BackLightActivity> {

    public BackLightPresenter(BackLightActivity activity) {
        super(activity);
    }

    public DeviceEntity queryLocalDevice(DeviceEntity device) {
        // The uid comes from the signed-in user prefs, not from the passed device; only role and
        // deviceId are read from device, which must not be null.
        return getDeviceFromLocal(UserPrefs.getInstance().getUid(), device.role, device.deviceId);
    }

    public void refreshDevice(DeviceEntity device) {
        BackLightActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DeviceEntity local = queryLocalDevice(device);
        // With no local row the screen finishes instead of drawing the passed device, and the
        // return keeps null away from setDevice.
        if (local == null) {
            activity.finish();
            return;
        }
        // setDevice runs before onDeviceLoaded, so the callback sees the local row and not the
        // copy that was passed in.
        activity.setDevice(local);
        activity.onDeviceLoaded();
    }

    public void loadDeviceInfo(DeviceInfoEntity deviceInfo) {
        BackLightActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        DeviceInfoEntity local = getDeviceInfoFromLocal(deviceInfo);
        if (local == null) {
            activity.finish();
            return;
        }
        // The field is assigned before refreshRoomName is called, so anything that method reads
        // from deviceInfo is already the local copy.
        activity.deviceInfo = local;
        activity.refreshRoomName();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRGBWUpdatedEvent(RgbwChangedEvent event) {
        post(ProtocolCodes.CODE_43, event.notification);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        // This handler posts nothing. It only marks code 32 on the activity as needing an update,
        // and it is skipped when the activity is gone.
        BaseActivity activity = getActivity();
        if (activity != null) {
            activity.setNeedUpdate(ProtocolCodes.CODE_32);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDetailChangedEvent(ValueEvent event) {
        post(ProtocolCodes.CODE_38, event.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        // The whole event object is posted here, not one of its fields, which is also how the
        // delete handler below passes its event.
        post(ProtocolCodes.CODE_40, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        post(ProtocolCodes.CODE_36, event);
    }


    public void sendRgbwRequest(SetDeviceRGBWRequest rgbwRequest) {
        // The factory turns the request into a message, which is wrapped in a PendingRequest for
        // the socket manager; the listener's callbacks then run as the manager reports the
        // exchange.
        SetDeviceRGBWMessage message = MessageFactory.buildSetDeviceRGBW(rgbwRequest);
        SmartHomeSocketManager.getInstance().sendRequest(new PendingRequest(message), new OnResponseListener<SetDeviceRGBWResponseMessage>() {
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
            public void onSuccess(SetDeviceRGBWResponseMessage response) {
                // The activity is looked up when the response arrives, because the screen may have
                // closed while the request was in flight; in that case nothing is shown.
                BaseActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.showToast("颜色设置成功");
                activity.finishDelay(1500);
            }
        });
    }
}

/*
 * Builds switch requests for the smoke detector screen and sends them through
 * DeviceBasePresenter.sendControlRequest. One method toggles based on the device's stored value,
 * and the other two force status off or on.
 */
package device.presenter;

import android.view.View;

import app.socket.command.SetSwitchRequest;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.SmokeDetectorActivity;

public class SmokeDetectorPresenter extends DeviceBasePresenter<SmokeDetectorActivity> {
    public SmokeDetectorPresenter(SmokeDetectorActivity activity) {
        super(activity);
    }

    public void togglePower(View v) {
        SmokeDetectorActivity activity = getActivity();
        if(activity == null) return;
        DeviceInfoEntity device = activity.getDeviceInfo();
        // A stored value of 0 requests on, and any other value requests off; the device is the one
        // the activity currently holds.
        SetSwitchRequest lightCommand = new SetSwitchRequest(device, device.value == 0);
        sendControlRequest(lightCommand);
    }

    public void turnOff(DeviceInfoEntity deviceInfo) {
        // status is written on the caller's entity before the request is built, so the object
        // shows the requested state before any reply arrives. The flag is derived from it, here
        // false.
        deviceInfo.status = 0;
        sendControlRequest(new SetSwitchRequest(deviceInfo, deviceInfo.status == 1));
    }

    public void turnOn(DeviceInfoEntity deviceInfo) {
        deviceInfo.status = 1;
        sendControlRequest(new SetSwitchRequest(deviceInfo, deviceInfo.status == 1));
    }
}

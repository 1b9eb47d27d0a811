/*
 * Closes the hydrovalve WiFi init screen when a ConfigWiFiSuccessEvent arrives, and forwards
 * device deletion to it as a DEVICE_DELETED update. Both subscribers run on the main thread and do
 * nothing when no activity is attached.
 */
package app.wifi.hydrovalve.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.ConfigWiFiSuccessEvent;
import com.valrerix.smarthome.ui.wifi.hydrovalve.HydrovalveConfigWifiInitActivity;

import app.event.DeviceDelUpdatedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HydrovalveWifiInitPresenter extends AuthBasePresenter<HydrovalveConfigWifiInitActivity> {

    public HydrovalveWifiInitPresenter(HydrovalveConfigWifiInitActivity view) {
        super(view);
    }

    /**
     * The success event is enough to finish this screen; no fields of the event are read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigWiFiSuccessEvent(ConfigWiFiSuccessEvent event) {
        HydrovalveConfigWifiInitActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        HydrovalveConfigWifiInitActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole deletion event is stored in the response handed to setNeedUpdate.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }
}

/*
 * Forwards device events to the hydrovalve WiFi config activity through main-thread EventBus
 * subscribers. A deletion becomes a DEVICE_DELETED CodedResponse carrying the whole event, and a
 * status change becomes a DEVICE_STATUS_CHANGED one carrying only its notification. Both are
 * passed to setNeedUpdate, and each handler skips the update when the activity is gone.
 */
package app.wifi.hydrovalve.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.wifi.hydrovalve.HydrovalveConfigWifiActivity;

import app.event.DeviceStatusChangedEvent;
import app.event.DeviceDelUpdatedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hydrovalve
 */
public class HydrovalveWifiPresenter extends AuthBasePresenter<HydrovalveConfigWifiActivity> {

    public HydrovalveWifiPresenter(HydrovalveConfigWifiActivity view) {
        super(view);
    }

    /**
     * Returns early when getActivity() is null, which avoids touching a detached view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        HydrovalveConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        HydrovalveConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only event.notification is added here, unlike the deletion handler, which adds the event
        // itself.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_STATUS_CHANGED);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

}

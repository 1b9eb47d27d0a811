/*
 * Closes the plug's Wi-Fi setup start screen once a ConfigWiFiSuccessEvent arrives and passes
 * device deletions to it. Both handlers run on the main thread and return early when getActivity
 * is null.
 */
package app.peltezo.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.ConfigWiFiSuccessEvent;
import com.valrerix.smarthome.ui.wifi.aircondplug.PelteZoPlugConfigWifiInitActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PelteZoPlugConfigWifiInitPresenter extends AuthBasePresenter<PelteZoPlugConfigWifiInitActivity> {

    public PelteZoPlugConfigWifiInitPresenter(PelteZoPlugConfigWifiInitActivity activity) {
        super(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigWiFiSuccessEvent(ConfigWiFiSuccessEvent event) {
        PelteZoPlugConfigWifiInitActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // finish runs only while the activity still exists; an event arriving after it is gone is
        // dropped.
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event){
        PelteZoPlugConfigWifiInitActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole DeviceDelUpdatedEvent, not just an id, is wrapped under CODE_36, so the
        // activity receives every field the event carries.
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<DeviceDelUpdatedEvent>(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }
}

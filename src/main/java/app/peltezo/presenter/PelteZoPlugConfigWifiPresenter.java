/*
 * Relays device events to the plug's Wi-Fi setup screen on the main thread: deletions as CODE_36
 * carrying the whole event, and status changes as CODE_39 carrying the event's notification. Each
 * handler returns without effect when getActivity is null, so events that arrive after the screen
 * is gone are dropped.
 */
package app.peltezo.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.ui.wifi.aircondplug.PelteZoPlugConfigWifiActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceStatusChangedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PelteZoPlugConfigWifiPresenter extends AuthBasePresenter<PelteZoPlugConfigWifiActivity> {

    public PelteZoPlugConfigWifiPresenter(PelteZoPlugConfigWifiActivity activity) {
        super(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event){
        PelteZoPlugConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<DeviceDelUpdatedEvent>(ProtocolCodes.CODE_36);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event){
        PelteZoPlugConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The raw CodedResponse leaves the notification's type unchecked; the activity must read
        // the CODE_39 payload as whatever type event.notification holds.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_39);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }
}

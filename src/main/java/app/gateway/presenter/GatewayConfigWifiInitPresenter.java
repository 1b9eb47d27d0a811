/*
 * Closes the gateway Wi-Fi setup start screen once a ConfigWiFiSuccessEvent arrives, and passes a
 * gateway deletion to that screen as a CODE_81 response carrying the gateway id. Both handlers run
 * on the main thread and do nothing once getActivity returns null.
 */
package app.gateway.presenter;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.event.ConfigWiFiSuccessEvent;
import com.valrerix.smarthome.ui.wifi.gateway.GatewayConfigWifiInitActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.TimestampEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gateway配网首页P
 *
 */

public class GatewayConfigWifiInitPresenter extends AuthBasePresenter<GatewayConfigWifiInitActivity> {

    /**
     * The activity given here is the one getActivity later returns, and the one these handlers
     * finish or update.
     */
    public GatewayConfigWifiInitPresenter(GatewayConfigWifiInitActivity activity) {
        super(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigWiFiSuccessEvent(ConfigWiFiSuccessEvent event) {
        GatewayConfigWifiInitActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGatewayEvent(TimestampEvent event) {
        GatewayConfigWifiInitActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<Long> response = new CodedResponse<Long>(ProtocolCodes.CODE_81);
        response.add(event.gatewayId);
        activity.setNeedUpdate(response);
    }
}

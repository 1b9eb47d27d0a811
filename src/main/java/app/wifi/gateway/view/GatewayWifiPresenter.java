/*
 * Sends WiFi credentials to a gateway over the socket and forwards gateway events to the Bluetooth
 * gateway config activity. The send path works like the device variant: the request carries flag
 * 128, the gateway and family ids, and the wifi, psk and mac attributes, and socket callbacks
 * drive the base presenter's progress, failure and error helpers. The main-thread subscribers turn
 * a TimestampEvent into a GATEWAY_DELETED update and a GatewayStatusChangedEvent into a
 * GATEWAY_STATUS_CHANGED update, each delivered through setNeedUpdate only while an activity is
 * attached.
 */
package app.wifi.gateway.view;

import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.wifi.gateway.bluetooth.BTGatewayConfigWifiActivity;

import app.socket.response.ModifyGatewayInfoReadResponse;
import app.socket.request.ModifyGatewayInfoRequestMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.GatewayStatusChangedEvent;
import app.event.TimestampEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网关
 */
public class GatewayWifiPresenter extends AuthBasePresenter<BTGatewayConfigWifiActivity> {

    public GatewayWifiPresenter(BTGatewayConfigWifiActivity view) {
        super(view);
    }

    /**
     * gatewayInfo is dereferenced directly, so it must be non-null; a null ssid, password or mac
     * is stored in the map as is.
     */
    public void sendWifiInfo(GatewayInfoEntity gatewayInfo, String ssid, String password, String mac) {
        ModifyGatewayInfoRequest modifyGatewayInfoRequest = new ModifyGatewayInfoRequest();
        modifyGatewayInfoRequest.setModifyFlag(128);
        modifyGatewayInfoRequest.setGatewayId(gatewayInfo.gatewayId);
        modifyGatewayInfoRequest.setFamilyId(gatewayInfo.familyId);
        Map<String, String> map = new HashMap<>();
        map.put("wifi", ssid);
        map.put("psk", password);
        map.put("mac", mac);
        // Replaces the request's attribute map outright instead of merging into it.
        modifyGatewayInfoRequest.attributes_ = map;
        final ModifyGatewayInfoRequestMessage m = MessageFactory.buildModifyGatewayInfo(modifyGatewayInfoRequest);
        PendingRequest pendingRequest = new PendingRequest(m);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyGatewayInfoReadResponse>() {
            @Override
            public void onFailure(ModifyGatewayInfoReadResponse modifyGatewayInfoReadResponse) {
                procFailure(modifyGatewayInfoReadResponse);
            }

            @Override
            public void onSuccess(ModifyGatewayInfoReadResponse modifyGatewayInfoReadResponse) {
                showToast("WIFI信息发送成功,等待网关连接WIFI");
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                // procComplete runs first so the "sending" progress from onStart is closed before
                // the error is shown.
                procComplete();
                procError(e);
            }

            @Override
            public void onStart() {
                procStart("正在发送WIFI信息");
            }
        });
    }


    /**
     * Handles TimestampEvent and passes it on as a gateway-deleted update carrying the deleted
     * gateway's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGatewayEvent(TimestampEvent e) {
        BTGatewayConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.GATEWAY_DELETED);
        codedResponse.add(e.gatewayId);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Only the event's notification is passed on, not the event itself, and nothing happens when
     * the activity is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusChangedEvent(GatewayStatusChangedEvent e) {
        BTGatewayConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.GATEWAY_STATUS_CHANGED);
        codedResponse.add(e.notification);
        activity.setNeedUpdate(codedResponse);
    }
}

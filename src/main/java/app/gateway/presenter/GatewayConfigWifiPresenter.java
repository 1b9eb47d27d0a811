/*
 * Drives the gateway Wi-Fi setup screen: sendWifiInfo sends the network name and passwords to the
 * gateway through the socket manager, and requestGatewayInfo asks for the gateway's current info.
 * Main-thread event handlers turn gateway deletion, status, info and update events into
 * CodedResponse objects with their own protocol codes and hand them to the activity through
 * setNeedUpdate. The notifyUpdate callback in requestGatewayInfo posts a GatewayInfoEntityEvent,
 * the type onGatewayInfoChangedNotificationEvent listens for, so fresh info reaches the screen as
 * CODE_83. Every handler stops early when the activity is gone.
 */
package app.gateway.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.GatewayUpdatedEvent;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoRequest;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoResponse;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.wifi.gateway.GatewayConfigWifiActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.GatewayStatusChangedEvent;
import app.event.GatewayInfoEntityEvent;
import app.event.TimestampEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.ModifyGatewayInfoRequestMessage;
import app.socket.response.GetGatewayInfoResponseMessage;
import app.socket.response.ModifyGatewayInfoReadResponse;
import app.prefs.UserPrefs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayConfigWifiPresenter extends AuthBasePresenter<GatewayConfigWifiActivity> {

    public GatewayConfigWifiPresenter(GatewayConfigWifiActivity activity) {
        super(activity);
    }

    /**
     * Builds a ModifyGatewayInfoRequest from the gateway's id and family id plus three string
     * attributes, wraps it in a PendingRequest and sends it; the listener shows progress, reports
     * errors and failures, and toasts on success.
     */
    public void sendWifiInfo(GatewayInfoEntity gatewayInfo, String ssid, String wifiPassword, String gatewayPassword) {
        ModifyGatewayInfoRequest modifyGatewayInfo = new ModifyGatewayInfoRequest();
        // The device type is the fixed value 128, not taken from gatewayInfo.
        modifyGatewayInfo.setDeviceType(128);
        modifyGatewayInfo.setGatewayId(gatewayInfo.gatewayId);
        modifyGatewayInfo.setFamilyId(gatewayInfo.familyId);

        // A new map replaces any attributes the request held, so only the three keys below are
        // sent.
        modifyGatewayInfo.attributes_ = new HashMap<String, String>();
        modifyGatewayInfo.attributes_.put("wifi", ssid);
        modifyGatewayInfo.attributes_.put("psk", wifiPassword);
        // The "mac" key carries the gatewayPassword argument as it stands.
        modifyGatewayInfo.attributes_.put("mac", gatewayPassword);

        final ModifyGatewayInfoRequestMessage request = MessageFactory.buildModifyGatewayInfo(modifyGatewayInfo);
        PendingRequest presenter = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(presenter, new OnResponseListener<ModifyGatewayInfoReadResponse>() {
            @Override
            public void onStart() {
                // Progress is shown with a fixed message before the request goes out.
                procStart("\u6b63\u5728\u53d1\u9001WIFI\u4fe1\u606f");
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                // procComplete runs before procError, as onComplete would, so the error is
                // reported after progress ends.
                procComplete();
                procError(e);
            }

            @Override
            public void onFailure(ModifyGatewayInfoReadResponse resp) {
                procFailure(resp);
            }

            @Override
            public void onSuccess(ModifyGatewayInfoReadResponse resp) {
                // Success only shows a toast; it neither closes nor updates the screen.
                showToast("WIFI\u4fe1\u606f\u53d1\u9001\u6210\u529f,\u7b49\u5f85\u7f51\u5173\u8fde\u63a5WIFI");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGatewayEvent(TimestampEvent event) {
        GatewayConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Gateway deletion is passed on under CODE_81 with the deleted gateway's id.
        CodedResponse<Long> response = new CodedResponse<>(ProtocolCodes.CODE_81);
        response.add(event.gatewayId);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayInfoChangedNotificationEvent(GatewayInfoEntityEvent event) {
        GatewayConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse<GatewayInfoEntity> response = new CodedResponse<>(ProtocolCodes.CODE_83);
        response.add(event.gatewayInfo);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusChangedEvent(GatewayStatusChangedEvent event) {
        GatewayConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A raw CodedResponse holds the status notification under CODE_82, so the compiler does
        // not check its element type.
        CodedResponse response = new CodedResponse(ProtocolCodes.CODE_82);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayUpdatedEvent(GatewayUpdatedEvent event) {
        GatewayConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // CODE_80 goes out with no payload, so the activity gets only the signal that the gateway
        // was updated.
        activity.setNeedUpdate(new CodedResponse<>(ProtocolCodes.CODE_80));
    }

    /**
     * 同步网关信息
     */
    public void requestGatewayInfo(int deviceType, long gatewayId, long requestId) {
        // The request carries the caller's device type, gateway id and request id, and is sent
        // through the app manager's presenter rather than the socket manager that sendWifiInfo
        // uses.
        GetGatewayInfoRequest cmd = new GetGatewayInfoRequest();
        cmd.setDeviceType(deviceType);
        cmd.setGatewayId(gatewayId);
        cmd.setRequestId(requestId);
        ValreRixAppManager.instance().getPresenter().sendRequest(cmd, new OnResponseListener<GetGatewayInfoResponseMessage>() {
            @Override
            public boolean isNotify() {
                // isNotify answers true; the response data is handled in notifyUpdate rather than
                // in onSuccess.
                return true;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
                procComplete();
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }

            @Override
            public void onFailure(GetGatewayInfoResponseMessage resp) {
                procFailure(resp);
                GatewayConfigWifiActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void onSuccess(GetGatewayInfoResponseMessage resp) {
                // onSuccess and onFailure only check for the activity and change nothing on
                // screen.
                GatewayConfigWifiActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
            }

            @Override
            public void notifyUpdate(GetGatewayInfoResponseMessage newData) {
                Long uid = UserPrefs.getInstance().getUid();
                // The body is cast straight to GetGatewayInfoResponse, so a body of another type
                // throws ClassCastException here.
                GetGatewayInfoResponse gatewayInfos = (GetGatewayInfoResponse) newData.getBody();
                GatewayInfo gatewayInfo = gatewayInfos.gatewayInfo;

                // With no gatewayInfo in the response, no event is posted and the screen is not
                // updated.
                if (gatewayInfo != null) {
                    GatewayInfoEntity gatewayInfoEntity = new GatewayInfoEntity(uid, gatewayInfo);
                    // customTags, when present, replace netInfos wholesale; the clear first drops
                    // whatever netInfos already held.
                    if (gatewayInfo.customTags != null) {
                        gatewayInfoEntity.netInfos.clear();
                        gatewayInfoEntity.netInfos.putAll(gatewayInfo.customTags);
                    }
                    // extraAttributes replace extra the same way; a null map leaves extra as the
                    // constructor built it.
                    if (gatewayInfo.extraAttributes != null) {
                        gatewayInfoEntity.extra.clear();
                        gatewayInfoEntity.extra.putAll(gatewayInfo.extraAttributes);
                    }
                    // Posting hands the entity to onGatewayInfoChangedNotificationEvent, which
                    // wraps it as CODE_83 for the activity.
                    EventBus.getDefault().post(new GatewayInfoEntityEvent(gatewayInfoEntity));
                }
            }
        });

    }
}

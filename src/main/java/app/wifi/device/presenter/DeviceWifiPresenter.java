/*
 * Sends WiFi credentials for a gateway over the socket and forwards device events to the Bluetooth
 * WiFi config activity. sendWifiInfo builds a ModifyGatewayInfoRequest with modify flag 128, the
 * gateway and family ids, and an attribute map. It wraps the request in a PendingRequest and hands
 * it to the SmartHomeSocketManager singleton, whose listener callbacks map onto the base
 * presenter's procStart, procFailure, procComplete and procError helpers. The EventBus subscribers
 * run on the main thread, wrap each event in a CodedResponse and pass it to setNeedUpdate,
 * skipping the update when no activity is attached. queryDeviceEntity reads one device row from
 * the local database.
 */
package app.wifi.device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.gmodel.dao.DeviceEntityDao;
import com.valrerix.smarthome.model.entity.DeviceEntity;
import com.valrerix.smarthome.model.entity.GatewayInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.wifi.wifi_device.BtDeviceConfigWifiActivity;

import app.socket.response.ModifyGatewayInfoReadResponse;
import app.socket.request.ModifyGatewayInfoRequestMessage;
import app.net.client.SmartHomeSocketManager;
import app.net.client.PendingRequest;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceStatusChangedEvent;
import app.event.DeviceDelUpdatedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceWifiPresenter extends AuthBasePresenter<BtDeviceConfigWifiActivity> {

    public DeviceWifiPresenter(BtDeviceConfigWifiActivity view) {
        super(view);
    }

    /**
     * gatewayInfo must be non-null because its fields are read directly. The SSID, password and
     * MAC go into the attributes under the keys "wifi", "psk" and "mac". The success toast tells
     * the user that the gateway still has to connect to the network.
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
        // Assigns the field directly, replacing whatever map the request held before.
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
                // Closes the progress started in onStart before reporting the exception.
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
     * getActivity() may be null once the activity is gone, so the event is dropped rather than
     * dereferenced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        BtDeviceConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The whole event object goes into the response, whereas the status-change handler passes
        // only its notification.
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_DELETED);
        codedResponse.add(event);
        activity.setNeedUpdate(codedResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        BtDeviceConfigWifiActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        CodedResponse codedResponse = new CodedResponse<>(ProtocolCodes.DEVICE_STATUS_CHANGED);
        codedResponse.add(event.notification);
        activity.setNeedUpdate(codedResponse);
    }

    /**
     * Matches on user, family and device id together. greenDAO's unique() returns null when no row
     * matches and throws when more than one does. The null case becomes an empty DeviceEntity, so
     * callers never receive null.
     */
    public DeviceEntity queryDeviceEntity(long userId, int familyId, int deviceId) {
        DeviceEntity entity = (DeviceEntity) ValreRixAppManager.instance().getAppComponent().getDeviceEntityDao()
                .queryBuilder()
                .where(DeviceEntityDao.Properties.UserId.eq(userId), DeviceEntityDao.Properties.FamilyId.eq(familyId),
                        DeviceEntityDao.Properties.DeviceId.eq(deviceId)
                ).build().unique();
        return entity != null ? entity : new DeviceEntity();
    }
}

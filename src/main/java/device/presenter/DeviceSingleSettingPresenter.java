/*
 * Backs the single-device setting screen. It loads one device row from the local greenDAO store,
 * scoped to the signed-in user and family, and checks through the app-wide presenter whether any
 * gateway exists. It also turns EventBus device and room notifications into update requests on the
 * activity. Handlers run on the main thread and pass either a bare protocol code or a
 * CodedResponse that carries the payload too. Every entry point returns without effect once
 * getActivity yields null.
 */
package device.presenter;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.RoomInfoChangedEvent;
import app.prefs.UserPrefs;
import app.socket.response.GetGatewaysResponseMessage;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceGuardStatusUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.event.RoomUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GetGatewaysResponse;
import com.valrerix.smarthome.ui.device.add.DeviceSingleSettingActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSingleSettingPresenter extends AuthBasePresenter<DeviceSingleSettingActivity> {
    public DeviceSingleSettingPresenter(DeviceSingleSettingActivity context) {
        super(context);
    }

    /**
     * The row must match the uid, the device id and the family id from UserPrefs, so a device id
     * from another family is not found.
     */
    public void loadDevice(long deviceId){
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        Long uid = UserPrefs.getInstance().getUid();
        Integer familyID = UserPrefs.getInstance().getFamilyId();
        // limit(1) means unique() sees at most one row; when nothing matches it yields null and
        // the view is left as it was.
        DeviceInfoEntity deviceInfoEntity = activity.getDeviceInfoEntityDao().queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceId.in(deviceId),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyID))
                .limit(1)
                .unique();
        if(deviceInfoEntity != null){
            // setDevice comes before refreshDeviceView so that the refresh draws the row just
            // loaded.
            activity.setDevice(deviceInfoEntity);
            activity.refreshDeviceView();
        }
    }

    /**
     * Queries gateways through the app-wide presenter; only a reply listing zero gateways leads to
     * the no-hub dialog.
     */
    public void checkGatewayEmpty(){
        ValreRixAppManager.instance().getPresenter()
                .queryGateways(new OnResponseListener<GetGatewaysResponseMessage>() {
                    @Override
                    public void onSuccess(GetGatewaysResponseMessage response) {
                        GetGatewaysResponse gateways = response.getResponse();
                        // One or more gateways means nothing is shown; the activity is looked up
                        // only in the empty case and may have detached meanwhile.
                        if(gateways.gateways.length == 0) {
                            DeviceSingleSettingActivity activity = getActivity();
                            if (activity != null){
                                activity.showNoHubDialog();
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        // Delete events travel with their payload in a CodedResponse tagged DEVICE_DEL_UPDATED,
        // whereas add, guard, device and room updates pass only the code.
        CodedResponse<DeviceDelUpdatedEvent> response = new CodedResponse<>(ProtocolCodes.DEVICE_DEL_UPDATED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        // Only the code is forwarded; the content of the add event does not reach the activity.
        activity.setNeedUpdate(ProtocolCodes.DEVICE_ADD_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        // The whole change event is added as the payload, so the activity can read what changed.
        CodedResponse<DeviceInfoChangedEvent> response = new CodedResponse<>(ProtocolCodes.DEVICE_INFO_CHANGED);
        response.add(event);
        activity.setNeedUpdate(response);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceGuardStatusUpdateEvent(DeviceGuardStatusUpdateEvent event) {
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.DEVICE_GUARD_STATUS_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.DEVICE_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUpdatedEvent(RoomUpdatedEvent event) {
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.ROOM_UPDATED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoChangedUpdatedEvent(RoomInfoChangedEvent event) {
        DeviceSingleSettingActivity activity = getActivity();
        if (activity == null) return;
        // Here the payload is the event's notification field rather than the event itself, and the
        // raw CodedResponse type accepts it without a type check.
        CodedResponse response = new CodedResponse<>(ProtocolCodes.ROOM_INFO_CHANGED);
        response.add(event.notification);
        activity.setNeedUpdate(response);
    }
}

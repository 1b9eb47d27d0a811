/*
 * Presenter for the screen that adds or sets up a gas arm device. loadDevice reads the device
 * record from the local DAO for the current user and family, then stores and displays it on the
 * activity. saveDevice and renameDevice send a ModifyDeviceInfoRequest built from that entity;
 * they differ in index, in whether an icon is set, and in what happens after success. After a
 * successful save, a DeviceInfoChangedNotification message is assembled and run through the socket
 * manager's executor. The EventBus handlers only forward device events to activity.setNeedUpdate
 * with a protocol code.
 */
package device.presenter;

import com.valrerix.smarthome.baidu.statistics.BaiduStatisticsAdapter;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.device.add.GasArmDeviceAddActivity;

import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasArmDeviceAddPresenter extends AuthBasePresenter<GasArmDeviceAddActivity> {
    public GasArmDeviceAddPresenter(GasArmDeviceAddActivity activity) {
        super(activity);
    }

    /**
     * Fields are taken from the entity as they stand: type from deviceId, channel from subType,
     * subType from subId, and mode from the iconId argument. The index is the constant 6. Only
     * saveDevice calls this, and only with a non-null entity.
     */
    private void updateDeviceInfo(final int iconId, final String name, final DeviceInfoEntity deviceEntity) {
        int type = deviceEntity.deviceId;
        int channel = deviceEntity.subType;
        int subType = deviceEntity.subId;
        // renameDevice uses 4 here and leaves mode unset. These are the only differences between
        // the two requests.
        int index = 6;
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setName(name).setType(type).setMode(iconId).setSubType(subType).setChannel(channel).setIndex(index);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                // The notification reuses the request's values: deviceId as device type, subId as
                // status, subType as mode, iconId as power level. The brightness is 6, the same
                // constant as the request index.
                int deviceType = deviceEntity.deviceId;     //设备类型
                int deviceStatus = deviceEntity.subId;   //设备状态
                int deviceMode = deviceEntity.subType;   //设备模式
                DeviceInfoChangedNotification notification = new DeviceInfoChangedNotification();
                notification.setDeviceType(deviceType);                  //设备类型
                notification.setPowerLevel(iconId);
                notification.setDeviceName(name);         //设备名字
                notification.setDeviceStatus(deviceStatus);               //设备状态
                notification.setDeviceMode(deviceMode);                           //设备模式
                notification.setBrightness(6);
                Message<DeviceInfoChangedNotification> message = new DeviceInfoChangedNotificationMessage();
                message.setBody(notification);
                // The command id is set by hand to 1037 before the message is given to
                // runOnExecutor.
                message.setCommandId(1037);
                SmartHomeSocketManager.getInstance().runOnExecutor(message);
                final GasArmDeviceAddActivity activity = getActivity();
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                // No activity check here. procFailure runs even after the screen is gone.
                procFailure(responseMessage);
            }
        });
    }

    /**
     * Same three-condition lookup as in the other gas arm presenter: uid, deviceId and family id.
     * When nothing matches, neither setDeviceEntity nor bindDeviceInfo is called.
     */
    public void loadDevice(long deviceId) {
        GasArmDeviceAddActivity activity = getActivity();
        if (activity == null) return;
        Long uid = UserPrefs.getInstance().getUid();
        Integer fid = UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity deviceInfoEntity = activity.getDeviceInfoEntityDao()
                .queryBuilder()
                .where(DeviceInfoEntityDao.Properties.b.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId),
                        DeviceInfoEntityDao.Properties.d.eq(fid)).build().unique();
        if (deviceInfoEntity != null) {
            // The entity is stored on the activity before bindDeviceInfo runs.
            activity.setDeviceEntity(deviceInfoEntity);
            activity.bindDeviceInfo(deviceInfoEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        final GasArmDeviceAddActivity activity = getActivity();
        if (activity == null) return;
        // A device-add event carries no payload, so only CODE_41 is passed. Delete and info-change
        // events are wrapped in a CodedResponse together with the event.
        activity.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        final GasArmDeviceAddActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse code = new CodedResponse<>(ProtocolCodes.CODE_36);
        code.add(event);
        activity.setNeedUpdate(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        final GasArmDeviceAddActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse code = new CodedResponse<>(ProtocolCodes.CODE_40);
        code.add(event);
        activity.setNeedUpdate(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        final GasArmDeviceAddActivity activity = getActivity();
        if (activity == null) return;
        activity.setNeedUpdate(ProtocolCodes.CODE_15);
    }

    /**
     * Success closes the activity if it still exists. Failure goes to procFailure, and the screen
     * stays open.
     */
    public void renameDevice(final String name, final DeviceInfoEntity deviceEntity) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        int type = deviceEntity.deviceId;
        int channel = deviceEntity.subType;
        int subType = deviceEntity.subId;
        int index = 4;
        request.setName(name).setType(type).setSubType(subType).setChannel(channel).setIndex(index);
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                GasArmDeviceAddActivity activity = getActivity();
                if (activity == null) return;
                activity.finish();
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                procFailure(responseMessage);
            }
        });
    }

    /**
     * A null entity sends no request. Instead it shows a toast and records an
     * IllegalArgumentException, then closes the activity after a delay of 2750. For example,
     * saveDevice(3, "Kitchen", null) records the message "icon=3,name=Kitchen,deviceEntity=null".
     */
    public void saveDevice(int iconId, String name, DeviceInfoEntity deviceEntity) {
        if (deviceEntity != null) {
            updateDeviceInfo(iconId, name, deviceEntity);
        } else {
            GasArmDeviceAddActivity activity = getActivity();
            // showToast belongs to the presenter, so it runs before the activity null check. Only
            // the exception record and the delayed finish need a live activity.
            showToast("操作失败，请重试");
            if (activity != null) {
                BaiduStatisticsAdapter.recordException(activity, new IllegalArgumentException("icon=" + iconId + ",name=" + name + ",deviceEntity=" + deviceEntity));
                activity.finishDelay(2750);
            }
        }
    }
}

/*
 * Connects the hydrovalve add/edit screen to the local device table, the socket request channel
 * and the app's event bus. loadDevice reads one DeviceInfoEntity for the signed-in user and family
 * and pushes it into the activity. saveDeviceInfo and renameDevice send a ModifyDeviceInfoRequest
 * through SmartHomeSocketManager and handle the reply asynchronously. The @Subscribe handlers run
 * on the main thread and turn device add, delete, status, info and update events into coded
 * updates that the activity applies through setNeedUpdate. Handlers that touch the activity fetch
 * it with getActivity() and return early when it is null.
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
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.socket.message.read.DeviceInfoChangedNotificationMessage;
import com.valrerix.smarthome.ui.device.add.HydrovalveAddActivity;

import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.event.DeviceStatusChangedEvent;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HydrovalveAddPresenter extends AuthBasePresenter<HydrovalveAddActivity> {

    /**
     * Sends the edit to the server. The icon index goes into the request's mode, and the entity's
     * deviceId, subId and subType go into type, subType and channel. deviceEntity must be non-null
     * because it is read here and again in the callback; saveDeviceInfo ensures this.
     */
    private void modifyDeviceInfo(int iconIndex, String deviceName, final DeviceInfoEntity deviceEntity) {

        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setName(deviceName)
                .setType(deviceEntity.deviceId)
                .setMode(iconIndex)
                .setSubType(deviceEntity.subId)
                .setChannel(deviceEntity.subType)
                .setIndex(6);

        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);

        // The listener receives the reply asynchronously, and failures are handed to the base
        // presenter's procFailure.
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage response) {

                int deviceType = deviceEntity.deviceId;
                int deviceStatus = deviceEntity.subId;
                int deviceMode = deviceEntity.subType;

                // On success a notification is built field for field from the values the request
                // carried: deviceId as type, iconIndex as power level, subId as status and subType
                // as mode. The same constant 6 that the request put in index goes into brightness.
                // The notification is then handed to runOnExecutor under command id 1037.
                DeviceInfoChangedNotification notice = new DeviceInfoChangedNotification();
                notice.setDeviceType(deviceType);
                notice.setPowerLevel(iconIndex);
                notice.setDeviceName(deviceName);
                notice.setDeviceStatus(deviceStatus);
                notice.setDeviceMode(deviceMode);
                notice.setBrightness(6);

                DeviceInfoChangedNotificationMessage message = new DeviceInfoChangedNotificationMessage();
                message.setBody(notice);
                message.setCommandId(1037);
                SmartHomeSocketManager.getInstance().runOnExecutor(message);

                HydrovalveAddActivity activity = getActivity();
            }
        });
    }

    public HydrovalveAddPresenter(HydrovalveAddActivity activity) {
        super(activity);
    }

    /**
     * 加载设备信息
     */
    public void loadDevice(long deviceId) {
        // Returns without querying when the screen is gone, since the DAO is reached through the
        // activity.
        HydrovalveAddActivity activity = getActivity();
        if (activity == null) return;

        Long uid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();

        // Matches the row by user, device and family taken from UserPrefs. greenDAO's unique()
        // yields null when no row matches and throws when several do.
        DeviceInfoEntity deviceInfoEntity = activity.getDeviceInfoEntityDao()
                .queryBuilder()
                .where(DeviceInfoEntityDao.Properties.Uid.eq(uid),
                        DeviceInfoEntityDao.Properties.DeviceId.in(deviceId),
                        DeviceInfoEntityDao.Properties.FamilyId.eq(familyId))
                .build()
                .unique();

        // A missing row leaves the screen untouched; otherwise the entity is set on the activity
        // first and the views are refreshed after.
        if (deviceInfoEntity != null) {
            activity.setDevice(deviceInfoEntity);
            activity.refreshDeviceViews();
        }
    }

    /**
     * 设备信息修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        HydrovalveAddActivity activity = (HydrovalveAddActivity) getActivity();
        if (activity == null) return;
        // Info changes are wrapped together with the event in a CodedResponse tagged CODE_40, so
        // the activity receives the payload along with the code.
        CodedResponse<DeviceInfoChangedEvent> wrapper = new CodedResponse<>(ProtocolCodes.CODE_40);
        wrapper.add(event);
        activity.setNeedUpdate(wrapper);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        HydrovalveAddActivity activity = (HydrovalveAddActivity) getActivity();
        if (activity == null) return;

        // Plain updates carry no payload, so only CODE_32 is passed.
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }

    /**
     * 修改设备状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusChangedEvent(DeviceStatusChangedEvent event) {
        HydrovalveAddActivity activity = (HydrovalveAddActivity) getActivity();
        if (activity == null) return;

        // Unlike the other wrappers, this one carries the event's notification rather than the
        // event itself, under CODE_39.
        CodedResponse wrapper = new CodedResponse<>(ProtocolCodes.CODE_39);
        wrapper.add(event.notification);
        activity.setNeedUpdate(wrapper);
    }

    /**
     * 有新设备加入事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        HydrovalveAddActivity activity = (HydrovalveAddActivity) getActivity();
        if (activity == null) return;
        // Device additions signal CODE_41 without a payload.
        activity.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    /**
     * 删除设备后更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        HydrovalveAddActivity activity = (HydrovalveAddActivity) getActivity();
        if (activity == null) return;
        // Deletions pass the whole event under CODE_36.
        CodedResponse<DeviceDelUpdatedEvent> w = new CodedResponse<>(ProtocolCodes.CODE_36);
        w.add(event);
        activity.setNeedUpdate(w);
    }

    /**
     * Renames fill type, subType and channel from the entity as modifyDeviceInfo does, but send
     * mode 0 instead of an icon index. On success the screen closes and no local notification is
     * dispatched.
     */
    public void renameDevice(String newDeviceName, final DeviceInfoEntity deviceEntity) {
        ModifyDeviceInfoRequest request = new ModifyDeviceInfoRequest();
        request.setName(newDeviceName)
                .setMode(0)
                .setType(deviceEntity.deviceId)
                .setSubType(deviceEntity.subId)
                .setChannel(deviceEntity.subType)
                .setIndex(6);

        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(request);
        PendingRequest pendingRequest = new PendingRequest(message);

        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage response) {
                procFailure(response);
            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage response) {
                // The activity may have been destroyed while the request was in flight, hence the
                // null check before finish().
                HydrovalveAddActivity activity = getActivity();
                if (activity == null) return;
                activity.finish();
            }
        });
    }

    /**
     * Routes to modifyDeviceInfo when there is an entity. With a null entity the edit cannot be
     * sent, so the user sees a failure toast and the icon and name are reported to Baidu
     * statistics.
     */
    public void saveDeviceInfo(int iconIndex, String deviceName, DeviceInfoEntity deviceEntity) {
        if (deviceEntity != null) {
            modifyDeviceInfo(iconIndex, deviceName, deviceEntity);
        } else {
            final HydrovalveAddActivity activity = (HydrovalveAddActivity) getActivity();
            final String errorMsg = "icon=" + iconIndex + ",name=" + deviceName + ",deviceEntity=" + (deviceEntity == null ? "null" : deviceEntity.toString());
            showToast("操作失败，请重试");
            if (activity != null) {
                BaiduStatisticsAdapter.recordException(activity, new IllegalArgumentException(errorMsg));
                // Both reporting and the delayed close need the activity; finishDelay(2750) closes
                // the screen after a delay instead of at once.
                activity.finishDelay(2750);
            }
        }
    }
}

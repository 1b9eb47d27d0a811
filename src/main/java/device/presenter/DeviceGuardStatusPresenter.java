/*
 * Presenter for the guard-zone status fragment. It loads alarm-type devices for the stored user
 * and family from the local database and sends alarm-release and arm/disarm requests to the
 * server. It also relays three EventBus events to the fragment as protocol-coded registrations.
 * The constructor registers with the default EventBus, so the three @Subscribe handlers run on the
 * main thread once the presenter exists. Each handler and each success callback first checks
 * getFragment and returns quietly when it is null. Server failures go to handleServerMessage and
 * exceptions go to handleError.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceGuardStatusUpdateEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.data.DeviceSubType;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.DeviceGuardStatusFragment;

import app.ui.fragment.presenter.FragmentPresenter;
import app.prefs.UserPrefs;
import app.event.DeviceInfoChangedEvent;
import app.event.MessageHolder;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.request.DeviceAlarmReleaseRequestMessage;
import app.socket.response.DeviceAlarmReleaseReadMessage;
import app.socket.response.ModifyDeviceInfoResponseMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 防区状态
 */
public class DeviceGuardStatusPresenter extends FragmentPresenter<DeviceGuardStatusFragment> {
    public DeviceGuardStatusPresenter(DeviceGuardStatusFragment deviceGuardStatusFragment) {
        super(deviceGuardStatusFragment);
        // Registration happens during construction, so events posted before the presenter exists
        // never reach it.
        EventBus.getDefault().register(this);
    }


    /**
     * 解除报警
     */
    public void releaseAlarm(DeviceInfoEntity deviceInfoEntity, boolean releaseSuccessTip) {
        // Sends the entity's own family, device, sub id and sub type, with the fixed source type
        // "device". The flag only decides whether success is announced.
        sendAlarmRelease(deviceInfoEntity.familyId, deviceInfoEntity.deviceId, deviceInfoEntity.subId,
                deviceInfoEntity.subType, "device", releaseSuccessTip);
    }

    /**
     * 加载防区设备列表
     */
    public void loadGuardDevices() {
        DeviceGuardStatusFragment view = getFragment();
        if (null == view) return;
        // Both ids come from stored user preferences rather than the fragment, so the list follows
        // the current login and the currently selected family.
        Long loginUid = UserPrefs.getInstance().getUid();
        Integer familyId = UserPrefs.getInstance().getFamilyId();
        // The DAO is obtained through the fragment's scheduleCheck. Rows must match uid, family
        // and one of the alarm sub types, and they are sorted by subType ascending so devices of
        // one kind sit together.
        List<DeviceInfoEntity> deviceInfoEntities = view.scheduleCheck()
                .queryBuilder()
                .where(
                        DeviceInfoEntityDao.Properties.uid.eq(loginUid),
                        DeviceInfoEntityDao.Properties.subType.in(DeviceSubType.getAlarmSubTypes()),
                        DeviceInfoEntityDao.Properties.familyId.eq(familyId)
                )
                .orderAsc(DeviceInfoEntityDao.Properties.subType)
                .build().list();
        // An empty result shows the no-data view instead of handing the fragment an empty list.
        if (deviceInfoEntities.isEmpty()) {
            view.showNoData();
        } else {
            view.setDeviceList(deviceInfoEntities);
        }

    }

    /**
     * 防区状态更新时通知界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceGuardStatusUpdateEvent(DeviceGuardStatusUpdateEvent deviceGuardStatusUpdateEvent) {
        DeviceGuardStatusFragment view = getFragment();
        if (null == view) return;
        // Only the code CODE_30 is forwarded. The event's contents are not passed to the fragment.
        view.addRegistrationById(ProtocolCodes.CODE_30);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent deviceInfoChangedEvent) {
        DeviceGuardStatusFragment view = getFragment();
        if (null == view) return;
        // Unlike the other two handlers, this one wraps the event itself in a CodedResponse under
        // CODE_40, so the fragment receives the changed device data along with the code.
        CodedResponse<DeviceInfoChangedEvent> codedResponse = new CodedResponse<>(ProtocolCodes.CODE_40);
        codedResponse.add(deviceInfoChangedEvent);
        view.addRegistration(codedResponse);
    }


    /**
     * 设备更新事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent deviceUpdatedEvent) {
        DeviceGuardStatusFragment view = getFragment();
        if (null == view) {
            return;
        }
        // Forwards CODE_32 alone, without the event's contents.
        view.addRegistrationById(ProtocolCodes.CODE_32);
    }

    /**
     * 解除报警
     */
    public void sendAlarmRelease(int familyId, int deviceId, int subId, int subType, String sourceType, boolean releaseSuccessTip) {
        // Each argument is copied into the protocol request. MessageFactory then turns it into a
        // message, and a PendingRequest hands it to the shared socket manager.
        DeviceAlarmReleaseRequest deviceAlarmReleaseRequest = new DeviceAlarmReleaseRequest();
        deviceAlarmReleaseRequest.setFamilyId(familyId);
        deviceAlarmReleaseRequest.setDeviceId(deviceId);
        deviceAlarmReleaseRequest.setSubId(subId);
        deviceAlarmReleaseRequest.setSubType(subType);
        deviceAlarmReleaseRequest.setSourceType(sourceType);
        //消息工厂构建设备解除报警指令
        DeviceAlarmReleaseRequestMessage request = MessageFactory.buildDeviceAlarmRelease(deviceAlarmReleaseRequest);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<DeviceAlarmReleaseReadMessage>() {
            @Override
            public void onSuccess(DeviceAlarmReleaseReadMessage response) {
                // When the flag is false, a successful release is silent. The text is posted as a
                // MessageHolder on the EventBus rather than shown by the fragment directly.
                if (releaseSuccessTip) {
                    EventBus.getDefault().post(new MessageHolder("解除报警成功"));
                }
            }

            @Override
            public void onFailure(DeviceAlarmReleaseReadMessage response) {
                handleServerMessage(response);
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }
        });
    }

    /**
     * 设置防区
     *
     * @param enabled       开启或关闭开关
     * @param deviceInfo    需要修改的防区设备信息
     */
    public void setGuard(final boolean enabled, final DeviceInfoEntity deviceInfo) {
        // The app-wide presenter builds and sends the modify request, and this listener only
        // reports the outcome. onStart and onComplete are left empty.
        ValreRixAppManager.instance().getPresenter().setDeviceGuard(enabled, deviceInfo, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage response) {

                DeviceGuardStatusFragment view = getFragment();
                if (null == view) {
                    return;
                }
                // The toast text follows the requested state in enabled, not anything read from
                // the response: true shows the arm message and false shows the disarm message.
                if (enabled) {
                    view.showToast4("设防成功");
                } else {
                    view.showToast4("撤防成功");
                }
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage response) {
                // A server-side refusal is passed to the base presenter's handler. Exceptions take
                // the separate handleError path below.
                handleServerMessage(response);
            }

            @Override
            public void onError(Exception e) {
                handleError(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


}

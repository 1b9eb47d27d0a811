/*
 * Presenter for the gas arm device screen. It loads one device record from the local DAO, matching
 * the current user and family from UserPrefs. It sends modify-device-info and gas arm binding
 * requests through the shared SmartHomeSocketManager. It also turns device events from EventBus
 * into activity.setNeedUpdate calls tagged with a protocol code. The activity can be gone by the
 * time an event or network callback arrives, so most callbacks fetch it again with getActivity()
 * and stop on null. Request progress and errors are reported through the base presenter's
 * procStart, procFailure, procComplete and procError.
 */
package device.presenter;

import com.google.zxing.activity.CaptureActivity;
import com.valrerix.smarthome.base.presenter.AuthBasePresenter;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceAddUpdatedEvent;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.gmodel.dao.DeviceInfoEntityDao;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceInfoRequest;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.GasAddGasArmDeviceActivity;

import app.socket.response.ModifyDeviceInfoResponseMessage;
import app.socket.response.ModifyGasArmBindingResponseMessage;
import app.socket.request.ModifyDeviceInfoMessage;
import app.socket.request.ModifyGasArmBindingMessage;
import app.event.TimedRequestEvent;
import app.event.DeviceDelUpdatedEvent;
import app.event.DeviceInfoChangedEvent;
import app.core.notify.CodedResponse;
import app.core.notify.ProtocolCodes;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GasAddGasArmPresenter extends AuthBasePresenter<GasAddGasArmDeviceActivity> {

    public GasAddGasArmPresenter(GasAddGasArmDeviceActivity activity) {
        super(activity);
    }

    /**
     * The query needs three matches: Properties.b equal to the uid, DeviceId equal to the
     * argument, and Properties.d equal to the family id. greenDAO's unique() gives null when no
     * row matches. In that case the activity is left as it was.
     */
    public void loadDevice(long deviceId) {
        GasAddGasArmDeviceActivity activity = getActivity();
        if (activity == null) return;
        Long uid = UserPrefs.getInstance().getUid();
        Integer fid = UserPrefs.getInstance().getFamilyId();
        DeviceInfoEntity deviceInfoEntity = activity.getDeviceInfoDao().queryBuilder().where(DeviceInfoEntityDao.Properties.b.eq(uid), DeviceInfoEntityDao.Properties.DeviceId.eq(deviceId), DeviceInfoEntityDao.Properties.d.eq(fid)).build().unique();
        if (deviceInfoEntity != null) {
            activity.setGasArmDeviceInfo(deviceInfoEntity);
        }
    }

    /**
     * The same request as modifyDeviceInfo, but sent with a null listener. The caller gets no
     * success, failure or progress callback, and the screen is neither closed nor given a result.
     */
    public void sendModifyDeviceInfo(ModifyDeviceInfoRequest modifyDeviceInfoRequest) {
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(modifyDeviceInfoRequest);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, null);
    }

    /**
     * 设置需要更新,接收到添加设备时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddUpdatedEvent(DeviceAddUpdatedEvent event) {
        final GasAddGasArmDeviceActivity activity = getActivity();
        if (activity == null) return;
        // A device-add event carries nothing the activity needs, so only the bare code CODE_41 is
        // passed. Other handlers wrap the event in a CodedResponse.
        activity.setNeedUpdate(ProtocolCodes.CODE_41);
    }

    /**
     * 设置需要更新,接收到删除设备时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDelUpdatedEvent(DeviceDelUpdatedEvent event) {
        final GasAddGasArmDeviceActivity activity = getActivity();
        if (activity == null) return;
        // The raw CodedResponse pairs code 36 with the event object itself, so the activity can
        // read which device was deleted from the payload.
        CodedResponse code = new CodedResponse<>(ProtocolCodes.CODE_36);
        code.add(event);
        activity.setNeedUpdate(code);
    }

    /**
     * 设置需要更新,接收到设备修改名称时
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoChangedEvent(DeviceInfoChangedEvent event) {
        final GasAddGasArmDeviceActivity activity = getActivity();
        if (activity == null) return;
        CodedResponse code = new CodedResponse<>(ProtocolCodes.CODE_40);
        code.add(event);
        activity.setNeedUpdate(code);
    }

    /**
     * 设置需要更新,接收到设备数据同步
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {
        final GasAddGasArmDeviceActivity activity = getActivity();
        if (activity == null) return;
        // Sync events pass only CODE_15 with no payload, the same way device-add events pass
        // CODE_41.
        activity.setNeedUpdate(ProtocolCodes.CODE_15);
    }

    /**
     * The cmd value goes straight to MessageFactory as the binding command. Success does nothing
     * visible here; the screen changes only through procStart, procComplete and the failure and
     * error paths.
     */
    public void bindGasArm(GasArmBinding binding, final int cmd) {  //绑定可燃其他燃气报警器的设备到可燃气探头.

        ModifyGasArmBindingMessage message = MessageFactory.buildModifyGasArmBinding(binding, cmd);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyGasArmBindingResponseMessage>() {
            @Override
            public void onStart() {
                // Called before the response arrives. procComplete in onComplete is its
                // counterpart.
                procStart();
            }

            @Override
            public void onSuccess(ModifyGasArmBindingResponseMessage responseMessage) {
                // Success only checks that the activity still exists and then returns, so a
                // successful binding has no extra UI effect here.
                GasAddGasArmDeviceActivity activity = getActivity();
                if (activity == null) return;
            }

            @Override


            public void onFailure(ModifyGasArmBindingResponseMessage responseMessage) {
                GasAddGasArmDeviceActivity activity = getActivity();
                if (activity == null) return;
                procFailure(responseMessage);
            }

            @Override
            public void onComplete() {
                procComplete();

            }

            @Override
            public void onError(Exception ex) {
                GasAddGasArmDeviceActivity activity = getActivity();
                if (activity == null) return;
                procError(ex);
            }
        });
    }

    /**
     * On success this posts a TimedRequestEvent, marks the capture screen's result as true and
     * closes the activity. On failure it only hands the response to procFailure.
     */
    public void modifyDeviceInfo(ModifyDeviceInfoRequest modifyDeviceInfoRequest) {
        ModifyDeviceInfoMessage message = MessageFactory.buildModifyDeviceInfo(modifyDeviceInfoRequest);
        PendingRequest request = new PendingRequest(message);
        SmartHomeSocketManager.getInstance().sendRequest(request, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {
            @Override
            public void onSuccess(ModifyDeviceInfoResponseMessage responseMessage) {
                Long uid = UserPrefs.getInstance().getUid();
                Integer fid = UserPrefs.getInstance().getFamilyId();
                // The event is posted before the activity null check. It goes out even if the
                // screen has already closed. Its listener answers true from isNotify.
                EventBus.getDefault().post(new TimedRequestEvent(uid, fid, new OnResponseListener() {
                    @Override
                    public boolean isNotify() {
                        return true;
                    }
                }));
                GasAddGasArmDeviceActivity activity = getActivity();
                if (activity == null) return;
                // The result is set on the activity before finish(), so the caller sees a true
                // result when this screen closes.
                CaptureActivity.setResult(activity, true);
                activity.finish();
            }

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage responseMessage) {
                procFailure(responseMessage);
            }
        });
    }

}

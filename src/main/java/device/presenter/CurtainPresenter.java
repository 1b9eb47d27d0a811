/*
 * Presenter for the curtain screen that sends three kinds of device request: an on/off switch
 * through the app-wide presenter, a progress command through the inherited sendControlRequest, and
 * a control message built by MessageFactory and sent over the shared SmartHomeSocketManager. On
 * failure or error, the switch and control paths post an ApplianceEntityHolder carrying the same
 * device entity on the default EventBus, then hand the problem to procFailure or procError. Only a
 * successful control message calls back into the activity, and only while getActivity still
 * returns one.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;
import com.valrerix.smarthome.ui.device.CurtainActivity;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;

import app.event.ApplianceEntityHolder;
import app.net.client.PendingRequest;
import app.net.client.SmartHomeSocketManager;
import app.socket.command.CurtainProgressSaveCommand;
import app.socket.request.CtrlDeviceRequestMessage;
import app.socket.response.CtrlDeviceResponseMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 开关窗帘
 */
public class CurtainPresenter extends DeviceBasePresenter<CurtainActivity> {
    public CurtainPresenter(CurtainActivity curtainActivity) {
        super(curtainActivity);
    }

    /**
     * Only failure and error are overridden, so nothing happens here on success. Both failure
     * paths post the device to MainIndexFragment before reporting the problem.
     */
    public void setDeviceSwitch(boolean enabled, final DeviceInfoEntity deviceInfo) {
        ValreRixAppManager.instance().getPresenter().setDeviceSwitch(enabled, deviceInfo, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message msg) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procFailure(msg);
            }
        });
    }

    public void sendCommand(DeviceInfoEntity deviceInfo,  int i) {
        final CurtainActivity curtainActivity = getActivity();
        // Sending is skipped when no activity is attached, even though the command is built only
        // from the arguments.
        if (curtainActivity == null) return;
        CurtainProgressSaveCommand command1 = new CurtainProgressSaveCommand(deviceInfo, i);
        sendControlRequest(command1);
    }

    /**
     * The same command value goes into the request and, on success, into updateCurtainSelection.
     * The screen's selection therefore changes only after the server accepts the command.
     */
    public void sendDeviceMessage(final int command, final DeviceInfoEntity deviceInfo) {
        CtrlDeviceRequestMessage request = MessageFactory.buildCtrlDevice(deviceInfo, command);
        PendingRequest pendingRequest = new PendingRequest(request);
        SmartHomeSocketManager.getInstance().sendRequest(pendingRequest, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage response) {
                final CurtainActivity curtainActivity = getActivity();
                if (curtainActivity == null) return;
                curtainActivity.updateCurtainSelection(command);

            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage response) {
                // Unlike setDeviceSwitch, the problem is reported before the post, and the holder
                // names DeviceBaseActivity rather than MainIndexFragment.
                procFailure(response);
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfo));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfo));
                procError(e);
            }
        });
    }
}

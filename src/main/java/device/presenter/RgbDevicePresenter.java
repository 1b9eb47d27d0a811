/*
 * Sends control commands for an RGB device fragment through the app-wide presenter: a power
 * toggle, a single-value command and a subtype/status command. When a command fails or throws, it
 * posts an ApplianceEntityHolder on EventBus, tagged with DeviceBaseActivity and carrying the
 * device, then hands the reply or exception to FragmentPresenter's handleServerMessage or
 * handleError. Success callbacks do nothing.
 */
package device.presenter;

import app.event.ApplianceEntityHolder;
import app.socket.command.ApplianceControlCommand;
import app.socket.command.ControlRequest;
import app.socket.response.CtrlDeviceResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.RgbDeviceFragment;

import org.greenrobot.eventbus.EventBus;

public class RgbDevicePresenter extends FragmentPresenter<RgbDeviceFragment> {
    public RgbDevicePresenter(RgbDeviceFragment fragment) {
        super(fragment);
    }

    public void toggleSwitch(DeviceInfoEntity deviceInfoEntity) {
        ValreRixAppManager.instance().getPresenter()
                .setPower(deviceInfoEntity.value == 0, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(CtrlDeviceResponseMessage response) {

                    }

                    @Override
                    public void onFailure(CtrlDeviceResponseMessage response) {
                        // The device entity passed in is posted before the server message is
                        // handled, so EventBus listeners receive it even if handling the message
                        // fails.
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                        handleServerMessage(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                        handleError(e);
                    }
                });
    }

    /**
     * Returns without sending when the fragment is detached; otherwise wraps the device and single
     * value in an ApplianceControlCommand.
     */
    public void sendDeviceValue(DeviceInfoEntity deviceInfoEntity, int value) {
        RgbDeviceFragment fragment = getFragment();
        if (fragment == null) return;
        ApplianceControlCommand request = new ApplianceControlCommand(deviceInfoEntity, value);
        sendRequest(request);
    }

    /**
     * The same attachment check, then a three-argument command carrying subType and status.
     */
    public void sendDeviceValues(DeviceInfoEntity deviceInfoEntity, int subType, int status) {
        RgbDeviceFragment fragment = getFragment();
        if (fragment == null) return;
        ApplianceControlCommand request = new ApplianceControlCommand(deviceInfoEntity, subType, status);
        sendRequest(request);
    }

    /**
     * Shared by both value senders; on failure or error it posts request.device, the device held
     * by the command, rather than a separate argument.
     */
    public void sendRequest(ControlRequest request) {
        ValreRixAppManager.instance().getPresenter()
                .sendControl(request, new OnResponseListener<CtrlDeviceResponseMessage>() {
                    @Override
                    public void onSuccess(CtrlDeviceResponseMessage response) {
                    }

                    @Override
                    public void onFailure(CtrlDeviceResponseMessage response) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.device));
                        handleServerMessage(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.device));
                        handleError(e);
                    }
                });
    }
}

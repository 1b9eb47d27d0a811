/*
 * Drives the dimming light screen by sending brightness values and power changes for one device
 * entry. Dimming builds an ApplianceControlCommand and hands it to the inherited
 * sendControlRequest, but only while the activity is still attached. Both power methods go through
 * the app presenter's switchDevice. On failure or error they first post an ApplianceEntityHolder
 * that pairs a screen class with the entity, then pass the problem to the inherited procFailure or
 * procError.
 */
package device.presenter;

import app.event.ApplianceEntityHolder;
import app.socket.command.ApplianceControlCommand;
import app.socket.response.CtrlDeviceResponseMessage;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.DimmingLightActivity;
import com.valrerix.smarthome.ui.home.MainIndexFragment;

import org.greenrobot.eventbus.EventBus;

public class DimmingLightPresenter extends DeviceBasePresenter<DimmingLightActivity> {
    /**
     * 创建一个DeviceBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public DimmingLightPresenter(DimmingLightActivity view) {
        super(view);
    }

    /**
     * Returns without sending anything when getActivity() is null, meaning the view is gone; value
     * is put into the command unchanged.
     */
    public void sendDimmingCommand(final DeviceInfoEntity deviceInfoEntity, int value) {

        DimmingLightActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ApplianceControlCommand command = new ApplianceControlCommand(deviceInfoEntity, value);
        sendControlRequest(command);

    }

    public void switchPower(final DeviceInfoEntity deviceInfoEntity) {
        // Toggle rule: a stored value of 0x00 asks for true, and any other value asks for false.
        // For example, value 0 gives true and value 50 gives false.
        boolean power = deviceInfoEntity.value == 0x00;
        ValreRixAppManager.instance().getPresenter().switchDevice(power, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage message) {
                // The entity is re-posted to DeviceBaseActivity subscribers before the shared
                // failure handling; onStart and onSuccess do nothing here.
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procFailure(message);
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage message) {

            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                procError(e);
            }
        });


    }

    /**
     * Unlike switchPower, the caller picks the target state, the listener handles only errors and
     * failures, and the re-posted holder is addressed to MainIndexFragment.
     */
    public void sendPowerState(boolean state, final DeviceInfoEntity deviceInfo) {
        ValreRixAppManager.instance().getPresenter().switchDevice(state, deviceInfo, new OnResponseListener() {
            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procError(e);
            }

            @Override
            public void onFailure(Message message) {
                EventBus.getDefault().post(new ApplianceEntityHolder(MainIndexFragment.class, deviceInfo));
                procFailure(message);
            }
        });
    }

}

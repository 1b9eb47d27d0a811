/*
 * Sends power and colour commands for an RGB wall lamp on behalf of a WallLampRgbFragment, using
 * the shared presenter from ValreRixAppManager. setPowerState and setPowerAndColorState return
 * early when the fragment is gone, and otherwise wrap their values in an ApplianceControlCommand
 * for sendControlRequest. togglePower calls switchDevice itself. Success callbacks are empty.
 * Failure and error post the entity, tagged with DeviceBaseActivity.class, on the default EventBus
 * before calling the inherited handleServerMessage or handleError.
 */
package app.presenter.appliance;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.appliance.WallLampRgbFragment;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;

import app.event.ApplianceEntityHolder;
import app.socket.command.ApplianceControlCommand;
import app.socket.command.ControlRequest;
import app.socket.response.CtrlDeviceResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;

import org.greenrobot.eventbus.EventBus;

public class WallLampRgbPresenter extends FragmentPresenter<WallLampRgbFragment> {
    public WallLampRgbPresenter(WallLampRgbFragment response) {
        super(response);
    }

    /**
     * A null result from getFragment stops the call before any command is built or sent.
     */
    public void setPowerState(DeviceInfoEntity appliance, int newState) {
        WallLampRgbFragment activity = getFragment();

        if (activity == null) {
            return;
        }

        sendControlRequest(new ApplianceControlCommand(appliance, newState));
    }

    public void setPowerAndColorState(DeviceInfoEntity appliance, int powerState, int colorState) {
        WallLampRgbFragment activity = getFragment();

        if (activity == null) {
            return;
        }

        // Power and colour travel together in a single command rather than as two requests.
        sendControlRequest(new ApplianceControlCommand(appliance, powerState, colorState));
    }


    /**
     * Sends without looking at the fragment. On failure or error it posts the request's entity
     * field, not a separately passed entity.
     */
    public void sendControlRequest(final ControlRequest request) {

        ValreRixAppManager.instance().getPresenter().sendCtrlRequest(request, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onFailure(CtrlDeviceResponseMessage responseMessage) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.entity));

                handleServerMessage(responseMessage);
            }

            @Override
            public void onSuccess(CtrlDeviceResponseMessage responseMessage) {

            }

            @Override
            public void onError(Exception e) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, request.entity));
                handleError(e);
            }
        });
    }

    public void togglePower(final DeviceInfoEntity appliance) {
        // Passes true when the entity's value is 0 and false for any other value, such as 1 or
        // 255. Failure and error post the same entity object that was passed in.
        ValreRixAppManager.instance().getPresenter().switchDevice(
                appliance.value == 0,
                appliance,
                new OnResponseListener<CtrlDeviceResponseMessage>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(CtrlDeviceResponseMessage responseMessage) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, appliance));

                        handleServerMessage(responseMessage);
                    }

                    @Override
                    public void onSuccess(CtrlDeviceResponseMessage responseMessage) {

                    }

                    @Override
                    public void onError(Exception e) {
                        EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, appliance));
                        handleError(e);
                    }
                });
    }
}

/*
 * Sends appliance control requests for a device fragment through the app-wide presenter returned
 * by ValreRixAppManager. sendCommand and sendCommandWithParam wrap a device entity and a command
 * number in an ApplianceControlCommand and hand it to sendRequest. setDeviceState goes through
 * controlPower instead. Every listener here ignores success. On failure or error, it first posts
 * an ApplianceEntityHolder carrying the affected device on the default EventBus, addressed by
 * DeviceBaseActivity.class. It then passes the server message or exception to the inherited
 * handleServerMessage or handleError.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.ui.device.CWDeviceFragment;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;

import app.socket.command.ApplianceControlCommand;
import app.socket.command.ControlRequest;
import app.socket.response.CtrlDeviceResponseMessage;
import app.ui.fragment.presenter.FragmentPresenter;
import app.event.ApplianceEntityHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备功能接口调用层
 */
public class CWDevicePresenter extends FragmentPresenter<CWDeviceFragment> {
    public CWDevicePresenter(CWDeviceFragment fragment) {
        super(fragment);
    }

    /**
     * 发送一个控制家电指令
     *
     * @param deviceInfoEntity 设备对象
     * @param command          指令
     */
    public void sendCommand(DeviceInfoEntity deviceInfoEntity, int command) {
        // The fragment is only checked for presence, so no command is built or sent while the
        // presenter has no fragment attached.
        CWDeviceFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        ApplianceControlCommand controlCommand = new ApplianceControlCommand(deviceInfoEntity, command);
        sendRequest(
                controlCommand
        );
    }

    /**
     * 发送一个控制家电指令
     *
     * @param deviceInfoEntity 设备对象
     * @param command          指令
     * @param param            参数
     */
    public void sendCommandWithParam(DeviceInfoEntity deviceInfoEntity, int command, int param) {
        CWDeviceFragment fragment = getFragment();
        if (fragment == null) {
            return;
        }
        // This is the same as sendCommand, but the extra int goes into the three-argument
        // constructor of ApplianceControlCommand.
        ApplianceControlCommand controlCommand = new ApplianceControlCommand(deviceInfoEntity, command, param);
        sendRequest(
                controlCommand
        );
    }

    /**
     * 发送设备控制指令
     *
     * @param command 控制指令
     */
    public void sendRequest(final ControlRequest command) {
        // sendRequest does not check for a fragment itself, so a direct caller can send even while
        // detached; the two wrappers above are where that guard lives.
        ValreRixAppManager.instance().getPresenter()
                .sendControlRequest(
                        command,
                        new OnResponseListener<CtrlDeviceResponseMessage>() {
                            @Override
                            public void onSuccess(CtrlDeviceResponseMessage message) {

                            }

                            // The holder carries command.deviceInfo, the entity stored in the
                            // request, so listeners learn which device's control attempt did not
                            // go through.
                            @Override
                            public void onFailure(CtrlDeviceResponseMessage serverMessage) {
                                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, command.deviceInfo));
                                handleServerMessage(serverMessage);
                            }

                            @Override
                            public void onError(Exception exception) {
                                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, command.deviceInfo));
                                handleError(exception);
                            }
                        }
                );
    }

     /**
     * 发送设备状态控制指令
     *
     * @param deviceInfoEntity 设备对象
     */
    public void setDeviceState(final DeviceInfoEntity deviceInfoEntity) {

        // The first argument is true exactly when the entity's value is 0. For example, value 0
        // passes true and value 1 passes false, so the requested power state is the opposite of
        // the stored one.
        ValreRixAppManager.instance().getPresenter().controlPower(deviceInfoEntity.value == 0, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onSuccess(CtrlDeviceResponseMessage message) {
            }

            // Failure and error both post the same holder with the entity given to setDeviceState
            // before the inherited handler runs.
            @Override
            public void onFailure(CtrlDeviceResponseMessage serverMessage) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                handleServerMessage(serverMessage);
            }

            @Override
            public void onError(Exception exception) {
                EventBus.getDefault().post(new ApplianceEntityHolder(DeviceBaseActivity.class, deviceInfoEntity));
                handleError(exception);
            }

            @Override
            public void onStart() {

            }
        });

    }

}

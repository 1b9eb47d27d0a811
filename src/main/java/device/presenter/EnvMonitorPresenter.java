/*
 * Sends a value for one device entry as a CurtainProgressSaveCommand through the inherited
 * sendControlRequest, skipping the send when the activity is gone.
 */
package device.presenter;

import app.socket.command.CurtainProgressSaveCommand;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.EnvMonitorActivity;

public class EnvMonitorPresenter extends DeviceBasePresenter<EnvMonitorActivity> {
    /**
     * 创建一个DeviceBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public EnvMonitorPresenter(EnvMonitorActivity view) {
        super(view);
    }

    public void sendMonitorCommand(final DeviceInfoEntity deviceInfoEntity, int value) {

        EnvMonitorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // value goes into the command unchanged; no range is checked here.
        CurtainProgressSaveCommand command = new CurtainProgressSaveCommand(deviceInfoEntity, value);

        sendControlRequest(command);
    }

}

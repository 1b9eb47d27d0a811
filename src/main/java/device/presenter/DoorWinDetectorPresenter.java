/*
 * Drives the door and window detector screen. It pushes a state change through the app presenter's
 * modifyDeviceState and marks the screen for refresh when a device update event arrives. Failures
 * and errors go only to procFailure or procError, with no EventBus re-post.
 */
package device.presenter;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.event.DeviceUpdatedEvent;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.DoorWinDetectorActivity;

import app.core.notify.ProtocolCodes;
import app.socket.response.ModifyDeviceInfoResponseMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorWinDetectorPresenter extends DeviceBasePresenter<DoorWinDetectorActivity> {

    /**
     * 创建一个DeviceBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public DoorWinDetectorPresenter(DoorWinDetectorActivity view) {
        super(view);
    }

    public void sendDoorWinState(DeviceInfoEntity deviceInfo, boolean state) {

        ValreRixAppManager.instance().getPresenter().modifyDeviceState(state, deviceInfo, new OnResponseListener<ModifyDeviceInfoResponseMessage>() {

            @Override
            public void onFailure(ModifyDeviceInfoResponseMessage message) {
                procFailure(message);
            }

            @Override
            public void onError(Exception e) {
                procError(e);
            }
        });
    }


    /**
     * Overrides the base handler on the main thread. Rather than reloading data itself, it flags
     * the activity with ProtocolCodes.CODE_32 so the activity decides what to refresh.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUpdatedEvent(DeviceUpdatedEvent event) {

        DoorWinDetectorActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.setNeedUpdate(ProtocolCodes.CODE_32);
    }
}

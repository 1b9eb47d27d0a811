/*
 * Drives the smart plug screen, whose only action toggles power through the app presenter's
 * switchDevice, taking the target state from the entry's current value. Failure and error post the
 * entry back to DeviceBaseActivity subscribers in an ApplianceEntityHolder, then call procFailure
 * or procError; start and success do nothing.
 */
package device.presenter;

import app.event.ApplianceEntityHolder;
import app.socket.response.CtrlDeviceResponseMessage;
import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.contract.OnResponseListener;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.DeviceBaseActivity;
import com.valrerix.smarthome.ui.device.plug.SmartPlugActivity;

import org.greenrobot.eventbus.EventBus;

public class SmartPlugPresenter extends DeviceBasePresenter<SmartPlugActivity> {
    /**
     * 创建一个DeviceBasePresenter
     *
     * @param view 用来处理业务逻辑的View视图
     */
    public SmartPlugPresenter(SmartPlugActivity view) {
        super(view);
    }

    public void switchPower(final DeviceInfoEntity deviceInfoEntity) {

        // A value of 0x00 gives true, and any nonzero value, such as 1, gives false.
        boolean power = deviceInfoEntity.value == 0x00;
        ValreRixAppManager.instance().getPresenter().switchDevice(power, deviceInfoEntity, new OnResponseListener<CtrlDeviceResponseMessage>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(CtrlDeviceResponseMessage message) {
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

}

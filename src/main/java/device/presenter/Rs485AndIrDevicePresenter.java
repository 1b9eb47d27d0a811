/*
 * Binds DeviceBasePresenter to the RS-485 and IR device screen; all of its behaviour comes from
 * the base class.
 */
package device.presenter;

import com.valrerix.smarthome.presenter.device.DeviceBasePresenter;
import com.valrerix.smarthome.ui.device.Rs485AndIrDeviceActivity;

public class Rs485AndIrDevicePresenter extends DeviceBasePresenter<Rs485AndIrDeviceActivity> {
    public Rs485AndIrDevicePresenter(Rs485AndIrDeviceActivity context) {
        super(context);
    }
}

/*
 * A screen contract for a device detail view: control of the loading dialog, plus its device
 * record.
 */
package device.view;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

public interface DeviceDetailView {

    void showLoadingDialog();
    void cancelLoadingDialog();
    DeviceInfoEntity getDeviceInfo();
}

/*
 * Pairs a raw Class reference with an open flag and a DeviceInfoDto; all three are stored exactly
 * as passed.
 */
package app.event;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;

public class DeviceOpenEvent {
    public Class deviceClass;
    public boolean open;
    public DeviceInfoDto deviceInfo;

    public DeviceOpenEvent(Class deviceClass, boolean open, DeviceInfoDto deviceInfo) {
        this.deviceClass = deviceClass;
        this.open = open;
        this.deviceInfo = deviceInfo;
    }
}

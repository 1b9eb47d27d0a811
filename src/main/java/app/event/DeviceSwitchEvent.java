package app.event;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;

/**
 * A device switched on or off from a list; posted like a DeviceOpenEvent.
 */
public class DeviceSwitchEvent extends DeviceOpenEvent {
    public boolean isOn;
    /** The switched device, as the device search list reads it (the same as deviceInfo). */
    public DeviceInfoDto item;

    public DeviceSwitchEvent(Class deviceClass, boolean isOn, DeviceInfoDto deviceInfo) {
        super(deviceClass, isOn, deviceInfo);
        this.isOn = isOn;
        this.item = deviceInfo;
    }
}

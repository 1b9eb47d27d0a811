package app.event;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;

/**
 * A device item was clicked in a list.
 */
public class DeviceClickEvent extends DeviceInfoDtoEvent {

    public DeviceClickEvent(DeviceInfoDto deviceInfo) {
        super(deviceInfo);
    }
}

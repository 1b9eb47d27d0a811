package app.event;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;

/**
 * Carries one device's info, posted like a DeviceInfoDtoEvent.
 */
public class DeviceInfoEvent extends DeviceInfoDtoEvent {

    public DeviceInfoEvent(DeviceInfoDto deviceInfo) {
        super(deviceInfo);
    }
}

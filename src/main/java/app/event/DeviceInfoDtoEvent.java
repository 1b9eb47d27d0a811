/*
 * Carries one DeviceInfoDto, stored exactly as the constructor receives it.
 */
package app.event;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;

public class DeviceInfoDtoEvent {
    public DeviceInfoDto deviceInfo;

    public DeviceInfoDtoEvent(DeviceInfoDto deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}

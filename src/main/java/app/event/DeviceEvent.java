/*
 * Carries one DeviceInfoEntity in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

public class DeviceEvent {

    public DeviceInfoEntity device;

    public DeviceEvent(DeviceInfoEntity device) {
        this.device = device;
    }
}

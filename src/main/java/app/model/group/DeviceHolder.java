/*
 * Holds a single DeviceEntity in a public field.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.DeviceEntity;

public class DeviceHolder {
    public DeviceHolder(DeviceEntity device) {
        this.device = device;
    }

    public DeviceEntity device;
}

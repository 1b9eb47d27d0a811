/*
 * Optionally named list of DeviceInfoDto entries; the list is stored as given and returned live by
 * getDevices.
 */
package app.model.group;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;

import java.util.List;

public class DeviceGroup {
    public String name;
    public List<DeviceInfoDto> devices;

    public DeviceGroup(String name, List<DeviceInfoDto> devices) {
        this.name = name;
        this.devices = devices;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DeviceInfoDto> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceInfoDto> devices) {
        this.devices = devices;
    }

    /**
     * This constructor leaves name null.
     */
    public DeviceGroup(List<DeviceInfoDto> devices) {
        this.devices = devices;
    }
}

package app.event;

import com.valrerix.smarthome.model.entity.GroupInfoEntity;

/**
 * One changed list entity (device, group, scene or appliance) and the screen it came from.
 */
public class DeviceChangedEvent extends ApplianceEntityHolder {

    public DeviceChangedEvent(Class clazz, GroupInfoEntity group) {
        super(clazz, group);
    }
}

package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

/**
 * Sets a raw value on a device (a device control request carrying the value).
 */
public class DeviceValueCommand extends ApplianceControlCommand {

    public DeviceValueCommand(DeviceInfoEntity entity, int value) {
        super(entity, value);
    }
}

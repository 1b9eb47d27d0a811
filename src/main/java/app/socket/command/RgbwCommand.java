package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

/**
 * Opens (true) or closes (false) a valve: sent as the device's switch.
 */
public class RgbwCommand extends SetSwitchRequest {

    public RgbwCommand(DeviceInfoEntity entity, boolean open) {
        super(entity, open);
    }
}

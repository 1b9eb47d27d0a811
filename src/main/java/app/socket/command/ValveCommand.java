package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

/**
 * Opens (true) or closes (false) a valve: sent as the device's switch.
 */
public class ValveCommand extends SetSwitchRequest {

    public ValveCommand(DeviceInfoEntity entity, boolean open) {
        super(entity, open);
    }
}

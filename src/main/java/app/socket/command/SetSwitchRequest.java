package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

/**
 * Switches a device on or off: the same control request as the device list's switch (command 1 for
 * on, 0 for off).
 */
public class SetSwitchRequest extends ControlRequest {

    public final boolean on;

    public SetSwitchRequest(DeviceInfoEntity entity, boolean on) {
        super(entity);
        this.on = on;
    }

    @Override
    public Message toMessage() {
        return MessageFactory.buildCtrlDevice(entity, on ? 1 : 0);
    }
}

package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

/**
 * The device list's hanger switch: starts (1) or stops (0) the hanger, the values it reports in its
 * running state.
 */
public class HangerCommand extends ControlRequest {

    private boolean start;

    public HangerCommand(DeviceInfoEntity entity) {
        super(entity);
    }

    public void start() {
        start = true;
    }

    public void stop() {
        start = false;
    }

    @Override
    public Message toMessage() {
        return MessageFactory.buildCtrlDevice(entity, start ? 1 : 0);
    }
}

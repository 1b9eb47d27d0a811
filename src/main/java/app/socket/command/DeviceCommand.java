package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

/**
 * A clothes hanger command. The light is switched like the device list's switch (1 on, 0 off, the
 * values the hanger reports in its light field). The wire values of the motor commands (up, pause,
 * down) are not in the code, so those commands cannot be sent yet.
 */
public class DeviceCommand extends ControlRequest {

    private Integer cmd;
    private String action;

    public DeviceCommand(DeviceInfoEntity entity) {
        super(entity);
    }

    public void lightOn() {
        cmd = 1;
    }

    public void lightOff() {
        cmd = 0;
    }

    public void up() {
        action = "up";
    }

    public void pause() {
        action = "pause";
    }

    public void down() {
        action = "down";
    }

    @Override
    public Message toMessage() {
        if (cmd == null) {
            throw new UnsupportedOperationException("no wire value known for hanger " + action);
        }
        return MessageFactory.buildCtrlDevice(entity, cmd);
    }
}

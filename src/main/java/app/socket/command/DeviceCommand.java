package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

/**
 * A clothes hanger command, sent as the command numbers a scene task keeps for a hanger (the
 * scene task list names them): light on 2, off 3, up 8, pause 9, down 10.
 */
public class DeviceCommand extends ControlRequest {

    private int cmd;

    public DeviceCommand(DeviceInfoEntity entity) {
        super(entity);
    }

    public void lightOn() {
        cmd = 2;
    }

    public void lightOff() {
        cmd = 3;
    }

    public void up() {
        cmd = 8;
    }

    public void pause() {
        cmd = 9;
    }

    public void down() {
        cmd = 10;
    }

    @Override
    public Message toMessage() {
        return MessageFactory.buildCtrlDevice(entity, cmd);
    }
}

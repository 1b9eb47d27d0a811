package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

/**
 * Moves a curtain to a position (0 closed ... 100 open), sent as the command value the same way the
 * curtain screen sends its open (100) and close (0) buttons.
 */
public class CurtainProgressSaveCommand extends ControlRequest {

    public final int progress;

    public CurtainProgressSaveCommand(DeviceInfoEntity entity, int progress) {
        super(entity);
        this.progress = progress;
    }

    @Override
    public Message toMessage() {
        return MessageFactory.buildCtrlDevice(entity, progress);
    }
}

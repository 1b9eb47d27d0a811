package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

/**
 * The device list's clothes hanger switch: toggles the hanger's light.
 */
public class ClothesHangerCommand extends DeviceCommand {

    public ClothesHangerCommand(DeviceInfoEntity entity) {
        super(entity);
    }

    public void turnLightOn() {
        lightOn();
    }

    public void turnLightOff() {
        lightOff();
    }
}

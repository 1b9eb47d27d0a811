package app.socket.command;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.message.Message;

/**
 * One control command for a device or appliance: the entity it targets (the screens restore that
 * entity's state when the command fails) and the socket request that carries it.
 */
public abstract class ControlRequest {

    public DeviceInfoEntity entity;

    /**
     * The same entity under the names other callers read it by.
     */
    public DeviceInfoEntity device;
    public DeviceInfoEntity deviceInfo;
    public DeviceInfoEntity command;

    protected ControlRequest(DeviceInfoEntity entity) {
        this.entity = entity;
        this.device = entity;
        this.deviceInfo = entity;
        this.command = entity;
    }

    /**
     * Builds the request message, with a fresh sequence number each time.
     */
    public abstract Message toMessage();
}

package app.socket.command;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;
import com.valrerix.smarthome.socket.message.MessageFactory;

/**
 * Sets a value on a device (a device control request: the device's uid, id, sub id and sub type,
 * the value and an optional command parameter) or on an appliance (an appliance control request).
 */
public class ApplianceControlCommand extends ControlRequest {

    public ApplianceInfoEntity appliance;
    public final int value;
    public final int param;

    public ApplianceControlCommand(DeviceInfoEntity entity, int value) {
        this(entity, value, 0);
    }

    public ApplianceControlCommand(DeviceInfoEntity entity, int value, int param) {
        super(entity);
        this.value = value;
        this.param = param;
    }

    public ApplianceControlCommand(ApplianceInfoEntity appliance, int value) {
        super(null);
        this.appliance = appliance;
        this.value = value;
        this.param = 0;
    }

    @Override
    public Message toMessage() {
        if (appliance != null) {
            CtrlApplianceRequest request = new CtrlApplianceRequest()
                    .setApplianceId(appliance.id)
                    .setStateValue(value)
                    .setTimestamp(System.currentTimeMillis());
            return MessageFactory.buildCtrlAppliance(request);
        }
        return MessageFactory.buildCtrlDeviceWithValue(entity, param, value);
    }
}

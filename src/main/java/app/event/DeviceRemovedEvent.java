package app.event;

/**
 * A device was removed; the same fields as a device deletion.
 */
public class DeviceRemovedEvent extends DeviceDelUpdatedEvent {

    public DeviceRemovedEvent(int deviceId, int subId, int deviceType) {
        super(deviceId, subId, deviceType);
    }
}

package app.event;

/**
 * A device's type changed, so its rows are removed as for a deleted device.
 */
public class DeviceTypeChangedEvent extends DeviceDelUpdatedEvent {

    public DeviceTypeChangedEvent(int deviceId, int subId, int deviceType) {
        super(deviceId, subId, deviceType);
    }
}

package app.event;

/**
 * Event that tells subscribers a device (or one of its sub-devices) was deleted.
 * A subId of 0 stands for the whole device; the type is read under both names.
 */
public class DeviceDelUpdatedEvent {
    public int deviceId;
    public int subId;
    public int deviceType;
    public int type;

    public DeviceDelUpdatedEvent(int deviceId, int subId, int deviceType) {
        this.deviceId = deviceId;
        this.subId = subId;
        this.deviceType = deviceType;
        this.type = deviceType;
    }
}

package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceInfoChangedNotification;

/**
 * Event object that carries one device-info change notification to its subscribers.
 */
public class DeviceInfoChangedEvent {
    public DeviceInfoChangedNotification notification;
    /** The same value under the name the screens read. */
    public DeviceInfoChangedNotification info;

    public DeviceInfoChangedEvent(DeviceInfoChangedNotification notification) {
        this.notification = notification;
        this.info = notification;
    }
}

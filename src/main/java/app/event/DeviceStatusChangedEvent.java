/*
 * Wraps one DeviceStatusChangedNotification in a public field filled at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;

public class DeviceStatusChangedEvent {

    public DeviceStatusChangedNotification notification;

    public DeviceStatusChangedEvent(DeviceStatusChangedNotification notification) {
        this.notification = notification;
    }
}

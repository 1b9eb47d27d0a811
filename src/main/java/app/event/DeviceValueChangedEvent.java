/*
 * Wraps one DeviceValueChangedNotification in a public field filled at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceValueChangedNotification;

public class DeviceValueChangedEvent {

    public DeviceValueChangedNotification notification;

    public DeviceValueChangedEvent(DeviceValueChangedNotification notification) {
        this.notification = notification;
    }
}

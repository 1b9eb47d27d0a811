/*
 * Wraps one DeviceRGBWChangedNotification in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceRGBWChangedNotification;

public class RgbwChangedEvent {

    public DeviceRGBWChangedNotification notification;

    public RgbwChangedEvent(DeviceRGBWChangedNotification notification) {
        this.notification = notification;
    }
}

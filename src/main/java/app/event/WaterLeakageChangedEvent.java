/*
 * Wraps one WaterLeakagePointChangedNotification, keeping whatever reference the constructor
 * receives, null included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.WaterLeakagePointChangedNotification;

public class WaterLeakageChangedEvent {

    public WaterLeakagePointChangedNotification notification;

    public WaterLeakageChangedEvent(WaterLeakagePointChangedNotification notification) {
        this.notification = notification;
    }
}

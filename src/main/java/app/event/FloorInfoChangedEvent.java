/*
 * Wraps a FloorInfoChangedNotification so changes to floor info can be posted as their own event
 * type.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;

public class FloorInfoChangedEvent {
    public FloorInfoChangedNotification notification;

    public FloorInfoChangedEvent(FloorInfoChangedNotification notification) {
        this.notification = notification;
    }
}

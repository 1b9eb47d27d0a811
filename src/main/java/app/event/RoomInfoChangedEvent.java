/*
 * Wraps one RoomInfoChangedNotification in a public field filled at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;

public class RoomInfoChangedEvent {

    public RoomInfoChangedNotification notification;

    public RoomInfoChangedEvent(RoomInfoChangedNotification notification) {
        this.notification = notification;
    }
}

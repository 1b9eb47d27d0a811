/*
 * Wraps one RoomPermsChangedNotification, keeping the reference given to the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.RoomPermsChangedNotification;

public class RoomPermsChangedEvent {

    public RoomPermsChangedNotification notification;

    public RoomPermsChangedEvent(RoomPermsChangedNotification notification) {
        this.notification = notification;
    }
}

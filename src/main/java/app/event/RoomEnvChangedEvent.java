/*
 * Wraps one RoomEnvChangedNotification, storing the reference passed at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.RoomEnvChangedNotification;

public class RoomEnvChangedEvent {

    public RoomEnvChangedNotification notification;

    public RoomEnvChangedEvent(RoomEnvChangedNotification notification) {
        this.notification = notification;
    }
}

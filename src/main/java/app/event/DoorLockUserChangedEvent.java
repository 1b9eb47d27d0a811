/*
 * Wraps one DoorLockUserChangedNotification, held as given in a public field.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DoorLockUserChangedNotification;

public class DoorLockUserChangedEvent {

    public DoorLockUserChangedNotification notification;

    public DoorLockUserChangedEvent(DoorLockUserChangedNotification notification) {
        this.notification = notification;
    }
}

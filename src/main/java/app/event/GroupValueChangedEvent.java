/*
 * Wraps one GroupValueChangedNotification, keeping the reference passed to the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.GroupValueChangedNotification;

public class GroupValueChangedEvent {

    public GroupValueChangedNotification notification;

    public GroupValueChangedEvent(GroupValueChangedNotification notification) {
        this.notification = notification;
    }
}

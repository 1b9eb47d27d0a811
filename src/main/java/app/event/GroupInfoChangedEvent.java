/*
 * Wraps one GroupInfoChangedNotification in a public field set by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.GroupInfoChangedNotification;

public class GroupInfoChangedEvent {

    public GroupInfoChangedNotification notification;

    public GroupInfoChangedEvent(GroupInfoChangedNotification notification) {
        this.notification = notification;
    }
}

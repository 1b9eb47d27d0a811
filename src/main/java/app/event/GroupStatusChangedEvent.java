/*
 * Wraps one GroupStatusChangedNotification in a public field filled at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.GroupStatusChangedNotification;

public class GroupStatusChangedEvent {

    public GroupStatusChangedNotification notification;

    public GroupStatusChangedEvent(GroupStatusChangedNotification notification) {
        this.notification = notification;
    }
}

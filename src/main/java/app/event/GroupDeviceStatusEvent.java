/*
 * Wraps one GroupDeviceStatusChangedNotification, storing the reference given to the constructor,
 * null included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.GroupDeviceStatusChangedNotification;

public class GroupDeviceStatusEvent {

    public GroupDeviceStatusChangedNotification notification;

    public GroupDeviceStatusEvent(GroupDeviceStatusChangedNotification notification) {
        this.notification = notification;
    }
}

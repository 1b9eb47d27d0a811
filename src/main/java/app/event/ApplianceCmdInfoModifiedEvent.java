/*
 * Wraps one ApplianceCmdInfoModifyNotification, keeping the reference given to the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfoModifyNotification;

public class ApplianceCmdInfoModifiedEvent {

    public ApplianceCmdInfoModifyNotification notification;

    public ApplianceCmdInfoModifiedEvent(ApplianceCmdInfoModifyNotification notification) {
        this.notification = notification;
    }
}

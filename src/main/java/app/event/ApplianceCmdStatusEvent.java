/*
 * Wraps one ApplianceCmdStatusChangedNotification, held in a public field set at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdStatusChangedNotification;

public class ApplianceCmdStatusEvent {

    public ApplianceCmdStatusChangedNotification notification;

    public ApplianceCmdStatusEvent(ApplianceCmdStatusChangedNotification notification) {
        this.notification = notification;
    }
}

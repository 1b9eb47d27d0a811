/*
 * Wraps one ApplianceCmdDeletedNotification in a public field filled by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;

public class ApplianceCmdDeletedEvent {

    public ApplianceCmdDeletedNotification notification;

    public ApplianceCmdDeletedEvent(ApplianceCmdDeletedNotification notification) {
        this.notification = notification;
    }
}

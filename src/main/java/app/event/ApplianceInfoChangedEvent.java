package app.event;

import com.valrerix.smarthome.socket.entity.nano.ApplianceInfoChangedNotification;

/**
 * Carries an appliance info change notification as received; the reference is stored, not copied.
 */
public class ApplianceInfoChangedEvent {

    public ApplianceInfoChangedNotification notification;
    /** The same value under the name the screens read. */
    public ApplianceInfoChangedNotification data;

    public ApplianceInfoChangedEvent(ApplianceInfoChangedNotification notification) {
        this.notification = notification;
        this.data = notification;
    }
}

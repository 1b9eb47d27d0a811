package app.event;

import com.valrerix.smarthome.socket.entity.nano.ApplianceValueChangedNotification;

/**
 * Carries an appliance value change notification as received; the reference is stored, not copied.
 */
public class ApplianceValueChangedEvent {

    public ApplianceValueChangedNotification notification;
    /** The same value under the name the screens read. */
    public ApplianceValueChangedNotification data;


    public ApplianceValueChangedEvent(ApplianceValueChangedNotification notification) {
        this.notification = notification;
        this.data = notification;
    }
}

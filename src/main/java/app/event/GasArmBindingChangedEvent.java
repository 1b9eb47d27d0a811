/*
 * Holds a GasArmBindingChangedNotification in one public field, assigned from the constructor
 * argument without changes.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification;

public class GasArmBindingChangedEvent {
    public GasArmBindingChangedNotification notification;

    public GasArmBindingChangedEvent(GasArmBindingChangedNotification notification) {
        this.notification = notification;
    }
}

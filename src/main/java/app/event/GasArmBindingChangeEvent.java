/*
 * Wraps a GasArmBindingChangedNotification, keeping the message unchanged in one public field set
 * by the constructor.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification;

public class GasArmBindingChangeEvent {
    public GasArmBindingChangedNotification notification;

    public GasArmBindingChangeEvent(GasArmBindingChangedNotification notification) {
        this.notification = notification;
    }
}

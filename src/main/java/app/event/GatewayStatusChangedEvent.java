/*
 * Wraps one GatewayStatusChangedNotification in a public field filled at construction.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;

public class GatewayStatusChangedEvent {

    public GatewayStatusChangedNotification notification;

    public GatewayStatusChangedEvent(GatewayStatusChangedNotification notification) {
        this.notification = notification;
    }
}

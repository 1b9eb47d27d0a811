/*
 * Wraps one DeviceRuleTimerDeletedNotification, keeping the reference passed to the constructor,
 * null included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerDeletedNotification;

public class DeviceRuleTimerDeletedEvent {

    public DeviceRuleTimerDeletedNotification notification;

    public DeviceRuleTimerDeletedEvent(DeviceRuleTimerDeletedNotification notification){
        this.notification = notification;
    }

}

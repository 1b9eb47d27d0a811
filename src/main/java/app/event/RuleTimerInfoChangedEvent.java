/*
 * Wraps one DeviceRuleTimerInfoChangedNotification, keeping the reference passed to the
 * constructor, null included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification;

public class RuleTimerInfoChangedEvent {

    public DeviceRuleTimerInfoChangedNotification notification;

    public RuleTimerInfoChangedEvent(DeviceRuleTimerInfoChangedNotification notification){
        this.notification = notification;
    }
}

/*
 * Wraps one DeviceRuleSettingInfoChangedNotification in a public field that the constructor
 * assigns from its only argument.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification;

public class RuleSettingInfoChangedEvent {

    public DeviceRuleSettingInfoChangedNotification notification;

    public RuleSettingInfoChangedEvent(DeviceRuleSettingInfoChangedNotification notification){
        this.notification = notification;
    }
}

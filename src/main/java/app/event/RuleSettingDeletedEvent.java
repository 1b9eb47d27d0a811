/*
 * Wraps one DeviceRuleSettingDeletedNotification, storing whatever reference the constructor
 * receives, null included.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingDeletedNotification;

public class RuleSettingDeletedEvent {

    public DeviceRuleSettingDeletedNotification notification;

    public RuleSettingDeletedEvent(DeviceRuleSettingDeletedNotification notification){
        this.notification = notification;
    }

}

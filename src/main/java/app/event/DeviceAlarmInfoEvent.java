/*
 * Wraps a DeviceAlarmInfo message so it can be posted as its own event type.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;

public class DeviceAlarmInfoEvent {
    public DeviceAlarmInfo alarmInfo;

    public DeviceAlarmInfoEvent(DeviceAlarmInfo alarmInfo) {
        this.alarmInfo = alarmInfo;
    }
}

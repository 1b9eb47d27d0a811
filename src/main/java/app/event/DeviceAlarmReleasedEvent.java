/*
 * Wraps a DeviceAlarmReleasedNotification so a released alarm can be posted as a separate event
 * type.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleasedNotification;

public class DeviceAlarmReleasedEvent {
    public DeviceAlarmReleasedNotification releasedInfo;

    public DeviceAlarmReleasedEvent(DeviceAlarmReleasedNotification releasedInfo) {
        this.releasedInfo = releasedInfo;
    }
}

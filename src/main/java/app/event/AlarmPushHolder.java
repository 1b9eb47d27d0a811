/*
 * Pairs a DeviceAlarmInfo with a mode string; the nested PushPullMode interface declares its two
 * values, "push" and "pull".
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;

public class AlarmPushHolder {

    public DeviceAlarmInfo alarmInfo;

    public String mode;

    public AlarmPushHolder(String mode,DeviceAlarmInfo alarmInfo) {
        this.mode = mode;
        this.alarmInfo = alarmInfo;
    }

    public interface PushPullMode {
        String pushValue = "push";
        String pullValue = "pull";
    }
}

/*
 * Pairs a DeviceAlarmInfo with a state string; the nested AlarmState interface declares the two
 * string constants used for that state.
 */
package app.event;

import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;

public class AlarmInfoHolder {

    public DeviceAlarmInfo alarmInfo;

    public String state;

    public AlarmInfoHolder(String state, DeviceAlarmInfo alarmInfo) {

        this.state = state;
        this.alarmInfo = alarmInfo;

    }

    public interface AlarmState{

        String disableState = "disable";

        String enableState = "able";

    }
}

/*
 * Wraps either an alarm push DTO or a video doorbell push DTO, one per constructor, and reads
 * shared fields from whichever one is set.
 */
package app.event;

import com.valrerix.smarthome.push.PushDeviceAlarmInfoDto;
import com.valrerix.smarthome.push.PushVideoDoorbellEventDto;

public class DoorbellOrAlarmEvent {
    public PushDeviceAlarmInfoDto alarmDto;
    public PushVideoDoorbellEventDto doorbellDto;

    public DoorbellOrAlarmEvent(PushDeviceAlarmInfoDto alarmDto) {
        this.alarmDto = alarmDto;
    }

    public DoorbellOrAlarmEvent(PushVideoDoorbellEventDto doorbellDto) {
        this.doorbellDto = doorbellDto;
    }

    /**
     * Each getter checks doorbellDto first and then alarmDto; this one returns the alarm time, or
     * -1 when neither is set.
     */
    public int getEventType() {
        if (doorbellDto != null) return doorbellDto.alarmTime;
        if (alarmDto != null) return alarmDto.getAlarmTime();
        return -1;
    }

    /**
     * Returns alarmType from whichever DTO is set, falling back to -1.
     */
    public int getEventId() {
        if (doorbellDto != null) return doorbellDto.alarmType;
        if (alarmDto != null) return alarmDto.getAlarmType();
        return -1;
    }

    /**
     * Returns the device name, or null when both DTOs are null.
     */
    public String getEventName() {
        if (doorbellDto != null) return doorbellDto.deviceName;
        if (alarmDto != null) return alarmDto.getDeviceName();
        return null;
    }

    public int getEventCategory() {
        if (doorbellDto != null) return doorbellDto.familyId;
        if (alarmDto != null) return alarmDto.getFamilyId();
        return -1;
    }


}

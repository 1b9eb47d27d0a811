/*
 * Holds a display title with an alarm type and level as mutable fields. setType and setAlarmType
 * both write alarmType, so the last call made decides what getAlarmType returns.
 */
package com.valrerix.smarthome.model.dto;

/**
 * 报警信息标题
 */
public class MsgAlarmTitleInfo {
    public String title;
    public int alarmType;
    public int alarmLevel;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    /** The tab's type (1 unread, 2 family, 3 security), read back as the alarm type. */
    public void setType(int type) {
        this.alarmType = type;
    }
}

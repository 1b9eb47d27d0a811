package com.valrerix.smarthome.model.entity;

/**
 * One water-leakage detection point of a leak detector.
 */
public class LeakagePointEntity {
    public Long id;
    public long uid;
    public int familyId;
    public long deviceId;
    public int subId;
    public int pointId;
    public String location;
    public int flag;
    public int alarmLevel;
    public int status;
    public int warningState;

    public LeakagePointEntity() {
    }

    public LeakagePointEntity(int pointId) {
        this.pointId = pointId;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWarningState() {
        return warningState;
    }

    public void setWarningState(int warningState) {
        this.warningState = warningState;
    }
}

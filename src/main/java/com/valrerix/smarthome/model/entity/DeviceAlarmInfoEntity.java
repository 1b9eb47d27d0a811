/*
 * Holds one device alarm: the times it was raised and recovered, its type, level, count, priority,
 * state, code, source and severity, and its text fields. Values come in through the full
 * constructor or the setters; no method computes or checks them. equals and hashCode consider
 * alarmTime only, so alarmId and deviceId do not tell apart two alarms raised at the same moment.
 */
package com.valrerix.smarthome.model.entity;

public class DeviceAlarmInfoEntity {

    /**
     * Leaves alarmId null and every other field at its default until the setters fill them.
     */
    public DeviceAlarmInfoEntity(){}
    /**
     * 报警id
     */
    public Long alarmId;

    public long deviceId;

    /**
     * 报警时间
     */
    public long alarmTime;

    /**
     * 报警类型
     */
    public int alarmType;

    /**
     * 恢复时间
     */
    public long recoverTime;

    /**
     * 等级
     */
    public int level;

    /**
     * 报警数量
     */
    public int count;

    /**
     * 标记
     */
    public int flag;

    /**
     * 优先级
     */
    public int priority;

    /**
     * 状态
     */
    public int state;

    public int code;
    /**
     * 标题
     */
    public String title;

    /**
     * 报警来源
     */
    public int source;

    /**
     * 内容
     */
    public String content;

    /**
     * 详细描述
     */
    public String remark;

    /**
     * 报警地址
     */
    public String location;

    public int severity;

    /**
     * Parameters follow field declaration order; many are ints of similar meaning, so swapped
     * arguments still compile.
     */
    public DeviceAlarmInfoEntity(Long alarmId, long deviceId, long alarmTime, int alarmType,
                                 long recoverTime, int level, int count, int flag, int priority,
                                 int state, int code, String title, int source, String content,
                                 String remark, String location, int severity) {
        this.alarmId = alarmId;
        this.deviceId = deviceId;
        this.alarmTime = alarmTime;
        this.alarmType = alarmType;
        this.recoverTime = recoverTime;
        this.level = level;
        this.count = count;
        this.flag = flag;
        this.priority = priority;
        this.state = state;
        this.code = code;
        this.title = title;
        this.source = source;
        this.content = content;
        this.remark = remark;
        this.location = location;
        this.severity = severity;
    }

    /**
     * alarmId is boxed and may stay null; nothing in this class requires it.
     */
    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setRecoverTime(long recoverTime) {
        this.recoverTime = recoverTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    /**
     * Two alarms are equal when alarmTime matches, even if alarmId or deviceId differ; in a
     * HashSet a second alarm with the same time is not added.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || DeviceAlarmInfoEntity.class != other.getClass()) {
            return false;
        }
        DeviceAlarmInfoEntity otherEntity = (DeviceAlarmInfoEntity) other;
        return this.alarmTime == otherEntity.alarmTime;
    }

    public Long getAlarmId() {
        return alarmId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public long getRecoverTime() {
        return recoverTime;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public int getFlag() {
        return flag;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getSeverity() {
        return severity;
    }

    /**
     * Folds the 64-bit alarmTime into 32 bits by XOR of its halves, which agrees with equals;
     * alarmTime 0x100000004 gives 1 ^ 4 = 5.
     */
    @Override
    public int hashCode() {
        return (int) (alarmTime ^ (alarmTime >>> 32));
    }
}

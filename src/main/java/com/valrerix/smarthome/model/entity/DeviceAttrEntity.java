/*
 * Holds a device's mode, temperature and speed, keyed by deviceId, filled field by field or from a
 * DeviceAttrs through update. copyAndUpdate derives a new entity from this one. Equality and
 * hashing rest on deviceId alone.
 */
package com.valrerix.smarthome.model.entity;

import com.valrerix.smarthome.socket.entity.nano.DeviceAttrs;

public class DeviceAttrEntity  implements Cloneable {
    /**
     * id
     */
    public Long deviceId;

    /**
     * 模式
     */
    public int mode;

    /**
     * 温度
     */
    public int temperature;

    /**
     * 风速
     */
    public int speed;

    public DeviceAttrEntity() {
    }

    public DeviceAttrEntity(Long deviceId, int mode, int temperature, int speed) {
        this.deviceId = deviceId;
        this.mode = mode;
        this.temperature = temperature;
        this.speed = speed;
    }

    /**
     * Widens the int to long and boxes it; the other attributes stay 0.
     */
    public DeviceAttrEntity(int deviceId) {
        this.deviceId = (long)deviceId;
    }

    public DeviceAttrEntity(long deviceId, DeviceAttrs deviceAttrs) {
        update(deviceId,deviceAttrs);
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares deviceId with Long.equals, so an entity from the no-argument constructor, whose
     * deviceId is null, throws NullPointerException here; hashCode behaves the same way.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || DeviceAttrEntity.class != other.getClass()) {
            return false;
        }
        DeviceAttrEntity otherEntity = (DeviceAttrEntity) other;
        return deviceId.equals(otherEntity.deviceId);
    }
    /**
     * mode takes getFirstValue, temperature getSecondValue and speed getThirdValue; backLight,
     * state and groupFlag are left as they are.
     */
    public void update(long deviceId, DeviceAttrs deviceAttrs){
        this.deviceId = deviceId;
        this.mode = deviceAttrs.getFirstValue();
        this.temperature = deviceAttrs.getSecondValue();
        this.speed = deviceAttrs.getThirdValue();
    }
    /**
     * The clone keeps this entity's backLight, state and groupFlag while update replaces the other
     * four fields; the fallback starts empty, so those three are then 0.
     */
    public DeviceAttrEntity copyAndUpdate(long deviceId, DeviceAttrs deviceAttrs){
        DeviceAttrEntity entity;
        try {
            entity = (DeviceAttrEntity) clone();
            entity.update(deviceId,deviceAttrs);
        }catch (CloneNotSupportedException ex){
            entity = new DeviceAttrEntity();
            entity.update(deviceId,deviceAttrs);
        }
        return entity;
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    // Members that the screens and presenters use.
    public int backLight;
    /**
     * backLight, state and groupFlag are only assigned directly; no constructor or update sets
     * them.
     */
    public int state;
    public int groupFlag;

    public int getGroupFlag() {
        return this.groupFlag;
    }
}

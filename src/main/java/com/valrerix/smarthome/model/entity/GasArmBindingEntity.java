/*
 * Holds a gas-valve arm binding as public fields, built from a socket GasArmBinding message, from
 * a GasArmBindingChangedNotification, or from explicit values. The two message constructors read
 * different accessors but fill the same group of fields, and neither sets valveState, uid or
 * familyId. Callers fill the rest through setters or the public fields. The class has no parceling
 * or copy support.
 */
package com.valrerix.smarthome.model.entity;

import com.valrerix.smarthome.socket.entity.nano.GasArmBinding;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification;

/**
 * 燃气阀绑定信息
 */
public class GasArmBindingEntity {
    public Long bindingId;
    public Long homeId;
    /**
     * 绑定状态
     */
    public int bindingStatus;

    /**
     * 布防状态
     */
    public int armMode;

    /**
     * 燃气布防名称
     */
    public String gasArmName;

    /**
     * 报警分级
     */
    public int alarmLevel;

    /**
     * 布防延时
     */
    public int armDelay;

    /**
     * 撤防延时
     */
    public int disarmDelay;

    /**
     * 超时时间
     */
    public int armTimeout;

    /**
     * 燃气阀状态
     */
    public int valveState;

    public long uid;

    public int familyId;

    /**
     * gasArmBinding must be non-null, since each field is read from it directly; valveState, uid
     * and familyId stay 0.
     */
    public GasArmBindingEntity(Long homeId, GasArmBinding gasArmBinding) {
        this.bindingId = homeId;
        this.bindingStatus = (int) gasArmBinding.getStatus();
        this.armMode = gasArmBinding.getMode();
        this.gasArmName = gasArmBinding.getAlias();
        this.alarmLevel = gasArmBinding.getMinValue();
        this.armDelay = gasArmBinding.getMaxValue();
        this.armTimeout = gasArmBinding.getThreshold();
        this.disarmDelay = gasArmBinding.getDelay();
    }

    /**
     * Fills the same fields as the GasArmBinding constructor, but from a change notification,
     * whose accessors are a different set: the mode is its field 8, as in a binding, and it
     * carries no status, so bindingStatus stays 0. homeId is likewise left null.
     */
    public GasArmBindingEntity(Long homeId, GasArmBindingChangedNotification gasArmBinding) {
        // gasArmBinding must be non-null; valveState, uid and familyId also stay 0 here.
        this.bindingId = homeId;
        this.armMode = gasArmBinding.getSeventhValue();
        this.gasArmName = gasArmBinding.getText();
        this.alarmLevel = gasArmBinding.getGasDeviceId();
        this.armDelay = gasArmBinding.getGasSubId();
        this.armTimeout = gasArmBinding.getArmDeviceId();
        this.disarmDelay = gasArmBinding.getArmSubId();
    }


    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public void setBindingId(Long bindingId) {
        this.bindingId = bindingId;
    }

    /**
     * Fills every field except uid and familyId, which stay 0; the parameters take armTimeout
     * before disarmDelay, unlike the field order, so check positions when calling.
     */
    public GasArmBindingEntity(Long homeId, Long bindingId, int bindingStatus, int armMode, String gasArmName, int alarmLevel, int armDelay, int armTimeout, int disarmDelay, int valveState) {
        this.homeId = homeId;
        this.bindingId = bindingId;
        this.bindingStatus = bindingStatus;
        this.armMode = armMode;
        this.gasArmName = gasArmName;
        this.alarmLevel = alarmLevel;
        this.armDelay = armDelay;
        this.armTimeout = armTimeout;
        this.disarmDelay = disarmDelay;
        this.valveState = valveState;
    }

    public int getBindingStatus() {
        return bindingStatus;
    }

    public int getArmMode() {
        return armMode;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (GasArmBindingEntity.class != obj.getClass()) return false;
        GasArmBindingEntity detector = (GasArmBindingEntity) obj;
        return (this.bindingStatus == detector.bindingStatus);
    }

    public int getArmDelay() {
        return armDelay;
    }

    public Long getHomeId() {
        return homeId;
    }

    public String getGasArmName() {
        return gasArmName;
    }

    /**
     * Returns the same int that equals compares, so equal objects hash alike; calling
     * setBindingStatus on an entity stored in a hash collection leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return bindingStatus;
    }

    public Long getBindingId() {
        return bindingId;
    }

    /**
     * Leaves the Long fields null, numbers 0 and gasArmName null, for filling through setters.
     */
    public GasArmBindingEntity() {
    }

    public int getValveState() {
        return valveState;
    }

    public void setGasArmName(String gasArmName) {
        this.gasArmName = gasArmName;
    }

    public int getDisarmDelay() {
        return disarmDelay;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public void setArmMode(int armMode) {
        this.armMode = armMode;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setArmDelay(int armDelay) {
        this.armDelay = armDelay;
    }

    public void setValveState(int valveState) {
        this.valveState = valveState;
    }

    public int getArmTimeout() {
        return armTimeout;
    }

    public void setDisarmDelay(int disarmDelay) {
        this.disarmDelay = disarmDelay;
    }

    public void setArmTimeout(int armTimeout) {
        this.armTimeout = armTimeout;
    }
}

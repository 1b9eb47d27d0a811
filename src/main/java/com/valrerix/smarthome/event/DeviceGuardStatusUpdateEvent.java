package com.valrerix.smarthome.event;

/**
 * 设备布撤防状态变更事件
 */
public class DeviceGuardStatusUpdateEvent {
}

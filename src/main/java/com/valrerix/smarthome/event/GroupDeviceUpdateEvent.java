package com.valrerix.smarthome.event;

/**
 * 分组设备更新事件
 */
public class GroupDeviceUpdateEvent {
}

package com.valrerix.smarthome.event;

/**
 * 设备最后活跃时间更新
 */
public class DeviceLastActiveEvent {
}

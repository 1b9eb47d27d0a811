package com.valrerix.smarthome.event;

/**
 * 删除设备事件
 */
public class DeleteDeviceEvent {

}

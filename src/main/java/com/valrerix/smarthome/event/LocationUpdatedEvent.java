package com.valrerix.smarthome.event;

/**
 * 地理位置更新事件
 */
public class LocationUpdatedEvent {

}

package com.valrerix.smarthome.event;

/**
 * 楼层更新事件
 */
public class FloorUpdatedEvent {
}

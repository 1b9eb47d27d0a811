package com.valrerix.smarthome.event;

/**
 * 房间更新事件
 */
public class RoomUpdatedEvent {
}

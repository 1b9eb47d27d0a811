package com.valrerix.smarthome.event;

/**
 * 房间编号更新事件
 */
public class RoomNumUpdatedEvent {
}

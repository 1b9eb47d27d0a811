package com.valrerix.smarthome.event;

/**
 * 房间排序完成事件
 */
public class RoomSortedEvent {
}

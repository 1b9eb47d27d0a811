package com.valrerix.smarthome.event;

/**
 * 室外天气实时数据更新事件
 */
public class OutRoomWeatherUpdatedEvent {
}

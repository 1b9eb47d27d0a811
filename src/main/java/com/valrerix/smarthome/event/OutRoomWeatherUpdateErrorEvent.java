package com.valrerix.smarthome.event;

/**
 * 室外天气实时数据获取失败
 */
public class OutRoomWeatherUpdateErrorEvent {
}

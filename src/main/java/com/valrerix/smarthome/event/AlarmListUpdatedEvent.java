package com.valrerix.smarthome.event;

/**
 * 告警列表变动事件
 */
public class AlarmListUpdatedEvent {

}

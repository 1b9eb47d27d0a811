package com.valrerix.smarthome.event;

/**
 * 触发软件更新事件
 */
public class UpdateEvent {
}

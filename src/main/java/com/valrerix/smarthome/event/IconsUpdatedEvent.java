package com.valrerix.smarthome.event;

/**
 * 图标更新成功事件
 */
public class IconsUpdatedEvent {
}

package com.valrerix.smarthome.event;

/**
 * 图标更新失败事件
 */
public class IconsUpdateFailEvent {
}

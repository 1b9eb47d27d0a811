package com.valrerix.smarthome.event;

/**
 * 自定义按键被更新
 */
public class CustomApplianceKeyUpdateEvent {
}

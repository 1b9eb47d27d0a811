package com.valrerix.smarthome.event;

/**
 * 自动登录事件
 */
public class AutoLoginEvent {
}

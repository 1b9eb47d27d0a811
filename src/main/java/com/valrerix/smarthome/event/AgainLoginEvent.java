package com.valrerix.smarthome.event;

/**
 * 重新登录事件
 */
public class AgainLoginEvent {
}

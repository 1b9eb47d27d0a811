package com.valrerix.smarthome.event;

/**
 * 权限请求事件
 */
public class PermissionRequestEvent {
}

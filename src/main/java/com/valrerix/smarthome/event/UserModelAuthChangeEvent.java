package com.valrerix.smarthome.event;

/**
 * 高级权限的家庭模式权限发生变更事件
 */
public class UserModelAuthChangeEvent {
}

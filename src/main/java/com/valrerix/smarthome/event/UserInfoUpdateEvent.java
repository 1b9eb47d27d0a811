package com.valrerix.smarthome.event;

/**
 * 用户信息变更事件
 */
public class UserInfoUpdateEvent {
}

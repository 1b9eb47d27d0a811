package com.valrerix.smarthome.event;

/**
 * 用户信息更新事件
 */
public class UserInfoUpdatedEvent {
}

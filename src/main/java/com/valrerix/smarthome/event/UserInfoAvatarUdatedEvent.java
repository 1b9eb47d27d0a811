package com.valrerix.smarthome.event;

/**
 * 用户头像更新事件
 */
public class UserInfoAvatarUdatedEvent {
}

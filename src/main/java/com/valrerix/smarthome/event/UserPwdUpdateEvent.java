package com.valrerix.smarthome.event;

/**
 * 用户密码变更事件
 */
public class UserPwdUpdateEvent {
}

package com.valrerix.smarthome.event;

/**
 * 用户绑定微信更新事件
 */
public class UserBindWxUpdateEvent {
}

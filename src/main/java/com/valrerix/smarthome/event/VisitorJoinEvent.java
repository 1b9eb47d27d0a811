package com.valrerix.smarthome.event;

/**
 * 体验账号加入家庭事件
 */
public class VisitorJoinEvent {
}

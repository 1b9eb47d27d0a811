package com.valrerix.smarthome.event;

/**
 * 消息更新事件
 */
public class MsgCenterUpdatedEvent {
}

package com.valrerix.smarthome.event;

/**
 * ezToken 更新事件
 */
public class EzTokenUpdatedEvent {
}

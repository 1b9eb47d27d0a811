package com.valrerix.smarthome.event;

/**
 * 场景编号更新事件
 */
public class SceneNumUpdatedEvent {
}

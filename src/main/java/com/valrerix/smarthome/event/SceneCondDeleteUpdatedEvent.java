package com.valrerix.smarthome.event;

/**
 * 删除场景条件事件
 */
public class SceneCondDeleteUpdatedEvent {
}

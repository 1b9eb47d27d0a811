package com.valrerix.smarthome.event;

/**
 * 刷新更新场景条件返回界面事件
 */
public class SceneCondUpdatedEvent {
}

package com.valrerix.smarthome.event;

/**
 * 刷新更新场景动作返回界面事件
 */
public class SceneActionUpdatedEvent {
}

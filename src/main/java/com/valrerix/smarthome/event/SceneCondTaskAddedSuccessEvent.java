package com.valrerix.smarthome.event;

/**
 * 在设置条件界面中保存定时后返回界面更新事件
 */
public class SceneCondTaskAddedSuccessEvent {
}

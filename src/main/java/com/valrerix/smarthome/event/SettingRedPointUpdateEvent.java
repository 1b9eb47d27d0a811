package com.valrerix.smarthome.event;

/**
 * 系统设置更新 "小红点"提示
 */
public class SettingRedPointUpdateEvent {
}

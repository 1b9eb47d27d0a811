package com.valrerix.smarthome.event;

/**
 * 设置界面升级界面隐藏事件
 */
public class SettingUpdateDialogDismissEvent {
}

package com.valrerix.smarthome.event;

/**
 * 因为其他手机或设备的登陆而致使当前登录失败事件
 */
public class OtherLoginEvent {
}

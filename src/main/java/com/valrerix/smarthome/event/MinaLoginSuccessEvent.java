package com.valrerix.smarthome.event;

/**
 * 与服务器登录成功事件
 */
public class MinaLoginSuccessEvent {
}

package com.valrerix.smarthome.event;

/**
 * 设置--->更新个人信息事件触发
 */
public class ToUpdateMemberInfoEvent {

}

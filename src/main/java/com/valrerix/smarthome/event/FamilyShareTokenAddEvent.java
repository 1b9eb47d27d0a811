package com.valrerix.smarthome.event;

/**
 * 家庭分享码添加事件
 */
public class FamilyShareTokenAddEvent {

}

package com.valrerix.smarthome.event;

/**
 * 更新首页家庭信息事件
 */
public class FamilyInfoInUpdateHomePageEvent {
}

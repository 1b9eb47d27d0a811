package com.valrerix.smarthome.event;

/**
 * 角色信息改变,默认角色事件
 */
public class FamilyRoleInfoChangeDefaultEvent {
}

package com.valrerix.smarthome.event;

/**
 * 角色信息更新事件
 */
public class FamilyRoleInfoChangeEvent {
}

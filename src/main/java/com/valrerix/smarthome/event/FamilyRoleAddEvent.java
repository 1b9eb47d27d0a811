package com.valrerix.smarthome.event;

/**
 * 刷新添加的家庭角色列表事件
 */
public class FamilyRoleAddEvent {
}

/*
 * Event with a public GroupInfo field, set by one constructor and left null by the other.
 */
package com.valrerix.smarthome.event;

import com.valrerix.smarthome.socket.entity.nano.GroupInfo;

/**
 * 分组更新事件
 */
public class GroupUpdateEvent {

    public GroupInfo groupInfo;

    public GroupUpdateEvent(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }


    public GroupUpdateEvent() {

    }
}

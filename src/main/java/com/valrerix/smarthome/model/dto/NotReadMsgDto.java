/*
 * A plain holder with two public fields and no constructor logic, so either field may stay null
 * until it is assigned.
 */
package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyAlarmMsgTypeUnreadInfo;

/**
 * 未读消息封装，包括报警和家庭申请邀请消息
 */
public class NotReadMsgDto {
    public FamilyAlarmMsgTypeUnreadInfo alarmUnreadInfo;
    public FamilyApplyInviteMsgEntity applyInviteMsg;
}

/*
 * Builds a message-center row from a family apply or invite message entity. Entity msgType 9 maps
 * to category 1 and 8 maps to category 2. Each mapped case sets a title, composed content, the
 * entity's createTime and an unread count of 0, while any other type leaves every field at its
 * default.
 */
package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.FamilyApplyInviteMsgEntity;

public class MsgCenterItemDto {
    public int itemType;
    public int msgType; /** 消息分类（1-邀请加入消息，2-申请加入消息） */
    public String title;
    public String content;
    public long time;
    /** The row's icon (a drawable resource). */
    public int priority;
    public int unreadCount; /** 未读条数 */

    public MsgCenterItemDto(FamilyApplyInviteMsgEntity entity) {
        if (entity.getMsgType() == 9) {
            this.msgType = 1;
            this.title = "邀请加入消息";

            // The content is the applicant id, then a fixed text in parentheses, then a fixed
            // sentence. append converts the id to text whatever its type.
            this.content = new StringBuffer()
                    .append(entity.getApplicantId())
                    .append("(")
                    .append("123456789")
                    .append(")")
                    .append("邀请您加入他(她)家庭")
                    .toString();


            this.time = entity.createTime;
            this.unreadCount = 0;
        } else if (entity.getMsgType() == 8){
            this.msgType = 2;
            this.title = "申请加入消息";

            this.content = new StringBuffer()
                    .append(entity.getApplicantId())
                    .append("(")
                    .append("123456789")
                    .append(")")
                    .append("申请加入您的家庭")
                    .toString();


            this.time = entity.createTime;
            this.unreadCount = 0;
        }
    }

    public MsgCenterItemDto() {}

    /**
     * Adds one per call. For example, a row fresh from the entity constructor reads 3 after three
     * calls.
     */
    public void incrementUnreadCount(){
        this.unreadCount += 1;
    }
}

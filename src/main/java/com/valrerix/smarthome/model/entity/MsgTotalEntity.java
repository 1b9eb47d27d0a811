/*
 * Holds the message counts of one user (uid) for one message type in one family: the total, the
 * number unread, and a last time value. It has only fields with getters and setters; nothing here
 * keeps unreadCount at or below totalCount or updates lastTime, so callers set these values
 * themselves.
 */
package com.valrerix.smarthome.model.entity;

/**
 * Message counts of one message type in one family: how many there are and how many are unread.
 */
public class MsgTotalEntity {
    /**
     * Boxed so it can be null until a value is assigned.
     */
    public Long id;
    public long uid;
    public int familyId;
    public int msgType;
    public int totalCount;
    public int unreadCount;
    public long lastTime;

    public MsgTotalEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}

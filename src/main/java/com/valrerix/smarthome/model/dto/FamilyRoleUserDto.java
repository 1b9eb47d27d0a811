/*
 * Describes a user listed under a family role: a numeric user id, a nickname and an avatar URL. It
 * has only plain getters and setters, with no checks, and userId stays 0 until it is set.
 */
package com.valrerix.smarthome.model.dto;

public class FamilyRoleUserDto{
    /**
     * userId : 0
     * nickname : string
     * avatarUrl : string
     */
    public long userId;
    public String nickname;
    public String avatarUrl;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public long getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}

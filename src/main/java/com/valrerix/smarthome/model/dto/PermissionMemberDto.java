/*
 * Extends the member entity with a permitted flag and fills the inherited fields from a
 * socket-layer FamilyMemberInfo, so permission screens can treat each entry both as a member and
 * as a checkbox row.
 */
package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;

public class PermissionMemberDto extends MemberInfoEntity {
    public boolean permitted;

    /**
     * Copies ten inherited fields. permitted is not set here, so it stays false until it is
     * assigned.
     */
    public PermissionMemberDto(FamilyMemberInfo familyMemberInfo) {
        familyId = familyMemberInfo.getFamilyId();
        memberId = familyMemberInfo.getMemberId();
        nickname = familyMemberInfo.getNickname();
        lastLoginTime = familyMemberInfo.getLastLoginTime();
        avatar = familyMemberInfo.getAvatar();
        email = familyMemberInfo.getEmail();
        gender = familyMemberInfo.getGender();
        role = familyMemberInfo.getRole();
        state = familyMemberInfo.getState();
        permission = familyMemberInfo.getPermission();
    }
}

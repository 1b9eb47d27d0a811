package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;

/**
 * Member entity plus a permitted flag, which starts false and is not taken from familyMemberInfo.
 */
public class PermissionMemberDto extends MemberInfoEntity {
    public boolean permitted;

    /**
     * Copies the member fields from the socket message, so familyMemberInfo must not be null.
     */
    public PermissionMemberDto(FamilyMemberInfo familyMemberInfo) {
        email = familyMemberInfo.getEmail();
    }
}

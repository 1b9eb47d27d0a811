/*
 * Display model of one family member with visible and pending flags for list state. It can be
 * built from a socket FamilyMemberInfo or a stored MemberInfoEntity, and both constructors map
 * source getters onto differently named fields. The socket form also fills lastActive, code and
 * rights; the entity form leaves these at defaults.
 */
package app.model.group;

import com.valrerix.smarthome.model.entity.MemberInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRights;
import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;

public class FamilyMemberItem {
    public int memberType;
    public long memberId;
    public String name;
    public String phone;
    public String avatarUrl;
    public String remark;
    public int status;
    public int level;
    public int accessLevel;
    public int groupCount;
    public long lastActive;
    /**
     * Holds the same array as the source message; it is not copied.
     */
    public DeviceRights[] rights;
    public String code;
    /**
     * New items start visible and not pending; neither constructor changes these.
     */
    public boolean visible = true;
    public boolean pending = false;

    public FamilyMemberItem(FamilyMemberInfo memberInfo) {
        // Field mapping by source getter: memberType from getFamilyId, remark from getEmail,
        // status from getGender, level from getRole, accessLevel from getState, and groupCount
        // from getPermission. Readers must use these pairings, not the field names, to know what
        // each value holds.
        memberType = memberInfo.getFamilyId();
        memberId = memberInfo.getMemberId();
        name = memberInfo.getNickname();
        phone = memberInfo.getPhone();
        avatarUrl = memberInfo.getAvatar();
        remark = memberInfo.getEmail();
        status = memberInfo.getGender();
        level = memberInfo.getRole();
        accessLevel = memberInfo.getState();
        groupCount = memberInfo.getPermission();
        lastActive = memberInfo.getLastActive();
        code = memberInfo.getCode();
        // The deviceRights array reference is shared with memberInfo, so changes to either show in
        // both.
        rights = memberInfo.deviceRights;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public String getRemark() {
        return remark;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPending() {
        return pending;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setLastActive(long lastActive) {
        this.lastActive = lastActive;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getLastActive() {
        return lastActive;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DeviceRights[] getRights() {
        return rights;
    }

    public void setRights(DeviceRights[] rights) {
        this.rights = rights;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Uses the same getter-to-field mapping as the socket constructor. lastActive stays 0, and
     * code and rights stay null, because the entity form sets none of them.
     */
    public FamilyMemberItem(MemberInfoEntity entity) {
        memberType = entity.getFamilyId();
        memberId = entity.getMemberId();
        name = entity.getNickname();
        phone = entity.getPhone();
        avatarUrl = entity.getAvatar();
        remark = entity.getEmail();
        status = entity.getGender();
        level = entity.getRole();
        accessLevel = entity.getState();
        groupCount = entity.getPermission();
    }
}

/*
 * Holds one family member: ids, profile fields (nickname, remark, phone, email, avatar), type and
 * role codes, permission, state and last login time, tied to the current user by uid and to a
 * family by familyId. copyWith builds a new record from a FamilyMemberInfo message: it keeps this
 * record's uid and familyId and fills the rest through fill. getDisplayName chooses the name to
 * show. The class is Parcelable, and writeToParcel and the Parcel constructor handle all nineteen
 * fields in one order.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.FamilyMemberInfo;

/**
 * A member of a family as the app keeps it locally.
 */
public class MemberInfoEntity implements Parcelable {
    /**
     * Boxed so it can be null; it stays null on records made by copyWith.
     */
    public Long id;
    public long uid;//当前用户id
    public int familyId;
    public long memberId;
    public long userId;
    public String nickname;
    public String remark;
    public String phone;
    public String email;
    public String avatar;
    public int gender;
    public int type;
    public int familyType;
    public int role;
    public int roleId;
    public String roleName;
    public int permission;
    public int state;
    public long lastLoginTime;

    public MemberInfoEntity() {
    }

    /** The remark the family gave the member, else the nickname, else the phone number. */
    public String getDisplayName() {
        // Empty strings count as missing, just like null. Example: remark "" and nickname "Ann"
        // gives "Ann"; if both are empty or null, phone is returned, and it may itself be null.
        if (remark != null && !remark.isEmpty()) {
            return remark;
        }
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        }
        return phone;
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

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFamilyType() {
        return familyType;
    }

    public void setFamilyType(int familyType) {
        this.familyType = familyType;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    // Members that the screens and presenters use.

    /** A new record of the member, as the family's member list reports it. */
    public MemberInfoEntity copyWith(FamilyMemberInfo member) {
        // Builds a fresh object, so the record it is called on is not changed; only uid and
        // familyId carry over.
        MemberInfoEntity entity = new MemberInfoEntity();
        entity.uid = uid;
        entity.familyId = familyId;
        // fill overwrites the member fields but never sets familyType or roleName, which stay 0
        // and null.
        entity.fill(member);
        return entity;
    }

    /**
     * Gives the same result as copyWith; fromMemberInfo below also only delegates to it.
     */
    public MemberInfoEntity fromFamilyMemberInfo(FamilyMemberInfo member) {
        return copyWith(member);
    }

    public MemberInfoEntity fromMemberInfo(FamilyMemberInfo member) {
        return copyWith(member);
    }

    /**
     * Private because it mutates the object; only copyWith calls it, on the fresh entity. Several
     * message fields map to other local names, for example nickName to nickname, authority to
     * permission and lastActiveTime to lastLoginTime.
     */
    private void fill(FamilyMemberInfo member) {
        memberId = member.memberId;
        userId = member.userId;
        nickname = member.nickName;
        remark = member.remark;
        phone = member.phoneNumber;
        email = member.email;
        avatar = member.avatarUrl;
        // Chained assignment: memberType is stored in both gender and type.
        gender = type = member.memberType; // the member screens read the type as gender
        role = member.roleLevel;
        // roleLevel fills both role and roleId, so the two are equal right after fill.
        roleId = member.roleLevel;
        permission = member.authority;
        state = member.status;
        lastLoginTime = member.lastActiveTime;
    }

    /**
     * The read order must match writeToParcel field for field, including readLong for memberId,
     * userId and lastLoginTime; a mismatch shifts every later field.
     */
    public MemberInfoEntity(Parcel in) {
        // readValue restores a null id, which readLong could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        familyId = in.readInt();
        memberId = in.readLong();
        userId = in.readLong();
        nickname = in.readString();
        remark = in.readString();
        phone = in.readString();
        email = in.readString();
        avatar = in.readString();
        gender = in.readInt();
        type = in.readInt();
        familyType = in.readInt();
        role = in.readInt();
        roleId = in.readInt();
        roleName = in.readString();
        permission = in.readInt();
        state = in.readInt();
        lastLoginTime = in.readLong();
    }

    /**
     * id goes through writeValue so that a null survives; the other eighteen fields follow in the
     * order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeLong(uid);
        dest.writeInt(familyId);
        dest.writeLong(memberId);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(remark);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(avatar);
        dest.writeInt(gender);
        dest.writeInt(type);
        dest.writeInt(familyType);
        dest.writeInt(role);
        dest.writeInt(roleId);
        dest.writeString(roleName);
        dest.writeInt(permission);
        dest.writeInt(state);
        dest.writeLong(lastLoginTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild members, for example from an Intent extra.
     */
    public static final Creator<MemberInfoEntity> CREATOR = new Creator<MemberInfoEntity>() {
        @Override
        public MemberInfoEntity createFromParcel(Parcel source) {
            return new MemberInfoEntity(source);
        }

        @Override
        public MemberInfoEntity[] newArray(int size) {
            return new MemberInfoEntity[size];
        }
    };

    /**
     * Returns the plain nickname, unlike getDisplayName, which prefers the remark.
     */
    public String getName() {
        return nickname;
    }

    /**
     * This getter and getIconPath return phone and avatar under other names.
     */
    public String getMobile() {
        return phone;
    }

    public String getIconPath() {
        return avatar;
    }
}

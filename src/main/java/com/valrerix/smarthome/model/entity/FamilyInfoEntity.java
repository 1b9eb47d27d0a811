/*
 * Holds one family's record as public fields, filled from a socket FamilyInfo message through
 * bindInfo, from explicit values through the constructors and setters, or from an Android Parcel.
 * withInfo derives a new entity by cloning this one and rebinding the message fields, so values
 * the message does not carry survive into the copy. writeToParcel and the Parcel constructor are a
 * matched pair that must keep the same field order. equals and hashCode rest on familyCode alone.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.FamilyInfo;

/**
 * 各家庭
 */
public class FamilyInfoEntity implements Parcelable,Cloneable {

    /**
     * 户主账号
     * */
    public Long ownerId;

    /**
     * 房屋编号
     * */
    public int familyCode;

    /**
     * 家庭所属设备编号
     */
    public Long homeId;

    /**
     * 家庭信息更新时间
     */
    public Long updateTime;

    /**
     * 家庭状态
     */
    public int state = 0;

    /**
     * 家庭名称
     */
    public String familyName;

    /**
     * 家庭别名
     */
    public String familyDesc;

    /**
     * 家庭备注名称
     */
    public String familyNote;

    /**
     * 家庭图标路径
     */
    public String familyIcon;

    /**
     * 家庭所在城市
     */
    public String familyCity;

    /**
     * 家庭所在区域
     */
    public String familyRegion;

    /**
     * 成员数量
     */
    public int memberCount = 0;

    /**
     * 家庭类型
     */
    public int type = 0;

    /**
     * 默认家庭
     */
    public boolean active;

    /**
     * 最后信息同步时间戳
     */
    public long lastSyncTime;

    /**
     * 家庭扩展信息
     */
    public String familyExtra;

    /**
     * familyInfo must be non-null because bindInfo dereferences it at once; fields outside its
     * mapping, such as ownerId, familyCity, memberCount and lastSyncTime, keep their defaults of
     * null, 0 or false.
     */
    public FamilyInfoEntity(long homeId, FamilyInfo familyInfo){
        bindInfo(homeId, familyInfo);
    }

    /**
     * Returns a new object and leaves this one unchanged: Object.clone copies every field, then
     * bindInfo overwrites the eleven it maps, so ownerId, familyRegion, memberCount, ownerName and
     * role carry over from this entity.
     */
    public FamilyInfoEntity withInfo(long homeId, FamilyInfo familyInfo){
        FamilyInfoEntity entity;

        try {
            entity = (FamilyInfoEntity)clone();
            entity.bindInfo(homeId, familyInfo);
        }catch(CloneNotSupportedException cloneException){
            // This path starts from a fresh entity, so it does not keep the fields the clone path
            // carries over.
            entity = new FamilyInfoEntity(homeId, familyInfo);
        }
        return entity;
    }

    /**
     * The homeId argument is a primitive long boxed into the Long field; fields this method does
     * not assign stay as they were, which is what lets withInfo keep them.
     */
    public void bindInfo(long homeId, FamilyInfo familyInfo){
        this.familyCode = familyInfo.getId();
        this.state = familyInfo.state;
        this.homeId = homeId;
        this.familyNote = familyInfo.getName();
        this.updateTime = familyInfo.updateTime;
        this.type = familyInfo.type;
        this.familyIcon = familyInfo.getIcon();
        this.familyName = familyInfo.familyName;
        this.familyDesc = familyInfo.getDescription();
        this.active = familyInfo.enabled;
        this.familyExtra = familyInfo.extra;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    /**
     * Widens Object.clone to public; because the class implements Cloneable, the result is a
     * shallow field-by-field copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFamilyIcon() {
        return familyIcon;
    }

    /**
     * Checks the exact runtime class, so a subclass instance is never equal, then compares
     * familyCode only: two entities with different names but the same familyCode are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null) return false;
        if(FamilyInfoEntity.class != obj.getClass()) return false;
        FamilyInfoEntity detector = (FamilyInfoEntity)obj;
        return (this.familyCode == detector.familyCode);
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setFamilyDesc(String familyDesc) {
        this.familyDesc = familyDesc;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * Returns familyCode to match equals; familyCode is public and has a setter, so changing it
     * while the entity is in a HashSet or is a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return familyCode;
    }

    public String getFamilyExtra() {
        return familyExtra;
    }

    public String getFamilyCity() {
        return familyCity;
    }

    public int getState() {
        return state;
    }

    public Long getHomeId() {
        return homeId;
    }

    public int getType() {
        return type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyDesc() {
        return familyDesc;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A nullable Long is written as a presence byte, then the long only when present: ownerId null
     * writes the single byte 0, ownerId 7 writes byte 1 and then long 7. familyOriginalId,
     * memberUid, status, ownerName and role are not written, so an unparceled copy has them at
     * their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ownerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(ownerId);
        }
        dest.writeInt(this.familyCode);
        if (homeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(homeId);
        }
        if (updateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(updateTime);
        }
        dest.writeInt(this.state);
        dest.writeString(this.familyName);
        dest.writeString(this.familyDesc);
        dest.writeString(this.familyNote);
        dest.writeString(this.familyIcon);
        dest.writeString(this.familyCity);
        dest.writeString(this.familyRegion);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.type);
        // The flag becomes one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastSyncTime);
        dest.writeString(this.familyExtra);
    }

    /**
     * Reads in exactly writeToParcel's order; each presence byte decides whether a long follows,
     * so one mismatched read shifts every later field.
     */
    public FamilyInfoEntity(Parcel in) {
        if (in.readByte() == 0) {
            ownerId = null;
        } else {
            ownerId = in.readLong();
        }
        this.familyCode = in.readInt();
        if (in.readByte() == 0) {
            homeId = null;
        } else {
            homeId = in.readLong();
        }
        if (in.readByte() == 0) {
            updateTime = null;
        } else {
            updateTime = in.readLong();
        }
        this.state = in.readInt();
        this.familyName = in.readString();
        this.familyDesc = in.readString();
        this.familyNote = in.readString();
        this.familyIcon = in.readString();
        this.familyCity = in.readString();
        this.familyRegion = in.readString();
        this.memberCount = in.readInt();
        this.type = in.readInt();
        this.active = in.readByte() != 0;
        this.lastSyncTime = in.readLong();
        this.familyExtra = in.readString();
    }

    /**
     * Android's unparceling looks up this public static field named CREATOR; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<FamilyInfoEntity> CREATOR = new Creator<FamilyInfoEntity>() {
        @Override
        public FamilyInfoEntity createFromParcel(Parcel source) {
            return new FamilyInfoEntity(source);
        }

        @Override
        public FamilyInfoEntity[] newArray(int size) {
            return new FamilyInfoEntity[size];
        }
    };

    public String getFamilyNote() {
        return familyNote;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFamilyExtra(String familyExtra) {
        this.familyExtra = familyExtra;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setFamilyNote(String familyNote) {
        this.familyNote = familyNote;
    }

    public void setFamilyIcon(String familyIcon) {
        this.familyIcon = familyIcon;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public int getFamilyCode() {
        return familyCode;
    }

    public void setFamilyCode(int familyCode) {
        this.familyCode = familyCode;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setFamilyCity(String familyCity) {
        this.familyCity = familyCity;
    }

    public String getFamilyRegion() {
        return familyRegion;
    }

    public void setFamilyRegion(String familyRegion) {
        this.familyRegion = familyRegion;
    }

    /**
     * Reads the same active flag as isActive, which bindInfo fills from the message's enabled
     * field.
     */
    public boolean isDefault() {
        return active;
    }

    /**
     * Writes the same field as setActive.
     */
    public void setDefault(boolean active) {
        this.active = active;
    }

    /**
     * Sets every parceled field; familyOriginalId, memberUid, status, ownerName and role stay at
     * their defaults.
     */
    public FamilyInfoEntity(Long ownerId, int familyCode, Long homeId, Long updateTime, int state, String familyName, String familyDesc, String familyNote, String familyIcon, String familyCity, String familyRegion, int memberCount, int type, boolean active, long lastSyncTime, String familyExtra) {
        this.ownerId = ownerId;
        this.familyCode = familyCode;
        this.homeId = homeId;
        this.updateTime = updateTime;
        this.state = state;
        this.familyName = familyName;
        this.familyDesc = familyDesc;
        this.familyNote = familyNote;
        this.familyIcon = familyIcon;
        this.familyCity = familyCity;
        this.familyRegion = familyRegion;
        this.memberCount = memberCount;
        this.type = type;
        this.active = active;
        this.lastSyncTime = lastSyncTime;
        this.familyExtra = familyExtra;
    }

    /**
     * Sets only the key equals uses plus the home id; everything else keeps its default.
     */
    public FamilyInfoEntity(int familyCode, Long homeId) {
        this.familyCode = familyCode;
        this.homeId = homeId;
    }

    public FamilyInfoEntity() {

    }

    // Members that the screens and presenters use.
    public long familyOriginalId;
    public long memberUid;
    public int status;
    public String ownerName;
    public int role;

    public void setOwnerName(String value) {
        this.ownerName = value;
    }

    public void setRole(int value) {
        this.role = value;
    }
}

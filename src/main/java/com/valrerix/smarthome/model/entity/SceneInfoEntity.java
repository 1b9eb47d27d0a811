/*
 * Holds one scene's summary from a SceneInfo message, plus many fields that only screens and
 * presenters set. updateFromInfo copies the message fields and mirrors the name into displayName.
 * The message constructor and both branches of cloneWithInfo call it, while copy returns a plain
 * shallow clone. Equality and the hash depend on sceneId alone. writeToParcel and the Parcel
 * constructor carry the fields declared at the top, from parentId through iconPath, in one shared
 * order.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.socket.entity.nano.SceneInfo;

public class SceneInfoEntity implements Cloneable, Parcelable {

    public Long parentId;

    /**
     * A caller-supplied id kept apart from sceneId; equals ignores it.
     */
    public long entityId;


    public long sceneId;

    public String name;

    public int sceneType;

    public int status;

    public int category;

    public int iconId;

    public int position;

    public int roomId;

    public int deviceCount;

    public int ruleCount;

    public String rule;

    public String description;

    public long createTime;

    public long updateTime;

    /**
     * Not read from the message, so updateFromInfo leaves it alone. It changes only through
     * setSyncTime, the full constructor or a parcel.
     */
    public long syncTime = 0;

    public int version;

    /**
     * Not part of SceneInfo either; it survives cloneWithInfo because the clone keeps it.
     */
    public String iconPath;

    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    public SceneInfoEntity(long entityId, SceneInfo sceneInfo) {
        updateFromInfo(entityId, sceneInfo);
    }

    /**
     * Returns a shallow clone refreshed from the message, so syncTime, iconPath, parentId and the
     * screen fields carry over. Its fallback refreshes an empty entity, which gives the same
     * result as the message constructor.
     */
    public SceneInfoEntity cloneWithInfo(long entityId, SceneInfo sceneInfo) {
        SceneInfoEntity temp;
        try {
            temp = (SceneInfoEntity) this.clone();
            temp.updateFromInfo(entityId, sceneInfo);
        } catch (CloneNotSupportedException e) {
            temp = new SceneInfoEntity();
            temp.updateFromInfo(entityId, sceneInfo);
        }
        return temp;
    }

    /**
     * Overwrites only what the message supplies. syncTime, iconPath, parentId and the
     * later-declared fields other than displayName are kept.
     */
    public void updateFromInfo(long entityId, SceneInfo sceneInfo) {
        this.entityId = entityId;
        this.sceneId = sceneInfo.getSceneId();
        this.name = sceneInfo.getName();
        // Runs on every refresh, so a displayName set earlier is replaced by the message name.
        this.displayName = sceneInfo.getName(); // what a device linked to the scene shows as its name
        this.sceneType = sceneInfo.getType(); // the scene's family, which its type field carries
        this.status = sceneInfo.getStatus();
        this.category = sceneInfo.getCategory();
        this.iconId = sceneInfo.getIconId();
        this.position = sceneInfo.getPosition();
        this.roomId = sceneInfo.getRoomId();
        this.deviceCount = sceneInfo.getDeviceCount();
        this.ruleCount = sceneInfo.getRuleCount();
        this.rule = sceneInfo.getRule();
        this.description = sceneInfo.getDescription();
        this.createTime = sceneInfo.getCreateTime();
        this.updateTime = sceneInfo.getUpdateTime();
        this.version = sceneInfo.getVersion();
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null) {
            if (SceneInfoEntity.class == o.getClass()) {
                SceneInfoEntity that = (SceneInfoEntity) o;
                // sceneId alone decides equality. An entity with a changed name or status
                // therefore still matches an older copy of the same scene in a list or set.
                return this.sceneId == that.sceneId;
            }
        }
        return false;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public int hashCode() {
        // Same fold as Long.hashCode of sceneId, which matches equals.
        return (int) (sceneId ^ (sceneId >>> 32));
    }

    public Long getParentId() {
        return parentId;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getRule() {
        return rule;
    }

    public int getStatus() {
        return status;
    }

    public long getSceneId() {
        return sceneId;
    }

    public int getPosition() {
        return position;
    }

    public int getRuleCount() {
        return ruleCount;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the exact order of the Parcel constructor's reads. displayName and the other
        // fields declared after the constructors are not written.
        dest.writeValue(this.parentId);
        dest.writeLong(this.entityId);
        dest.writeLong(this.sceneId);
        dest.writeString(this.name);
        dest.writeInt(this.sceneType);
        dest.writeInt(this.status);
        dest.writeInt(this.category);
        dest.writeInt(this.iconId);
        dest.writeInt(this.position);
        dest.writeInt(this.roomId);
        dest.writeInt(this.deviceCount);
        dest.writeInt(this.ruleCount);
        dest.writeString(this.rule);
        dest.writeString(this.description);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.syncTime);
        dest.writeInt(this.version);
        dest.writeString(this.iconPath);
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getDescription() {
        return description;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRuleCount(int ruleCount) {
        this.ruleCount = ruleCount;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public SceneInfoEntity(Parcel in) {
        // Reads in writeToParcel's order. displayName and the other screen fields come back at
        // their defaults: null for Strings and 0 for numbers.
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.entityId = in.readLong();
        this.sceneId = in.readLong();
        this.name = in.readString();
        this.sceneType = in.readInt();
        this.status = in.readInt();
        this.category = in.readInt();
        this.iconId = in.readInt();
        this.position = in.readInt();
        this.roomId = in.readInt();
        this.deviceCount = in.readInt();
        this.ruleCount = in.readInt();
        this.rule = in.readString();
        this.description = in.readString();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.syncTime = in.readLong();
        this.version = in.readInt();
        this.iconPath = in.readString();
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Shallow copy: String references are shared, and the screen fields are copied as well. If
     * cloning ever failed, the result would be an empty entity rather than a copy.
     */
    public SceneInfoEntity copy() {
        SceneInfoEntity result;
        try {
            result = (SceneInfoEntity) this.clone();
        } catch (CloneNotSupportedException e) {
            result = new SceneInfoEntity();
        }
        return result;
    }

    /**
     * Framework hook for rebuilding from a Parcel. newArray returns null slots.
     */
    public static final Creator<SceneInfoEntity> CREATOR = new Creator<SceneInfoEntity>() {
        @Override
        public SceneInfoEntity createFromParcel(Parcel source) {
            return new SceneInfoEntity(source);
        }

        @Override
        public SceneInfoEntity[] newArray(int size) {
            return new SceneInfoEntity[size];
        }
    };

    /**
     * Mirrors name into displayName as updateFromInfo does. The screen fields declared further
     * down stay at their defaults.
     */
    public SceneInfoEntity(Long parentId, long entityId, long sceneId, String name,
                           int sceneType, int status, int category, int iconId, int position,
                           int roomId, int deviceCount, int ruleCount, String rule,
                           String description, long createTime, long updateTime, long syncTime,
                           int version, String iconPath) {
        this.parentId = parentId;
        this.entityId = entityId;
        this.sceneId = sceneId;
        this.name = name;
        this.displayName = name; // what a device linked to the scene shows as its name
        this.sceneType = sceneType;
        this.status = status;
        this.category = category;
        this.iconId = iconId;
        this.position = position;
        this.roomId = roomId;
        this.deviceCount = deviceCount;
        this.ruleCount = ruleCount;
        this.rule = rule;
        this.description = description;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.syncTime = syncTime;
        this.version = version;
        this.iconPath = iconPath;
    }

    public SceneInfoEntity() {
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    // Members that the screens and presenters use.
    public int configStatus;
    /**
     * The fields in this group are not copied from SceneInfo and not parcelled, except
     * displayName, which the message path sets. They keep their values through copy and
     * cloneWithInfo.
     */
    public int disabled;
    /**
     * updateFromInfo and the full constructor set it together with name. setName and the Parcel
     * constructor leave it as it was, which is null after a parcel.
     */
    public String displayName;
    public int familyId;
    public int hide;
    public int icon;
    public long id;
    public long linkTime;
    public int pos;
    public int preset;
    public int scenePattern;
    public int switchMode;
    public long uid;
    public int iconColor;
    public int iconType;
    public long time;

    public int getDisabled() {
        return this.disabled;
    }

    public int getFamilyId() {
        return this.familyId;
    }

    public int getIcon() {
        return this.icon;
    }

    public int getIconColor() {
        return this.iconColor;
    }

    public int getIconType() {
        return this.iconType;
    }

    /**
     * Returns the rule string under another name.
     */
    public String getPeriod() {
        return this.rule;
    }

    public String getSceneName() {
        return this.name;
    }

    public long getTime() {
        return this.time;
    }

    public long getUid() {
        return this.entityId;
    }

    // Members that the screens and presenters use.
    public int activeStatus;

    // Members that the screens and presenters use.
    public int executionOrder;
    /**
     * Like the group above, these are set only by direct assignment and carried over by cloning.
     */
    public String imageUrl;
    public String linkConfig;
    public long localSceneId;
    public String remark;
    public int state;
    public int triggerMode;
    public long triggerTime;
    public long validEndTime;
    public long validStartTime;

    public int getState() {
        return this.status;
    }

    // Members that the screens and presenters use.

    public void setId(long id) {
        this.parentId = id;
    }
}

/*
 * Holds one device tag's type, order, level, title, time and count, filled from a socket
 * UserDeviceCfgTagInfo message, from explicit arguments or from an Android Parcel. updateFrom
 * copies the message fields, and copyWith clones this entity and then applies updateFrom, so
 * values the message lacks (tagId, icon, enabled) carry over into the copy. writeToParcel and the
 * Parcel constructor share a fixed field sequence that starts with a null-flag byte for tagId.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgTagInfo;

public class TagInfoEntity implements Cloneable, Parcelable {
    /**
     * Boxed and nullable; a flag byte in the parcel records whether it is null.
     */
    public Long tagId;
    public int type;
    public int sortIndex;
    public int level;
    public String title;
    public long createTime;
    public int count;
    /**
     * icon and enabled are not set by updateFrom; they come from setters, the full constructor or
     * a Parcel.
     */
    public String icon;
    public boolean enabled;

    public TagInfoEntity() {
    }

    /**
     * tagId is not assigned by updateFrom, so it is stored here directly.
     */
    public TagInfoEntity(Long tagId, UserDeviceCfgTagInfo tagInfo) {
        this.tagId = tagId;
        updateFrom(tagId, tagInfo);
    }

    /**
     * Returns a new entity and leaves this one unchanged. The clone is shallow, so title and icon
     * references are shared, which does no harm for immutable Strings.
     */
    public TagInfoEntity copyWith(long tagId, UserDeviceCfgTagInfo tagInfo) {
        TagInfoEntity tagInfoEntity;
        try {
            tagInfoEntity = (TagInfoEntity) clone();
            tagInfoEntity.updateFrom(tagId, tagInfo);
        } catch (CloneNotSupportedException e) {
            tagInfoEntity = new TagInfoEntity();
            tagInfoEntity.updateFrom(tagId, tagInfo);
        }
        return tagInfoEntity;
    }

    public void updateFrom(Long tagId, UserDeviceCfgTagInfo tagInfo) {
        // Sets six fields: createTime, type, sortIndex, level, title and count.
        createTime = tagInfo.getCreateTime();
        type = tagInfo.getType();

        sortIndex = tagInfo.getSortIndex();
        level = tagInfo.getLevel();
        title = tagInfo.getTitle();
        count = tagInfo.getCount();
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For a null tagId only byte 0 is written; otherwise byte 1 is followed by the long value.
        if (tagId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.tagId);
        }
        // Then type, sortIndex, level, title, createTime, count, icon and enabled as one byte,
        // which the Parcel constructor reads back in the same order.
        dest.writeInt(this.type);
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeLong(this.createTime);
        dest.writeInt(this.count);
        dest.writeString(this.icon);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    public TagInfoEntity(Parcel in) {
        // The long is read only when the flag is nonzero, so the next read stays aligned with what
        // writeToParcel wrote.
        byte tagNull = in.readByte();
        if (tagNull == 0) {
            this.tagId = null;
        } else {
            this.tagId = in.readLong();
        }
        this.type = in.readInt();
        this.sortIndex = in.readInt();
        this.level = in.readInt();
        this.title = in.readString();
        this.createTime = in.readLong();
        this.count = in.readInt();
        this.icon = in.readString();
        // Any nonzero byte reads back as true.
        this.enabled = in.readByte() != 0;
    }

    public TagInfoEntity(Long tagId, int type, int sortIndex, int level, String title, long createTime, int count, String icon, boolean enabled) {
        this.tagId = tagId;
        this.type = type;
        this.sortIndex = sortIndex;
        this.level = level;
        this.title = title;
        this.createTime = createTime;
        this.count = count;
        this.icon = icon;
        this.enabled = enabled;
    }

    /**
     * Android calls this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<TagInfoEntity> CREATOR = new Parcelable.Creator<TagInfoEntity>() {
        @Override
        public TagInfoEntity createFromParcel(Parcel source) {
            return new TagInfoEntity(source);
        }

        @Override
        public TagInfoEntity[] newArray(int size) {
            return new TagInfoEntity[size];
        }
    };
}

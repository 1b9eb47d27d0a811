/*
 * Holds a record of room, home, level, count, mode, status and ordering values and carries it
 * between Android components through Parcel. writeToParcel and the Parcel constructor handle the
 * same ten fields in the same order. userId, updateTime, deviceId and itemId are not in that
 * stream, so a parcelled copy comes back with userId null and the others 0. equals and hashCode
 * rest on createTime alone. copyAndUpdate builds a shallow copy and then changes its updateTime
 * through update.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;

public class CommonUseInfoEntity implements Cloneable, Parcelable {

    /**
     * 用户id
     */
    public Long userId;

    public long createTime;

    /**
     * 更新时间
     */
    public long updateTime;

    /**
     * 区域id
     */
    public int roomId;

    public int level;

    public int count;

    /**
     * 模式
     */
    public int mode;

    /**
     * 状态
     */
    public int status;

    /**
     * 家庭Id
     */
    public long homeId;

    public int type;
    public int order;
    public int sort;

    /**
     * Leaves every field at its default except updateTime, which update sets from the first
     * argument.
     */
    public CommonUseInfoEntity(Long userId, UserDeviceCfgInfo userDeviceCfgInfo) {
        update(userId, userDeviceCfgInfo);
    }

    /**
     * Only updateTime changes: the Long argument is unboxed into it, so a null argument throws
     * NullPointerException, and the config object is not read.
     */
    public void update(Long userId, UserDeviceCfgInfo userDeviceCfgInfo) {
        this.updateTime = userId;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getOrder() {
        return this.order;
    }

    public CommonUseInfoEntity() {
    }

    public CommonUseInfoEntity(Long userId, long updateTime, long createTime, int roomId, long homeId, int level, int count, int mode, int status, int sort, int type, int order) {
        this.userId = userId;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.roomId = roomId;
        this.homeId = homeId;
        this.level = level;
        this.count = count;
        this.mode = mode;
        this.status = status;
        this.sort = sort;
        this.type = type;
        this.order = order;
    }

    /**
     * Reads the ten parcelled fields in exactly the order writeToParcel writes them, and swapping
     * any two reads would shift every later value. Fields outside the stream keep their defaults.
     */
    public CommonUseInfoEntity(Parcel in) {
        this.createTime = in.readLong();
        this.roomId = in.readInt();
        this.homeId = in.readLong();
        this.level = in.readInt();
        this.count = in.readInt();
        this.mode = in.readInt();
        this.status = in.readInt();
        this.sort = in.readInt();
        this.type = in.readInt();
        this.order = in.readInt();

    }

    /**
     * Two entities are equal when their createTime values match, whatever their other fields hold.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || CommonUseInfoEntity.class != other.getClass()) {
            return false;
        }
        CommonUseInfoEntity otherEntity = (CommonUseInfoEntity) other;
        return this.createTime == otherEntity.createTime;
    }

    /**
     * Folds the 64-bit createTime into 32 bits by XOR of its high and low halves, which keeps it
     * consistent with equals; for createTime 0x100000002 the halves 1 and 2 give 3.
     */
    public int hashCode() {
        return (int) (this.createTime ^ (this.createTime >>> 32));
    }

    /**
     * Shallow copy: primitives are duplicated and userId refers to the same Long object.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Copies this entity and writes updateTime into the copy, leaving this one untouched. The
     * catch branch runs only if clone throws; it starts from an empty entity, so the result then
     * has only updateTime set.
     */
    public CommonUseInfoEntity copyAndUpdate(long updateTime, UserDeviceCfgInfo userDeviceCfgInfo) {
        CommonUseInfoEntity entity;
        try {
            entity = (CommonUseInfoEntity) this.clone();
            entity.update(updateTime, userDeviceCfgInfo);
        } catch (CloneNotSupportedException ex) {
            entity = new CommonUseInfoEntity();
            entity.update(updateTime, userDeviceCfgInfo);
        }
        return entity;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createTime);
        dest.writeInt(this.roomId);
        dest.writeLong(this.homeId);
        dest.writeInt(this.level);
        dest.writeInt(this.count);
        dest.writeInt(this.mode);
        dest.writeInt(this.status);
        dest.writeInt(this.sort);
        dest.writeInt(this.type);
        dest.writeInt(this.order);
    }

    /**
     * Android uses this creator to rebuild entities, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<CommonUseInfoEntity> CREATOR = new Parcelable.Creator<CommonUseInfoEntity>() {
        @Override
        public CommonUseInfoEntity createFromParcel(Parcel source) {
            return new CommonUseInfoEntity(source);
        }

        @Override
        public CommonUseInfoEntity[] newArray(int size) {
            return new CommonUseInfoEntity[size];
        }
    };

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    // Members that the screens and presenters use.
    public long deviceId;
    public long itemId;

    /**
     * deviceId and itemId are set only by direct field assignment: no constructor, setter or
     * parcel read touches them.
     */
    public long getDeviceId() {
        return this.deviceId;
    }

    public long getItemId() {
        return this.itemId;
    }
}

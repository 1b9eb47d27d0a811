/*
 * Holds a record that is filled from FamilySynergyDataSyncData, copied into a
 * FamilySynergyDataEntity and moved through Parcel. sync maps each sync-data getter onto a field
 * with a different name. The setters at the end give DAO column names to the same fields, so
 * status, startTime, level and name each have more than one way in. writeToParcel and the Parcel
 * constructor must stay in step: userId travels behind a presence byte and lastTime is left out.
 * Equality and hashing use startTime alone.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataSyncData;

public class CommonUseSynergyDataEntity implements Parcelable,Cloneable {
    /**
     * 用户id
     */
    public Long userId;

    /**
     * id
     */
    public long ruleId;

    /**
     * 状态
     */
    public int status;

    /**
     * 最后执行时间
     */
    public long lastTime;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    public int mode;

    /**
     * 名称
     */
    public String name;

    /**
     * 级别
     */
    public int level;

    /**
     * 优先级
     */
    public int priority;

    public CommonUseSynergyDataEntity() {
    }

    public CommonUseSynergyDataEntity(long ruleId, FamilySynergyDataSyncData familySynergyDataSyncData) {
        sync(ruleId,familySynergyDataSyncData);
    }

    /**
     * Maps type to status, version to startTime, scope to mode, timestamp to endTime, lastModified
     * to ruleId, count to priority, status to level and key to name, logging the key at info level
     * first. The ruleId parameter is not read, and userId and lastTime keep their current values.
     */
    public void sync(long ruleId,FamilySynergyDataSyncData synergyDataSyncData){
        this.status = synergyDataSyncData.getType();
        this.startTime = synergyDataSyncData.getVersion();
        this.mode = synergyDataSyncData.getScope();
        this.endTime = synergyDataSyncData.getTimestamp();
        this.ruleId = synergyDataSyncData.getLastModified();
        this.priority = synergyDataSyncData.getCount();
        this.level = synergyDataSyncData.getStatus();
        Log.i("aaa", "-familySynergyDataSyncData---------" + synergyDataSyncData.getKey());
        this.name = synergyDataSyncData.getKey();
    }

    /**
     * Clones this object and casts the clone to FamilySynergyDataEntity. The cast succeeds only
     * when this object's runtime class is that type or a subtype of it; otherwise the
     * ClassCastException is caught and a fresh FamilySynergyDataEntity is used. Either way
     * bindSyncData is then called on the result. A null userId throws NullPointerException from
     * longValue in both branches, and that exception is not caught here.
     */
    public FamilySynergyDataEntity copyAndSync(Long userId, FamilySynergyDataSyncData synergyDataSyncData){
        FamilySynergyDataEntity entity;
        try {
            entity = (FamilySynergyDataEntity) clone();
            entity.bindSyncData(userId.longValue(),synergyDataSyncData);
        }catch (CloneNotSupportedException | ClassCastException ex){
            entity = new FamilySynergyDataEntity();
            entity.bindSyncData(userId.longValue(),synergyDataSyncData);
        }
        return entity;
    }

    /**
     * Shallow field-by-field copy; name stays the same String reference.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Equal whenever startTime matches; ruleId, name and the other fields are ignored.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || CommonUseSynergyDataEntity.class != other.getClass()) {
            return false;
        }
        CommonUseSynergyDataEntity otherEntity = (CommonUseSynergyDataEntity) other;
        return this.startTime == otherEntity.startTime;
    }

    /**
     * XOR of the high and low 32 bits of startTime, so it agrees with equals; startTime
     * 0x300000005 gives 3 ^ 5 = 6.
     */
    public int hashCode() {
        return (int) (this.startTime ^ (this.startTime >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A presence byte lets a null userId survive the trip: 0 means absent, and 1 means a long
        // follows.
        if (this.userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.userId);
        }
        // The remaining fields follow in the order the Parcel constructor reads them; lastTime is
        // not written, so it arrives as 0.
        dest.writeInt(this.status);
        dest.writeLong(this.startTime);
        dest.writeInt(this.mode);
        dest.writeLong(this.endTime);
        dest.writeLong(this.ruleId);
        dest.writeInt(this.priority);
        dest.writeInt(this.level);
        dest.writeString(this.name);
    }

    public CommonUseSynergyDataEntity(Parcel in) {
        // Any nonzero presence byte is taken to mean a userId follows.
        if (in.readByte() == 0) {
            this.userId = null;
        } else {
            this.userId = in.readLong();
        }
        this.status = in.readInt();
        this.startTime = in.readLong();
        this.mode = in.readInt();
        this.endTime = in.readLong();
        this.ruleId = in.readLong();
        this.priority = in.readInt();
        this.level = in.readInt();
        this.name = in.readString();

    }

    /**
     * Parameters come in parcel order with lastTime added last; this is the only constructor that
     * sets lastTime.
     */
    public CommonUseSynergyDataEntity(Long userId, int status, long startTime, int mode, long endTime, long ruleId,
                                      int priority, int level, String name, long lastTime) {
        this.userId = userId;
        this.status = status;
        this.startTime = startTime;
        this.mode = mode;
        this.endTime = endTime;
        this.ruleId = ruleId;
        this.priority = priority;
        this.level = level;
        this.name = name;
        this.lastTime = lastTime;
    }

    /**
     * Android rebuilds entities, and arrays of them, from a Parcel through this creator.
     */
    public static final Parcelable.Creator<CommonUseSynergyDataEntity> CREATOR = new Parcelable.Creator<CommonUseSynergyDataEntity>() {
        @Override
        public CommonUseSynergyDataEntity createFromParcel(Parcel source) {
            return new CommonUseSynergyDataEntity(source);
        }

        @Override
        public CommonUseSynergyDataEntity[] newArray(int size) {
            return new CommonUseSynergyDataEntity[size];
        }
    };

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    // The DAO stores status in TYPE, startTime in ID, level in OPERATE_TYPE and name in PARAMS:
    // the record's type, object, operation and payload under the names the presenters use.
    public void setType(int type) {
        this.status = type;
    }

    /**
     * setDataType, setState and setData only delegate, so a subclass that overrides setType,
     * setOperation or setPayload changes them as well.
     */
    public void setDataType(int type) {
        setType(type);
    }

    public void setObjectId(long objectId) {
        this.startTime = objectId;
    }

    public void setOperation(int operation) {
        this.level = operation;
    }

    public void setState(int operation) {
        setOperation(operation);
    }

    public void setPayload(String payload) {
        this.name = payload;
    }

    public void setData(String payload) {
        setPayload(payload);
    }
}

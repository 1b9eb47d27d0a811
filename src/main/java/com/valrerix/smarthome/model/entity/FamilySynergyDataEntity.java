/*
 * Holds one synchronized data record for a family, filled from a socket FamilySynergyDataSyncData
 * message by bindSyncData, from a Parcel, or through constructors and setters. copyWith clones an
 * existing entity and rebinds every field except syncId from a new message. equals and hashCode
 * use familyId alone, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.valrerix.smarthome.socket.entity.nano.FamilySynergyDataSyncData;

public class FamilySynergyDataEntity implements Parcelable,Cloneable {

    public Long syncId;

    /**
     * 同步数据类型
     */
    public int dataType;

    /**
     * 住户标识（家庭编号）
     */
    public long familyId;

    /**
     * 同步数据版本号
     */
    public int version;

    /**
     * 数据更新时间
     */
    public long updateTime;

    /**
     * 数据创建时间
     */
    public long createTime;

    /**
     * 同步数据次数
     */
    public int syncCount;

    /**
     * 数据同步更新修改标识
     */
    public int flag;

    /**
     * 同步内容
     */
    public String syncContent;

    /**
     * synergyData must be non-null; syncId is not bound here and stays null.
     */
    public FamilySynergyDataEntity(long homeId, FamilySynergyDataSyncData synergyData){
        bindSyncData(homeId,synergyData);
    }

    /**
     * homeId is a Long handed to a long parameter, so a null homeId throws NullPointerException
     * while unboxing. bindSyncData overwrites every field except syncId, so the clone path keeps
     * only this entity's syncId, while the fallback leaves it null.
     */
    public FamilySynergyDataEntity copyWith(Long homeId, FamilySynergyDataSyncData synergyData){
        FamilySynergyDataEntity synergyEntity;
        try {
            //克隆调用Clone方法
            synergyEntity = (FamilySynergyDataEntity) clone();
            //绑定同步数据
            synergyEntity.bindSyncData(homeId, synergyData);
        } catch (CloneNotSupportedException e) {
            //不支持克隆时新建对象再绑定
            synergyEntity = new FamilySynergyDataEntity();
            synergyEntity.bindSyncData(homeId, synergyData);
        }
        return synergyEntity;
    }

    public Long getSyncId() {
        return syncId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Checks the exact class, then familyId alone: two records for the same familyId with
     * different versions, flags or content are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        if(obj == null) return false;
        if(FamilySynergyDataEntity.class != obj.getClass()) return false;
        FamilySynergyDataEntity detector = (FamilySynergyDataEntity)obj;
        return (this.familyId == detector.familyId);
    }

    /**
     * Folds the high and low 32 bits as Long.hashCode does: familyId 0x100000002 gives 0x100000002
     * ^ 0x1 = 0x100000003, and the int cast keeps 3, so equal familyIds hash alike.
     */
    @Override
    public int hashCode() {
        return (int) (familyId ^ (familyId >>> 32));
    }

    public String getSyncContent() {
        return syncContent;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVersion() {
        return version;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag before syncId, so a null syncId round-trips; the rest follow in
     * the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.syncId);
        dest.writeInt(this.dataType);
        dest.writeLong(this.familyId);
        dest.writeInt(this.version);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.createTime);
        dest.writeInt(this.syncCount);
        dest.writeInt(this.flag);
        dest.writeString(this.syncContent);
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getFamilyId() {
        return familyId;
    }

    public FamilySynergyDataEntity(Parcel in) {
        // readValue gives back the boxed Long or null, matching the tagged writeValue call.
        this.syncId = (Long) in.readValue(Long.class.getClassLoader());
        this.dataType = in.readInt();
        this.familyId = in.readLong();
        this.version = in.readInt();
        this.updateTime = in.readLong();
        this.createTime = in.readLong();
        this.syncCount = in.readInt();
        this.flag = in.readInt();
        this.syncContent = in.readString();
    }

    public static final Creator<FamilySynergyDataEntity> CREATOR = new Creator<FamilySynergyDataEntity>() {
        @Override
        public FamilySynergyDataEntity createFromParcel(Parcel source) {
            return new FamilySynergyDataEntity(source);
        }

        @Override
        public FamilySynergyDataEntity[] newArray(int size) {
            return new FamilySynergyDataEntity[size];
        }
    };

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public FamilySynergyDataEntity(Long syncId, int dataType, long familyId, int version, long updateTime, long createTime, int syncCount, int flag, String syncContent) {
        this.syncId = syncId;
        this.dataType = dataType;
        this.familyId = familyId;
        this.version = version;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.syncCount = syncCount;
        this.flag = flag;
        this.syncContent = syncContent;
    }

    public FamilySynergyDataEntity(){}

    public void setSyncId(Long syncId) {
        this.syncId = syncId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }

    /**
     * Overwrites every field except syncId, so repeated calls leave no earlier message values
     * behind; each call also logs the message key at info level.
     */
    public void bindSyncData(long homeId, FamilySynergyDataSyncData familySynergyDataSyncData){
        this.dataType = familySynergyDataSyncData.getType();
        this.familyId = familySynergyDataSyncData.getVersion();
        this.version = familySynergyDataSyncData.getScope();
        this.updateTime = familySynergyDataSyncData.getTimestamp();
        this.createTime = familySynergyDataSyncData.getLastModified();
        this.syncCount = familySynergyDataSyncData.getCount();
        this.flag = familySynergyDataSyncData.getStatus();
        Log.i("aaa", "-familySynergyDataSyncData---------"+familySynergyDataSyncData.getKey());
        this.syncContent = familySynergyDataSyncData.getKey();
    }

    public void setSyncContent(String syncContent) {
        this.syncContent = syncContent;
    }
}

/*
 * Holds one device group's record as flat public fields, filled by the full constructor, from a
 * GroupDeviceInfo message, or from an Android Parcel. The GroupDeviceInfo constructor and setValue
 * copy the same set of fields, and clone(uid, e) combines a shallow copy with setValue to refresh
 * an existing entity while keeping its id and familyId. writeToParcel and the Parcel constructor
 * must keep one order, which is not the declaration order. Equality compares panid alone.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.GroupDeviceInfo;

/**
 * Implementing Cloneable is what lets super.clone() in clone() return a copy instead of throwing.
 */
public class GroupDeviceInfoEntity implements Parcelable,Cloneable{
    /**
     * Boxed id. It is null after the GroupDeviceInfo constructor and is kept across clone(uid, e),
     * since setValue never writes it.
     */
    public Long id;

    public long uid;

    public int panid;

    public int shortaddr;

    public int channelEx;

    public String name;

    public long deviceId;

    public int status;

    public int type;

    public int count;

    public int level;

    public int roomId;

    /**
     * 排序号
     */
    public int order;

    public int groupId;

    /**
     * 上次更新时间
     */
    public long lastUpdate;

    /** The family, which the group screens' look-ups filter on. */
    public int familyId;

    /**
     * Sets everything except familyId, which stays 0. familyId is also not in the parcel, so after
     * a Parcel round trip it is 0 and must be set again.
     */
    public GroupDeviceInfoEntity(Long id, long uid, int panid, int shortaddr, int channelEx, String name, long deviceId, int status, int type, int count, int level, int roomId, int order, int groupId, long lastUpdate) {
        this.id = id;
        this.uid = uid;
        this.panid = panid;
        this.shortaddr = shortaddr;
        this.channelEx = channelEx;
        this.name = name;
        this.deviceId = deviceId;
        this.status = status;
        this.type = type;
        this.count = count;
        this.level = level;
        this.roomId = roomId;
        this.order = order;
        this.groupId = groupId;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Reads in writeToParcel's order, where status and deviceId come right after uid. Reading in
     * declaration order instead would put the status int and the deviceId long into the wrong
     * fields and misalign everything after them.
     */
    public GroupDeviceInfoEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        status = in.readInt();
        deviceId = in.readLong();
        panid = in.readInt();
        shortaddr = in.readInt();
        channelEx = in.readInt();
        name = in.readString();
        type = in.readInt();
        count = in.readInt();
        level = in.readInt();
        roomId = in.readInt();
        order = in.readInt();
        groupId = in.readInt();
        lastUpdate = in.readLong();
    }

    /**
     * Android rebuilds instances through this field; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<GroupDeviceInfoEntity> CREATOR = new Creator<GroupDeviceInfoEntity>() {
        @Override
        public GroupDeviceInfoEntity createFromParcel(Parcel in) {
            return new GroupDeviceInfoEntity(in);
        }

        @Override
        public GroupDeviceInfoEntity[] newArray(int size) {
            return new GroupDeviceInfoEntity[size];
        }
    };

    /**
     * Returns a shallow copy refreshed from e, so id and familyId carry over. The catch branch
     * runs only if clone() throws; it builds from e alone, with id null and familyId 0.
     */
    public GroupDeviceInfoEntity clone(long uid, GroupDeviceInfo e){
        GroupDeviceInfoEntity copy;
        try {
            copy = (GroupDeviceInfoEntity) this.clone();
            copy.setValue(uid,e);
        } catch (CloneNotSupportedException e1) {
            copy  = new GroupDeviceInfoEntity(uid,e);
        }
        return copy;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Copies the same fields as setValue. When a field is added to one, the other has to change
     * too, or the two creation paths will give different results.
     */
    public GroupDeviceInfoEntity(long uid, GroupDeviceInfo e){
        this.uid = uid;
        this.panid=e.getPanid();
        this.shortaddr=e.getShortaddr();
        this.channelEx=e.getChannelEx();
        this.name=e.getName();
        this.deviceId = e.getDeviceId();
        this.status= e.getStatus();
        this.type=e.getType();
        this.count=e.getCount();
        this.level=e.getLevel();
        this.roomId=e.getRoomId();
        this.order=e.getOrder();
        this.groupId=e.getGroupId();
        this.lastUpdate= e.getLastUpdate();
    }

    /**
     * Overwrites uid and all message-backed fields in place; a null e throws NullPointerException
     * at getPanid().
     */
    public void setValue(long uid, GroupDeviceInfo e){
        this.uid = uid;
        this.panid=e.getPanid();
        this.shortaddr=e.getShortaddr();
        this.channelEx=e.getChannelEx();
        this.name=e.getName();
        this.deviceId = e.getDeviceId();
        this.status= e.getStatus();
        this.type=e.getType();
        this.count=e.getCount();
        this.level=e.getLevel();
        this.roomId=e.getRoomId();
        this.order=e.getOrder();
        this.groupId=e.getGroupId();
        this.lastUpdate= e.getLastUpdate();
    }

    public GroupDeviceInfoEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPanid() {
        return panid;
    }

    public void setPanid(int panid) {
        this.panid = panid;
    }

    /**
     * After an exact-class check, only panid is compared, so two groups sharing a panid are equal
     * even when their groupId or name differ.
     */
    public boolean equals(Object obj) {
        if(this==obj) return true;
        if(obj==null || obj.getClass()!=GroupDeviceInfoEntity.class){
            return false;
        }else{
            GroupDeviceInfoEntity r = (GroupDeviceInfoEntity) obj;
            return this.panid == r.panid;
        }
    }

    @Override
    public int hashCode() {
        return this.panid ^ (this.panid >>> 32);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue carries the nullable Long. The order here must match the Parcel constructor
        // field for field.
        dest.writeValue(id);
        dest.writeLong(uid);
        dest.writeInt(status);
        dest.writeLong(deviceId);
        dest.writeInt(panid);
        dest.writeInt(shortaddr);
        dest.writeInt(channelEx);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(count);
        dest.writeInt(level);
        dest.writeInt(roomId);
        dest.writeInt(order);
        dest.writeInt(groupId);
        dest.writeLong(lastUpdate);
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getShortaddr() {
        return this.shortaddr;
    }

    public void setShortaddr(int shortaddr) {
        this.shortaddr = shortaddr;
    }

    public int getChannelEx() {
        return this.channelEx;
    }

    public void setChannelEx(int channelEx) {
        this.channelEx = channelEx;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }


    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

}

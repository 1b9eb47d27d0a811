/*
 * Holds one smart-home device as a flat record that can be built from a socket DeviceInfo, copied
 * with fresh data, and passed between Android components as a Parcelable. The DeviceInfo
 * constructor and copyWithInfo both go through updateFromInfo, which overwrites every device field
 * except recordId, so a copy keeps the record id of the entity it came from. writeToParcel and the
 * Parcel constructor must write and read the same fields in the same order. Equality and hashing
 * use deviceId alone. The getters near the end give screen-level names to fields that are already
 * stored.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;

import com.valrerix.smarthome.socket.entity.nano.DeviceInfo;

import app.prefs.UserPrefs;

/**
 * Fields are public, and the getters and setters read and write them directly. All fields are
 * primitives, a Long or Strings, so a clone made by copyWithInfo shares no mutable state with its
 * source.
 */
public class DeviceEntity implements android.os.Parcelable , Cloneable{
    /**
     * Boxed so it can be null. It is the one device field that updateFromInfo never sets, and the
     * parcel code marks a null value with a leading 0 byte.
     */
    public Long recordId;
    public long deviceId; //设备id
    public long familyId; //家庭id
    public long groupId; //组id
    public long ownerId; //拥有者id
    public long updateTime;
    public int deviceType;//设备类型
    public int deviceSubType; //设备子类型
    public int role; //设备的角色
    public int networkType; //网络类型
    public int level; //层级结构
    public String deviceName; //设备名称
    public int roomIndex; //房间id
    public int state; //状态
    public String ipAddress; //Ip
    public String serialNumber; //设备sn
    public String productKey;
    public long timestamp; //创建时间
    public int productType; //产品类型
    public int ownerType; //设备所属人类型
    public int version; //版本
    public int flag; //标志
    public int extraFlag;//额外的标志
    public String alias; //别名
    public long lastActiveTime; //设备最后活跃时间
    public String extraInfo;//额外的信息

    public int bindState;//绑定状态

    /**
     * Leaves every field at its Java default: numbers 0, strings null and recordId null.
     */
    public DeviceEntity(){
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so one added, removed or
     * reordered read shifts every later value. The first byte is 0 when recordId was null, and 1
     * followed by the long otherwise. For a null recordId the next read is therefore deviceId.
     */
    public DeviceEntity(Parcel in) {
        if (in.readByte() == 0) {
            recordId = null;
        } else {
            recordId = in.readLong();
        }
        deviceId = in.readLong();
        familyId = in.readLong();
        groupId = in.readLong();
        ownerId = in.readLong();
        updateTime = in.readLong();
        deviceType = in.readInt();
        deviceSubType = in.readInt();
        role = in.readInt();
        networkType = in.readInt();
        level = in.readInt();
        deviceName = in.readString();
        roomIndex = in.readInt();
        state = in.readInt();
        ipAddress = in.readString();
        serialNumber = in.readString();
        productKey = in.readString();
        timestamp = in.readLong();
        productType = in.readInt();
        ownerType = in.readInt();
        version = in.readInt();
        flag = in.readInt();
        extraFlag = in.readInt();
        alias = in.readString();
        lastActiveTime = in.readLong();
        extraInfo = in.readString();
        bindState = in.readInt();
    }

    /**
     * Assigns each argument to its field unchanged. Many adjacent long and int parameters have the
     * same type, so the compiler cannot catch swapped arguments and callers must keep this exact
     * order.
     */
    public DeviceEntity(Long recordId, long deviceId, long familyId, long groupId, long ownerId, long updateTime, int deviceType, int deviceSubType, int role, int networkType, int level, String deviceName, int roomIndex, int state, String ipAddress, String serialNumber, String productKey, long timestamp, int productType, int ownerType, int version, int flag, int extraFlag, String alias, long lastActiveTime, String extraInfo, int bindState) {
        this.recordId = recordId;
        this.deviceId = deviceId;
        this.familyId = familyId;
        this.groupId = groupId;
        this.ownerId = ownerId;
        this.updateTime = updateTime;
        this.deviceType = deviceType;
        this.deviceSubType = deviceSubType;
        this.role = role;
        this.networkType = networkType;
        this.level = level;
        this.deviceName = deviceName;
        this.roomIndex = roomIndex;
        this.state = state;
        this.ipAddress = ipAddress;
        this.serialNumber = serialNumber;
        this.productKey = productKey;
        this.timestamp = timestamp;
        this.productType = productType;
        this.ownerType = ownerType;
        this.version = version;
        this.flag = flag;
        this.extraFlag = extraFlag;
        this.alias = alias;
        this.lastActiveTime = lastActiveTime;
        this.extraInfo = extraInfo;
        this.bindState = bindState;
    }

    /**
     * Android uses this to rebuild DeviceEntity objects and arrays from a Parcel. createFromParcel
     * hands the work to the Parcel constructor.
     */
    public static final Creator<DeviceEntity> CREATOR = new Creator<DeviceEntity>() {
        @Override
        public DeviceEntity createFromParcel(Parcel in) {
            return new DeviceEntity(in);
        }

        @Override
        public DeviceEntity[] newArray(int size) {
            return new DeviceEntity[size];
        }
    };

    /**
     * Builds an entity from a DeviceInfo. recordId and the screen-level fields are left at their
     * defaults, since updateFromInfo does not touch them.
     */
    public DeviceEntity(long familyId,DeviceInfo deviceInfo){
        super();
        updateFromInfo(familyId,deviceInfo);
    }
    /**
     * Makes a shallow clone, so recordId and the screen-level fields stay as they are in this
     * entity, then overwrites the device fields from deviceInfo. If cloning throws, a fresh entity
     * is filled instead, which leaves recordId null. familyId is a Long here and is unboxed when
     * passed to updateFromInfo.
     */
    public DeviceEntity copyWithInfo(Long familyId,DeviceInfo deviceInfo){
        DeviceEntity obj = null;
        try {
             obj = (DeviceEntity) this.clone();
            obj.updateFromInfo(familyId,deviceInfo);
        } catch (CloneNotSupportedException e) {
            obj = new DeviceEntity();
            obj.updateFromInfo(familyId,deviceInfo);
        }
        return obj;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Same field as getTimestamp: both names read and write timestamp.
     */
    public long getCreatedTime() {
        return timestamp;
    }

    public void setCreatedTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }


    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
    public long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    /**
     * Same value as getOwnerId; both read ownerId.
     */
    public long getOwnerIdValue() {
        return ownerId;
    }

    public void setOwnerIdValue(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Reads updateTime, the same field as getUpdateTime. Its matching setter is setUpdatedAtValue.
     */
    public long getUpdatedAt() {
        return updateTime;
    }

    public void setUpdatedAtValue(long updatedAt) {
        this.updateTime = updatedAt;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(int deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Copies familyId and each device field from deviceInfo into this entity, replacing whatever
     * was there. recordId and the screen-level fields below are not touched. role is not read from
     * deviceInfo: it is set to whatever UserPrefs returns from getFamilyId, so the stored role
     * depends on the state of UserPrefs at call time.
     */
    public void updateFromInfo(long familyId,DeviceInfo deviceInfo){
        setFamilyId(familyId);
        setDeviceId(deviceInfo.getDeviceId());
        setGroupId(deviceInfo.getGroupId());
        setOwnerId(deviceInfo.getOwnerId());
        setUpdateTime(deviceInfo.getUpdateTime());
        setDeviceType(deviceInfo.getDeviceType());
        setDeviceSubType(deviceInfo.getDeviceSubType());
        //角色取自UserPrefs
        setRole(UserPrefs.getInstance().getFamilyId());
        setBindState(deviceInfo.getBindState());
        setNetworkType(deviceInfo.getNetworkType());
        setLevel(deviceInfo.getLevel());
        setDeviceName(deviceInfo.getDeviceName());
        setRoomIndex(deviceInfo.getRoomIndex());
        setState(deviceInfo.getState());
        setIpAddress(deviceInfo.getIpAddress());
        setSerialNumber(deviceInfo.getSerialNumber());
        setProductKey(deviceInfo.getProductKey());
        setProductType(deviceInfo.getProductType());
        setTimestamp(deviceInfo.getTimestamp());
        setOwnerType(deviceInfo.getOwnerType());
        setVersion(deviceInfo.getVersion());
        setFlag(deviceInfo.getFlag());
        setExtraFlag(deviceInfo.getExtraFlag());
        setLastActiveTime(deviceInfo.getLastActiveTime());
        setAlias(deviceInfo.getAlias());
        setExtraInfo(deviceInfo.getExtraInfo());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A flag byte lets the reader tell null from a real id. A null recordId writes only 0; a
        // value writes 1 and then the long, so recordId 42 becomes the byte 1 followed by the long
        // 42.
        if (recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordId);
        }
        dest.writeLong(deviceId);
        dest.writeLong(familyId);
        dest.writeLong(groupId);
        dest.writeLong(ownerId);
        dest.writeLong(updateTime);
        dest.writeInt(deviceType);
        dest.writeInt(deviceSubType);
        dest.writeInt(role);
        dest.writeInt(networkType);
        dest.writeInt(level);
        dest.writeString(deviceName);
        dest.writeInt(roomIndex);
        dest.writeInt(state);
        dest.writeString(ipAddress);
        dest.writeString(serialNumber);
        dest.writeString(productKey);
        dest.writeLong(timestamp);
        dest.writeInt(productType);
        dest.writeInt(ownerType);
        dest.writeInt(version);
        dest.writeInt(flag);
        dest.writeInt(extraFlag);
        dest.writeString(alias);
        dest.writeLong(lastActiveTime);
        dest.writeString(extraInfo);
        dest.writeInt(bindState);
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so the method returns 0.
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object object) {
        if(this == object){
            return true;
        }
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // DeviceEntity. Only deviceId is compared, so two entities with the same deviceId but
        // different names or states are equal.
        if(null != object && DeviceEntity.class == object.getClass()){
            DeviceEntity device = (DeviceEntity)object;
            if(deviceId != device.deviceId){
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals. For example, deviceId 0x100000002 gives 0x100000002 ^ 0x1 =
        // 0x100000003, and the int cast keeps 3.
        return (int)(deviceId ^ (deviceId >>> 32));
    }

    // Members that the screens and presenters use.
    public int voltage;
    public int backLightState;
    public String displayName;
    public String hardwareVersion;
    public long linkScreenId;
    public String manufacturer;
    public String model;
    public int netType;
    public String serialNo;
    public String softwareVersion;

    public int getBackLightState() {
        return this.backLightState;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getHardwareVersion() {
        return this.hardwareVersion;
    }

    public long getLinkScreenId() {
        return this.linkScreenId;
    }

    public String getManufacturer() {
        return getModel();
    }

    /** The model is kept in the alias field (the DAO's MODEL column). */
    public String getModel() {
        return getAlias();
    }

    /** The network a Wi-Fi device reported (JSON), which the sync keeps in the extra info. */
    public String getNetInfo() {
        return getExtraInfo();
    }

    public int getNetType() {
        return getNetworkType();
    }

    /** Online (1) or not (0), as the sync keeps it in the state. */
    public int getOnlineStatus() {
        return getState();
    }

    public String getSerialNo() {
        return getSerialNumber();
    }

    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    // Members that the screens and presenters use.
    public String location;
}

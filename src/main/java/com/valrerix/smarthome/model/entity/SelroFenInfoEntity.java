/*
 * Holds one account-linked device record as a Parcelable, built from a socket SelroFenInfo through
 * updateFromInfo, either in a fresh entity or in a clone made by copyWithInfo. Fields that
 * updateFromInfo leaves alone, such as recordId, deviceId, bound and expireTime, keep the source
 * entity's values when copying. Parceling writes the core fields and then the four screen-level
 * ints roomId, familyId, iconId and subType, and the Parcel constructor reads them back in the
 * same order. Equality and hashing use serialNumber.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.SelroFenInfo;

import app.prefs.UserPrefs;

public class SelroFenInfoEntity implements Cloneable, Parcelable{

    /**
     * Boxed so it can be null; in the parcel a null value is marked by a leading 0 byte.
     */
    public Long recordId;
    public long deviceId; //设备id
    public long accountId; ///萤石账户id
    public String serialNumber; //设备sn
    public String deviceName; //设备名称
    public String productKey; //产品key
    public String model; //设备模组号
    public int role; //设备的角色
    public int deviceType;//设备类型
    public int networkType; //网络类型
    /**
     * Written to the parcel as one byte, 1 for true and 0 for false. On reading, any nonzero byte
     * becomes true.
     */
    public boolean online; //是否在线
    public long timestamp; //创建时间
    public long lastActiveTime; //设备最后活跃时间
    public int signal; //信号强度
    public long expireTime; //设备超时时间
    public int status; //设备状态
    public int capability; //设备能力
    public boolean bound;//是否绑定过
    public int version; //版本

    public SelroFenInfoEntity(){

    }

    /**
     * Assigns each argument unchanged. The parameter order differs from the field order (online
     * and bound come after capability), so callers must follow this signature, not the field list.
     * The screen-level fields stay 0.
     */
    public SelroFenInfoEntity(Long recordId, long deviceId, long accountId, String serialNumber, String deviceName, String productKey, String model, int role, int deviceType, int networkType, long timestamp, long lastActiveTime, int signal, long expireTime, int status, int capability, boolean online, boolean bound, int version) {
        this.recordId = recordId;
        this.deviceId = deviceId;
        this.accountId = accountId;
        this.serialNumber = serialNumber;
        this.deviceName = deviceName;
        this.productKey = productKey;
        this.model = model;
        this.role = role;
        this.deviceType = deviceType;
        this.networkType = networkType;
        this.timestamp = timestamp;
        this.lastActiveTime = lastActiveTime;
        this.signal = signal;
        this.expireTime = expireTime;
        this.status = status;
        this.capability = capability;
        this.online = online;
        this.bound = bound;
        this.version = version;
    }

    /**
     * Mirrors writeToParcel: a flag byte for recordId, the core fields, the two booleans as bytes,
     * version, and finally roomId, familyId, iconId and subType. A change on either side must be
     * made on the other in the same position.
     */
    public SelroFenInfoEntity(Parcel in) {
        if (in.readByte() == 0) {
            recordId = null;
        } else {
            recordId = in.readLong();
        }
        deviceId = in.readLong();
        accountId = in.readLong();
        serialNumber = in.readString();
        deviceName = in.readString();
        productKey = in.readString();
        model = in.readString();
        role = in.readInt();
        deviceType = in.readInt();
        networkType = in.readInt();
        timestamp = in.readLong();
        lastActiveTime = in.readLong();
        signal = in.readInt();
        expireTime = in.readLong();
        status = in.readInt();
        capability = in.readInt();
        online = in.readByte() != 0;
        bound = in.readByte() != 0;
        version = in.readInt();
        roomId = in.readInt();
        familyId = in.readInt();
        iconId = in.readInt();
        subType = in.readInt();
    }

    public static final Creator<SelroFenInfoEntity> CREATOR = new Creator<SelroFenInfoEntity>() {
        @Override
        public SelroFenInfoEntity createFromParcel(Parcel in) {
            return new SelroFenInfoEntity(in);
        }

        @Override
        public SelroFenInfoEntity[] newArray(int size) {
            return new SelroFenInfoEntity[size];
        }
    };

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }


    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    /**
     * Same effect as setSignal; both write signal.
     */
    public void setSignalValue(int signal) {
        this.signal = signal;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * updateFromInfo does not set deviceId. An entity built here therefore has deviceId 0 and
     * recordId null, and roomId, familyId, iconId and subType stay 0 until set.
     */
    public SelroFenInfoEntity(Long accountId,SelroFenInfo selroFenInfo){
        super();
        updateFromInfo(accountId,selroFenInfo);
    }

    /**
     * Copies this entity and applies selroFenInfo to the copy. The clone path keeps recordId,
     * bound and expireTime from this entity, because updateFromInfo never sets them. The fallback
     * path leaves those three at their defaults.
     */
    public SelroFenInfoEntity copyWithInfo(Long accountId,SelroFenInfo selroFenInfo){
        SelroFenInfoEntity obj = null;
        try {
            obj = (SelroFenInfoEntity) this.clone();
            obj.updateFromInfo(accountId,selroFenInfo);
        } catch (CloneNotSupportedException e) {
           // This fallback builds the entity from selroFenInfo alone, so deviceId and the
           // screen-level fields are also left at 0 here.
           obj = new SelroFenInfoEntity(accountId,selroFenInfo);
        }
        return obj;
    }

    /**
     * Sets every field except recordId, expireTime and bound. The signal value is always fixed,
     * not taken from selroFenInfo.
     */
    public void updateFromInfo(Long accountId,SelroFenInfo selroFenInfo){
        setAccountId(accountId);
        setSerialNumber(selroFenInfo.getSerialNumber());
        setModel(selroFenInfo.getModel());
        //角色取自UserPrefs
        setRole(UserPrefs.getInstance().getFamilyId());
        setVersion(selroFenInfo.getVersion());
        setDeviceType(selroFenInfo.getDeviceType());
        setNetworkType(selroFenInfo.getNetworkType());
        setDeviceName(selroFenInfo.getDeviceName());
        setProductKey(selroFenInfo.getProductKey());
        setTimestamp(selroFenInfo.getTimestamp());
        setLastActiveTime(selroFenInfo.getLastActiveTime());
        // A constant. It does not come from selroFenInfo.
        setSignal(255);
        setStatus(selroFenInfo.getStatus());
        setCapability(selroFenInfo.getCapability());
        setOnline(selroFenInfo.getOnline());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordId);
        }
        dest.writeLong(deviceId);
        dest.writeLong(accountId);
        dest.writeString(serialNumber);
        dest.writeString(deviceName);
        dest.writeString(productKey);
        dest.writeString(model);
        dest.writeInt(role);
        dest.writeInt(deviceType);
        dest.writeInt(networkType);
        dest.writeLong(timestamp);
        dest.writeLong(lastActiveTime);
        dest.writeInt(signal);
        dest.writeLong(expireTime);
        dest.writeInt(status);
        dest.writeInt(capability);
        // Booleans go out as single bytes because the Parcel constructor reads them back with
        // readByte.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (bound ? 1 : 0));
        dest.writeInt(version);
        // Screen-level fields come last; the Parcel constructor reads them in this same order
        // after version.
        dest.writeInt(roomId);
        dest.writeInt(familyId);
        dest.writeInt(iconId);
        dest.writeInt(subType);
    }

    @Override
    public int describeContents() {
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
        // Matches the exact class, then compares serialNumber, so entities with different
        // deviceIds but the same serial number are equal. serialNumber must be non-null on this
        // entity, and hashCode needs the same.
        if(null != object && SelroFenInfoEntity.class == object.getClass()){
            SelroFenInfoEntity entity = (SelroFenInfoEntity)object;
            return serialNumber.equals(entity.serialNumber);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only serialNumber, consistent with equals.
        return serialNumber.hashCode();
    }

    // Members that the screens and presenters use.
    public int roomId;
    public int familyId;
    public int iconId;
    public int subType;

    public int getFamilyId() {
        return this.familyId;
    }

    public int getIconId() {
        return this.iconId;
    }

    /**
     * Returns deviceId under the name the screens use.
     */
    public long getId() {
        return this.deviceId;
    }

    public String getName() {
        return this.deviceName;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getSubType() {
        return this.subType;
    }

    /**
     * Returns accountId under the name the screens use.
     */
    public long getUid() {
        return this.accountId;
    }

    // Members that the screens and presenters use.

    /** role keeps the family the camera is kept under (updateFromInfo); a camera of a family other than the user's is shared. */
    public boolean isShared() {
        return role != UserPrefs.getInstance().getFamilyId();
    }
}

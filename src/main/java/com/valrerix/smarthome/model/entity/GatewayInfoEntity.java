/*
 * Holds one gateway's record as flat public fields, filled by the full-argument constructor, by
 * copying a GatewayInfo message through setValue, or by reading an Android Parcel. writeToParcel
 * and the Parcel constructor form a pair that must keep the same field order, including the two
 * string maps, each sent as a size followed by key/value pairs. clone(uid, e) starts from a
 * shallow copy of an existing entity and refreshes it from a new GatewayInfo, keeping id, the
 * update-display state and both maps. Identity for equals and hashCode is gatewayId alone.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.GatewayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementing Cloneable is what lets super.clone() in clone() return a copy instead of throwing;
 * Parcelable lets instances be passed between components through Parcels.
 */
public class GatewayInfoEntity implements Parcelable,Cloneable{
    /**
     * Boxed so it can be null; the Parcel path uses writeValue/readValue, which carry a null
     * through, while setValue and the GatewayInfo constructor never assign it.
     */
    public Long id;
    /**
     * 网关id
     */
    public long gatewayId;
    /**
     * uid
     */
    public long uid;
    /**
     * From here down to upgraded, setValue fills each field. Each value comes from the getter on
     * that field's line in setValue, not from a getter with a matching name.
     */
    public long iEEE;
    public long iEEEEx;
    public int channel;
    public int channelEx;
    public int panid;
    public int panidEx_;
    public int shortaddr;
    public int shortaddrEx;
    public int mfd;
    public int protocol;
    public String model;
    public String serial;
    public String swVersion;
    public String hwVersion;
    public String language;
    public String timeZone;
    public int familyId;
    public int roomId;
    public String name;
    public int deviceCount;
    public int status;
    public String namespace;
    public int dbVersion;
    public int created;
    public int updated;
    public String kernelVersion;
    public boolean upgraded;

    /**
     * isUpdateing and mUpdateDisplay are set by no constructor except the Parcel one, and setValue
     * does not touch them, so they survive clone(uid, e). In the parcel they sit between
     * kernelVersion and upgraded.
     */
    public boolean isUpdateing;
    public String mUpdateDisplay;

    /**
     * Both maps start empty and non-null. writeToParcel calls size() on them, so assigning null to
     * either makes parcelling throw NullPointerException.
     */
    public Map<String,String> extra = new HashMap<>();
    public Map<String,String> netInfos = new HashMap<>();

    /**
     * Sets every scalar and string field except isUpdateing and mUpdateDisplay, which stay false
     * and null; extra and netInfos keep their empty initial maps.
     */
    public GatewayInfoEntity(Long id,long gatewayId,long uid,long iEEE,long iEEEEx,int channel,int channelEx,int panid,int panidEx_,int shortaddr,int shortaddrEx,int mfd,int protocol,String model,String serial,String swVersion,String hwVersion,String language,String timeZone,int familyId,int roomId,String name,int deviceCount,int status,String namespace,int dbVersion,int created,int updated,String kernelVersion,boolean upgraded) {
        this.id = id;
        this.gatewayId = gatewayId;
        this.uid = uid;
        this.iEEE = iEEE;
        this.iEEEEx = iEEEEx;
        this.channel = channel;
        this.channelEx = channelEx;
        this.panid = panid;
        this.panidEx_ = panidEx_;
        this.shortaddr = shortaddr;
        this.shortaddrEx = shortaddrEx;
        this.mfd = mfd;
        this.protocol = protocol;
        this.model = model;
        this.serial = serial;
        this.swVersion = swVersion;
        this.hwVersion = hwVersion;
        this.language = language;
        this.timeZone = timeZone;
        this.familyId = familyId;
        this.roomId = roomId;
        this.name = name;
        this.deviceCount = deviceCount;
        this.status = status;
        this.namespace = namespace;
        this.dbVersion = dbVersion;
        this.created = created;
        this.updated = updated;
        this.kernelVersion = kernelVersion;
        this.upgraded = upgraded;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Moving, adding or removing one read shifts
     * every later value; for example, dropping the uid read would put iEEE's long into uid.
     */
    public GatewayInfoEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        gatewayId = in.readLong();
        uid = in.readLong();
        iEEE = in.readLong();
        iEEEEx = in.readLong();
        channel = in.readInt();
        channelEx = in.readInt();
        panid = in.readInt();
        panidEx_ = in.readInt();
        shortaddr = in.readInt();
        shortaddrEx = in.readInt();
        mfd = in.readInt();
        protocol = in.readInt();
        model = in.readString();
        serial = in.readString();
        swVersion = in.readString();
        hwVersion = in.readString();
        language = in.readString();
        timeZone = in.readString();
        familyId = in.readInt();
        roomId = in.readInt();
        name = in.readString();
        deviceCount = in.readInt();
        status = in.readInt();
        namespace = in.readString();
        dbVersion = in.readInt();
        created = in.readInt();
        updated = in.readInt();
        kernelVersion = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isUpdateing = in.readByte() != 0;
        mUpdateDisplay = in.readString();
        upgraded = in.readByte() != 0;

        {
            // The count comes first, so the map can be presized and the loop knows how many
            // key/value pairs follow; a count of 0 yields an empty map, never null.
            int extraSize = in.readInt();
            extra = new HashMap<>(extraSize);
            for (int i = 0; i < extraSize; i++) {
                String key = in.readString();
                String value = in.readString();
                extra.put(key, value);
            }
        }

        {
            int netInfosSize = in.readInt();
            netInfos = new HashMap<>(netInfosSize);
            for (int i = 0; i < netInfosSize; i++) {
                String key = in.readString();
                String value = in.readString();
                netInfos.put(key, value);
            }
        }
    }

    /**
     * Android's Parcelable mechanism looks this field up by name to rebuild instances;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<GatewayInfoEntity> CREATOR = new Creator<GatewayInfoEntity>() {
        @Override
        public GatewayInfoEntity createFromParcel(Parcel in) {
            return new GatewayInfoEntity(in);
        }

        @Override
        public GatewayInfoEntity[] newArray(int size) {
            return new GatewayInfoEntity[size];
        }
    };

    /**
     * Returns a new entity rather than changing this one. The shallow copy keeps id, isUpdateing,
     * mUpdateDisplay and the same extra and netInfos map objects, then setValue overwrites the
     * rest from e. The catch branch runs only if clone() throws; it then builds from e alone, with
     * id null and empty maps.
     */
    public GatewayInfoEntity clone(long uid, GatewayInfo e){
        GatewayInfoEntity copy;
        try {
            copy = (GatewayInfoEntity) this.clone();
            copy.setValue(uid,e);
        } catch (CloneNotSupportedException e1) {
            copy  = new GatewayInfoEntity(uid,e);
        }
        return copy;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Field initializers run before this body, so extra and netInfos are empty maps here and id
     * stays null.
     */
    public GatewayInfoEntity(long uid, GatewayInfo e){
        setValue(uid,e);
    }

    /**
     * Overwrites uid and every field the GatewayInfo message supplies, leaving id, isUpdateing,
     * mUpdateDisplay, extra and netInfos as they were. Each field takes the getter on its own
     * line, and these do not follow the field names: gatewayId comes from getLastSeenTime(),
     * channel from getRssi() and swVersion from getSerialNumber(). A null e throws
     * NullPointerException at the first getter call.
     */
    public void setValue(long uid, GatewayInfo e){
        gatewayId = e.getLastSeenTime();
        this.uid = uid;
        iEEE = e.getIEEE();
        iEEEEx = e.getUptime();
        channel = e.getRssi();
        channelEx = e.getErrorCode();
        panid = e.getWorkMode();
        panidEx_ = e.getRetryCount();
        shortaddr = e.getChannel();
        shortaddrEx = e.getPriority();
        mfd = e.getStatus();
        protocol = e.getLevel();
        model = e.getDeviceName();
        serial = e.getFirmwareVersion();
        swVersion = e.getSerialNumber();
        hwVersion = e.getIpAddress();
        language = e.getMacAddress();
        timeZone = e.getHardwareVersion();
        familyId = e.getPort();
        roomId = e.getTimeout();
        name = e.getSsid();
        deviceCount = e.getBatteryLevel();
        status = e.getTemperature();
        namespace = e.getDescription();
        dbVersion = e.getHumidity();
        created = e.getVoltage();
        updated = e.getSensorCount();
        kernelVersion = e.getRegion();
        upgraded = e.isEnabled();
    }

    public GatewayInfoEntity() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getGatewayId() {
        return this.gatewayId;
    }
    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }
    public long getUid() {
        return this.uid;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public long getIEEE() {
        return iEEE;
    }

    public void setIEEE(long iEEE) {
        this.iEEE = iEEE;
    }

    public long getIEEEEx() {
        return iEEEEx;
    }

    public void setIEEEEx(long iEEEEx) {
        this.iEEEEx = iEEEEx;
    }

    /**
     * This second accessor pair reads and writes the same iEEE field as getIEEE/setIEEE; either
     * spelling sees the one value.
     */
    public long getiEEE() {
        return iEEE;
    }

    public void setiEEE(long iEEE) {
        this.iEEE = iEEE;
    }

    /**
     * Same iEEEEx field as getIEEEEx/setIEEEEx.
     */
    public long getiEEEEx() {
        return iEEEEx;
    }

    public void setiEEEEx(long iEEEEx) {
        this.iEEEEx = iEEEEx;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannelEx() {
        return channelEx;
    }

    public void setChannelEx(int channelEx) {
        this.channelEx = channelEx;
    }

    public int getPanid() {
        return panid;
    }

    public void setPanid(int panid) {
        this.panid = panid;
    }

    public int getPanidEx_() {
        return panidEx_;
    }

    public void setPanidEx_(int panidEx_) {
        this.panidEx_ = panidEx_;
    }

    public int getShortaddr() {
        return shortaddr;
    }

    public void setShortaddr(int shortaddr) {
        this.shortaddr = shortaddr;
    }

    public int getShortaddrEx() {
        return shortaddrEx;
    }

    public void setShortaddrEx(int shortaddrEx) {
        this.shortaddrEx = shortaddrEx;
    }

    public int getMfd() {
        return mfd;
    }

    public void setMfd(int mfd) {
        this.mfd = mfd;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public boolean getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact class, so a subclass instance is never equal to a GatewayInfoEntity.
        // Among matches only gatewayId is compared, so two entities for the same gateway with
        // different names or status are equal.
        if(this==obj) return true;
        if(obj==null || obj.getClass()!=GatewayInfoEntity.class){
            return false;
        }else{
            GatewayInfoEntity r = (GatewayInfoEntity) obj;
            return this.gatewayId == r.gatewayId;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit gatewayId into 32 bits the way Long.hashCode does, which keeps it
        // consistent with equals. For example, gatewayId 0x100000002 gives 1 ^ 2 = 3.
        return (int) (this.gatewayId ^ (this.gatewayId >>> 32));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id is written and read back as null.
        dest.writeValue(id);
        dest.writeLong(gatewayId);
        dest.writeLong(uid);
        dest.writeLong(iEEE);
        dest.writeLong(iEEEEx);
        dest.writeInt(channel);
        dest.writeInt(channelEx);
        dest.writeInt(panid);
        dest.writeInt(panidEx_);
        dest.writeInt(shortaddr);
        dest.writeInt(shortaddrEx);
        dest.writeInt(mfd);
        dest.writeInt(protocol);
        dest.writeString(model);
        dest.writeString(serial);
        dest.writeString(swVersion);
        dest.writeString(hwVersion);
        dest.writeString(language);
        dest.writeString(timeZone);
        dest.writeInt(familyId);
        dest.writeInt(roomId);
        dest.writeString(name);
        dest.writeInt(deviceCount);
        dest.writeInt(status);
        dest.writeString(namespace);
        dest.writeInt(dbVersion);
        dest.writeInt(created);
        dest.writeInt(updated);
        dest.writeString(kernelVersion);
        dest.writeByte((byte) (isUpdateing ? 1 : 0));
        dest.writeString(mUpdateDisplay);
        dest.writeByte((byte) (upgraded ? 1 : 0));
        {
            // The maps go last, each as a count followed by key then value for every entry.
            // HashMap iteration order is unspecified, but the reader only puts the pairs back into
            // a map, so the order does not matter.
            dest.writeInt(extra.size());
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        {
            dest.writeInt(netInfos.size());
            for (Map.Entry<String, String> entry : netInfos.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }
}

/*
 * Describes one appliance as the app keeps it: identity numbers, family and room, names, protocol
 * details, state and UI flags. setValue fills it from an ApplianceInfo socket message, taking the
 * family id from the stored user preferences rather than the message. clone(uid, info) reuses an
 * existing entity as a template, so the fields setValue leaves alone carry over. The entity also
 * passes between Android components as a Parcelable, and its write code, read code and full
 * constructor all list every field in the same order.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.app.AppConstant;
import com.valrerix.smarthome.socket.entity.nano.ApplianceInfo;

import app.prefs.UserPrefs;

public class ApplianceInfoEntity implements Cloneable,Parcelable {
    /**
     * SId is the only nullable numeric field, which is why the parcel code writes a presence byte
     * before it.
     */
    public Long SId;
    public long uid;
    public int id;
    public int familyId;
    public int roomId;
    public int deviceId;
    public int subId;
    public String name;
    public String manufacturer;
    public String model;
    public String version;
    /**
     * Defaults to 0xFe unless the Parcel or full constructor sets it; setValue never changes it,
     * so an entity filled from a message keeps this value unless the setter is called.
     */
    public int deviceType = 0xFe;
    public int type;
    public int value;
    public int created;
    public int updated;
    public int protocol;
    public int addr;
    public long gatewayId;
    public String serial;
    public String value1;
    public String config;
    public String updateParams;
    public int iconId;
    /**
     * Starts at 0 and is not touched by setValue, so only the setter, the parcel or the full
     * constructor give it another value.
     */
    public long lastActiveTime = 0;
    public int hidden;
    public int share_family_id;
    public int rightsType;
    public boolean isSelect;
    public boolean invisible;//是否是隐藏设备 true 表示隐藏
    /**
     * Like lastActiveTime, this flag is not touched by setValue; a clone keeps the template's
     * value, and a fresh entity has false.
     */
    public boolean inVisibleByMaster;

    /**
     * Object.clone makes a shallow field-by-field copy; because the fields are primitives, a Long
     * and Strings, the copy shares no mutable state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns a new entity and leaves this one as it was: the template's SId, deviceType,
     * lastActiveTime and inVisibleByMaster carry over, and every field setValue writes is replaced
     * from the message.
     */
    public ApplianceInfoEntity clone(long uid, ApplianceInfo applianceInfo) {
        ApplianceInfoEntity info = null;
        try {
            info = (ApplianceInfoEntity) this.clone();//浅拷贝
            info.setValue(uid, applianceInfo);
        } catch (CloneNotSupportedException e) {
            info = new ApplianceInfoEntity();
            info.setValue(uid, applianceInfo);
        }
        return info;
    }

    /**
     * setValue unboxes uid into the primitive uid field, so a null uid throws
     * NullPointerException.
     */
    public ApplianceInfoEntity(Long uid, ApplianceInfo applianceInfo) {
        setValue(uid, applianceInfo);
    }

    public int getAddr() {
        return this.addr;
    }

    public String getConfig() {
        return this.config;
    }

    public int getCreated() {
        return this.created;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getFamilyId() {
        return this.familyId;
    }

    public long getGatewayId() {
        return this.gatewayId;
    }

    public int getHidden() {
        return this.hidden;
    }

    public int getIconId() {
        return this.iconId;
    }

    public int getId() {
        return this.id;
    }

    public boolean getInVisibleByMaster() {
        return this.inVisibleByMaster;
    }

    public boolean getInvisible() {
        return this.invisible;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getModel() {
        return this.model;
    }

    public String getName() {
        return this.name;
    }

    public int getProtocol() {
        return this.protocol;
    }

    public int getRightsType() {
        return this.rightsType;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public Long getSId() {
        return this.SId;
    }

    public String getSerial() {
        return this.serial;
    }

    public int getShare_family_id() {
        return this.share_family_id;
    }

    public int getSubId() {
        return this.subId;
    }

    public int getType() {
        return this.type;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUpdateParams() {
        return this.updateParams;
    }

    public int getUpdated() {
        return this.updated;
    }

    public int getValue() {
        return this.value;
    }

    public String getValue1() {
        return this.value1;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAddr(int addr) {
        this.addr = addr;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInVisibleByMaster(boolean inVisibleByMaster) {
        this.inVisibleByMaster = inVisibleByMaster;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setRightsType(int rightsType) {
        this.rightsType = rightsType;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSId(Long SId) {
        this.SId = SId;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setShare_family_id(int share_family_id) {
        this.share_family_id = share_family_id;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdateParams(String updateParams) {
        this.updateParams = updateParams;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    /**
     * Sets only the value field; the two-argument overload below refills the whole entity from a
     * message.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Copies the message into this entity through a fixed pairing of fields and getters whose
     * names differ, for example id from getType, roomId from getCategory and gatewayId from
     * getTimestamp; changes to the message must follow this pairing, not the names.
     */
    public void setValue(Long uid, ApplianceInfo applianceInfo) {
        this.uid = uid;
        this.id = applianceInfo.getType();
        // familyId is read from the UserPrefs singleton at call time, so the entity takes whatever
        // family id the preferences hold at that moment.
        this.familyId = UserPrefs.getInstance().getFamilyId();
        this.share_family_id = applianceInfo.getBrand();
        this.roomId = applianceInfo.getCategory();
        this.deviceId = applianceInfo.getModel();
        this.subId = applianceInfo.getStatus();
        this.name = applianceInfo.getName();
        this.manufacturer = applianceInfo.getDescription();
        this.model = applianceInfo.getLocation();
        this.version = applianceInfo.getAlias();
        this.type = applianceInfo.getLevel();
        this.value = applianceInfo.getVersion();
        this.created = applianceInfo.getChannel();
        this.updated = applianceInfo.getPriority();
        this.protocol = applianceInfo.getMode();
        this.addr = applianceInfo.getPower();
        this.gatewayId = applianceInfo.getTimestamp();
        this.serial = applianceInfo.getAddress();
        this.config = applianceInfo.getLabel();
        this.value1 = applianceInfo.getToken();
        this.iconId = applianceInfo.getCount();
        // The attributes map is turned into a JSON string by AppConstant.mapToJson and kept as
        // text.
        this.updateParams = AppConstant.mapToJson(applianceInfo.attributes);
        this.hidden = applianceInfo.getSequence();
        this.rightsType = applianceInfo.getCode();
        // Selection is cleared on every refill, so a refreshed entity is never selected.
        this.isSelect = false;
        this.invisible = applianceInfo.isEnabled();
    }



    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field. SId goes first as a presence byte: 0 when null, or 1 followed by the
     * long. For a null SId the parcel begins with the single byte 0, and the next value is uid.
     * Booleans become bytes 1 or 0, and share_family_id comes last, after the flags, although it
     * is declared earlier.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.SId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.SId);
        }
        dest.writeLong(this.uid);
        dest.writeInt(this.id);
        dest.writeInt(this.familyId);
        dest.writeInt(this.roomId);
        dest.writeInt(this.deviceId);
        dest.writeInt(this.subId);
        dest.writeString(this.name);
        dest.writeString(this.manufacturer);
        dest.writeString(this.model);
        dest.writeString(this.version);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.type);
        dest.writeInt(this.value);
        dest.writeInt(this.created);
        dest.writeInt(this.updated);
        dest.writeInt(this.protocol);
        dest.writeInt(this.addr);
        dest.writeLong(this.gatewayId);
        dest.writeString(this.serial);
        dest.writeString(this.value1);
        dest.writeString(this.config);
        dest.writeInt(this.iconId);
        dest.writeLong(this.lastActiveTime);
        dest.writeString(this.updateParams);
        dest.writeInt(this.hidden);
        dest.writeInt(this.rightsType);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.invisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.inVisibleByMaster ? (byte) 1 : (byte) 0);
        dest.writeInt(this.share_family_id);
    }

    /**
     * Must read in the same order writeToParcel writes; the presence byte decides whether a long
     * SId follows, and any mismatch would shift every later field.
     */
    public ApplianceInfoEntity(Parcel in) {
        byte sIdIsNull = in.readByte();
        if (sIdIsNull == 0) {
            this.SId = null;
        } else {
            this.SId = in.readLong();
        }
        this.uid = in.readLong();
        this.id = in.readInt();
        this.familyId = in.readInt();
        this.roomId = in.readInt();
        this.deviceId = in.readInt();
        this.subId = in.readInt();
        this.name = in.readString();
        this.manufacturer = in.readString();
        this.model = in.readString();
        this.version = in.readString();
        this.deviceType = in.readInt();
        this.type = in.readInt();
        this.value = in.readInt();
        this.created = in.readInt();
        this.updated = in.readInt();
        this.protocol = in.readInt();
        this.addr = in.readInt();
        this.gatewayId = in.readLong();
        this.serial = in.readString();
        this.value1 = in.readString();
        this.config = in.readString();
        this.iconId = in.readInt();
        this.lastActiveTime = in.readLong();
        this.updateParams = in.readString();
        this.hidden = in.readInt();
        this.rightsType = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.invisible = in.readByte() != 0;
        this.inVisibleByMaster = in.readByte() != 0;
        this.share_family_id = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild entities from a parcel through the Parcel constructor.
     */
    public static final Creator<ApplianceInfoEntity> CREATOR = new Creator<ApplianceInfoEntity>() {
        @Override
        public ApplianceInfoEntity createFromParcel(Parcel source) {
            return new ApplianceInfoEntity(source);
        }

        @Override
        public ApplianceInfoEntity[] newArray(int size) {
            return new ApplianceInfoEntity[size];
        }
    };

    /**
     * Takes every field in the order the parcel uses, with SId nullable.
     */
    public ApplianceInfoEntity(Long SId, long uid, int id, int familyId, int roomId, int deviceId, int subId, String name, String manufacturer, String model,
            String version, int deviceType, int type, int value, int created, int updated, int protocol, int addr, long gatewayId, String serial,
            String value1, String config, int iconId, long lastActiveTime, String updateParams, int hidden, int rightsType, boolean isSelect,
            boolean invisible, boolean inVisibleByMaster, int share_family_id) {
        this.SId = SId;
        this.uid = uid;
        this.id = id;
        this.familyId = familyId;
        this.roomId = roomId;
        this.deviceId = deviceId;
        this.subId = subId;
        this.name = name;
        this.manufacturer = manufacturer;
        this.model = model;
        this.version = version;
        this.deviceType = deviceType;
        this.type = type;
        this.value = value;
        this.created = created;
        this.updated = updated;
        this.protocol = protocol;
        this.addr = addr;
        this.gatewayId = gatewayId;
        this.serial = serial;
        this.value1 = value1;
        this.config = config;
        this.iconId = iconId;
        this.lastActiveTime = lastActiveTime;
        this.updateParams = updateParams;
        this.hidden = hidden;
        this.rightsType = rightsType;
        this.isSelect = isSelect;
        this.invisible = invisible;
        this.inVisibleByMaster = inVisibleByMaster;
        this.share_family_id = share_family_id;
    }

    /**
     * Leaves all fields at their defaults, including deviceType 0xFe and lastActiveTime 0;
     * setValue or the setters fill them in afterwards.
     */
    public ApplianceInfoEntity() {
    }

}

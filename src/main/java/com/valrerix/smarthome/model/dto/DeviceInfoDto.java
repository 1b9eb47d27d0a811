/*
 * Wraps one list row around whichever entity it shows and records the kind in itemType. The
 * constructors and with... methods set that kind and copy the entity into every alias field.
 * Getters such as getName, resolveRoomId and resolveIconId switch on itemType to read the matching
 * entity, so a row answers the same questions whatever it wraps. getItemType turns the kind into
 * the routing code the lists use. A row travels in parcels by writing its kind first, so the
 * reader knows which entity follows, and it builds refresh and change events that carry its
 * entities.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.GroupInfoEntity;
import com.valrerix.smarthome.model.entity.SceneInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import app.event.ApplianceEntityHolder;
import app.event.DeviceChangedEvent;
import app.event.DeviceRefreshEvent;

/**
 * One item of the device lists: a device, an appliance, a group, a scene, a camera, or a room row
 * (a sensor value of a room). The screens read the item under several names (deviceInfo, device,
 * mDeviceInfo, ...): the constructors and with... methods set every name of the item.
 */
public class DeviceInfoDto implements Parcelable, Cloneable {
    /**
     * These internal kinds are kept in itemType and are not the routing codes that getItemType
     * returns: ITEM_SCENE is 4 but routes as 2, and ITEM_GROUP is 3 but routes as 250.
     */
    public static final int ITEM_DEVICE = 1;
    public static final int ITEM_APPLIANCE = 2;
    public static final int ITEM_GROUP = 3;
    public static final int ITEM_SCENE = 4;
    public static final int ITEM_SELRO_FEN = 5;
    public static final int ITEM_ROOM = 6;

    /**
     * These seven fields alias one device entity; withDeviceInfo points all of them at the same
     * object, so replacing only one leaves the others on the old device.
     */
    public DeviceInfoEntity deviceInfo;
    public DeviceInfoEntity device;
    public DeviceInfoEntity mDeviceInfo;
    public DeviceInfoEntity deviceInfoEntity;
    public DeviceInfoEntity type2Device;
    public DeviceInfoEntity type250Device;
    public DeviceInfoEntity type255Device;
    /**
     * These three fields alias the appliance entity and are kept equal by withApplianceInfo.
     */
    public ApplianceInfoEntity applianceInfo;
    public ApplianceInfoEntity appliance;
    public ApplianceInfoEntity mApplianceInfo;
    public GroupInfoEntity groupInfo;
    public GroupInfoEntity group;
    public SceneInfoEntity sceneInfo;
    public SceneInfoEntity scene;
    /**
     * These three fields alias the camera entity and are kept equal by withSelroFenInfo.
     */
    public SelroFenInfoEntity selroFenInfo;
    public SelroFenInfoEntity selroFen;
    public SelroFenInfoEntity mSelroFenInfo;
    public SortRoomInfoEntity roomInfo;

    public boolean isDeviceInfo;
    public boolean isRoomInfo;
    public boolean isSensor;
    /** For a room row: 0 temperature, 1 illumination. */
    public int roomParam;
    public String roomName;
    public int roomId;
    /**
     * Mirrors roomId; setRoomId and the room constructor set both, and the parcel carries each one
     * separately.
     */
    public int mRoomId;
    public String mName;
    public String deviceName;
    public String sensorName;
    public int sensorType;
    public int deviceType;
    public int category;
    public int rightsType;
    public int state;
    public int status;
    public int pir;
    public long timestamp;
    /**
     * setSelected keeps selected and mChecked equal; only selected is parcelled, and mChecked is
     * rebuilt from it on reading.
     */
    public boolean selected;
    public boolean mChecked;
    public boolean expanded;
    public int extraCode;
    /**
     * Holds one of the ITEM_ constants, or 0 for a row made with the empty constructor; every
     * switch below falls to its default for 0.
     */
    private int itemType;

    /**
     * Leaves itemType at 0, so getItemType returns 0 and getName returns mName until a with...
     * method sets a kind.
     */
    public DeviceInfoDto() {
    }

    public DeviceInfoDto(DeviceInfoEntity deviceInfo) {
        withDeviceInfo(deviceInfo);
    }

    public DeviceInfoDto(ApplianceInfoEntity applianceInfo) {
        withApplianceInfo(applianceInfo);
    }

    /**
     * Sets the group's two aliases directly rather than through a with... method; the row then
     * routes as 250.
     */
    public DeviceInfoDto(GroupInfoEntity groupInfo) {
        itemType = ITEM_GROUP;
        this.groupInfo = groupInfo;
        this.group = groupInfo;
    }

    public DeviceInfoDto(SceneInfoEntity sceneInfo) {
        withSceneInfo(sceneInfo);
    }

    public DeviceInfoDto(SelroFenInfoEntity selroFenInfo) {
        withSelroFenInfo(selroFenInfo);
    }

    /** A room row that shows one sensor value of the room, e.g. its temperature (roomParam 0). */
    public DeviceInfoDto(SortRoomInfoEntity roomInfo, String sensorName, int roomParam) {
        itemType = ITEM_ROOM;
        isRoomInfo = true;
        this.roomInfo = roomInfo;
        this.sensorName = sensorName;
        this.mName = sensorName;
        this.roomParam = roomParam;
        if (roomInfo != null) {
            this.roomName = roomInfo.getName();
            this.roomId = roomInfo.getRoomCode();
            this.mRoomId = roomId;
        }
    }

    /**
     * Returns this so calls can chain, e.g. new DeviceInfoDto().withDeviceInfo(d). A null entity
     * is accepted here and gives status 0, but every getter that switches on ITEM_DEVICE reads the
     * entity and needs it set.
     */
    public DeviceInfoDto withDeviceInfo(DeviceInfoEntity deviceInfo) {
        itemType = ITEM_DEVICE;
        this.deviceInfo = deviceInfo;
        this.device = deviceInfo;
        this.mDeviceInfo = deviceInfo;
        this.deviceInfoEntity = deviceInfo;
        this.type2Device = deviceInfo;
        this.type250Device = deviceInfo;
        this.type255Device = deviceInfo;
        this.status = deviceInfo != null ? deviceInfo.status : 0; // the device's own status (1 online), read as the row's
        return this;
    }

    public DeviceInfoDto withApplianceInfo(ApplianceInfoEntity applianceInfo) {
        itemType = ITEM_APPLIANCE;
        this.applianceInfo = applianceInfo;
        this.appliance = applianceInfo;
        this.mApplianceInfo = applianceInfo;
        return this;
    }

    public DeviceInfoDto withSceneInfo(SceneInfoEntity sceneInfo) {
        itemType = ITEM_SCENE;
        this.sceneInfo = sceneInfo;
        this.scene = sceneInfo;
        return this;
    }

    public DeviceInfoDto withSelroFenInfo(SelroFenInfoEntity selroFenInfo) {
        itemType = ITEM_SELRO_FEN;
        this.selroFenInfo = selroFenInfo;
        this.selroFen = selroFenInfo;
        this.mSelroFenInfo = selroFenInfo;
        return this;
    }

    /**
     * Does the same as withSceneInfo and also switches the row's kind to a scene, dropping
     * whatever kind it had before.
     */
    public void setScene(SceneInfoEntity sceneInfo) {
        withSceneInfo(sceneInfo);
    }

    /**
     * The code the lists route by: a device's sub type (1 switch, 3 dimmer, 4 curtain, 6 gas...),
     * 2 a scene, 250 a group, 254 an appliance, 255 a camera; 0 a room row.
     */
    public int getItemType() {
        switch (itemType) {
            // A device routes by the subType field of its own entity, so a dimmer with subType 3
            // yields 3.
            case ITEM_DEVICE: return deviceInfo.subType;
            case ITEM_APPLIANCE: return 254;
            case ITEM_GROUP: return 250;
            case ITEM_SCENE: return 2;
            case ITEM_SELRO_FEN: return 255;
            default: return 0;
        }
    }

    /**
     * Gives the same code as getItemType.
     */
    public int getCategoryType() {
        return getItemType();
    }

    public DeviceInfoEntity getDeviceInfoEntity() {
        return deviceInfo;
    }

    /**
     * Reads the name from the wrapped entity. Only room rows and rows with no kind fall back to
     * mName, which the room constructor sets to the sensor name.
     */
    public String getName() {
        switch (itemType) {
            case ITEM_DEVICE:
                return deviceInfo.getName();
            case ITEM_APPLIANCE:
                return applianceInfo.getName();
            case ITEM_GROUP:
                return groupInfo.getGroupName();
            case ITEM_SCENE:
                return sceneInfo.getName();
            case ITEM_SELRO_FEN:
                return selroFenInfo.getDeviceName();
            default:
                return mName;
        }
    }

    public String getTitle() {
        return getName();
    }

    /**
     * Cameras, room rows and bare rows fall to the default and report the roomId field rather than
     * an entity's room.
     */
    public int resolveRoomId() {
        switch (itemType) {
            case ITEM_DEVICE:
                return deviceInfo.getRoomId();
            case ITEM_APPLIANCE:
                return applianceInfo.getRoomId();
            case ITEM_GROUP:
                return groupInfo.getRoomId();
            case ITEM_SCENE:
                return sceneInfo.getRoomId();
            default:
                return roomId;
        }
    }

    public int getRoomId() {
        return resolveRoomId();
    }

    /**
     * Writes only the two fields. For device, appliance, group and scene rows, resolveRoomId still
     * reads the entity, so the new value shows only on camera, room and bare rows.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
        this.mRoomId = roomId;
    }

    /**
     * Scenes, cameras and room rows report 0.
     */
    public int resolveFamilyId() {
        switch (itemType) {
            case ITEM_DEVICE:
                return deviceInfo.getFamilyId();
            case ITEM_APPLIANCE:
                return applianceInfo.getFamilyId();
            case ITEM_GROUP:
                return groupInfo.getFamilyId();
            default:
                return 0;
        }
    }

    /**
     * Returns the family id from resolveFamilyId, so scenes, cameras and room rows all give 0.
     */
    public int getSortIndex() {
        return resolveFamilyId();
    }

    /**
     * Appliances give their device type. Scenes and room rows fall to the deviceType field, which
     * the parcel restores.
     */
    public int resolveSubType() {
        switch (itemType) {
            case ITEM_DEVICE:
                return deviceInfo.getSubType();
            case ITEM_APPLIANCE:
                return applianceInfo.getDeviceType();
            case ITEM_GROUP:
            case ITEM_SELRO_FEN:
                return getItemType(); // a group row is sub type 250 and a camera row 255, as the lists route and lay them out
            default:
                return deviceType;
        }
    }

    /**
     * getSubType and getDeviceType both return resolveSubType.
     */
    public int getSubType() {
        return resolveSubType();
    }

    public int getDeviceType() {
        return resolveSubType();
    }

    /**
     * Groups, cameras and bare rows get 0; a room row whose room is null also gets 0.
     */
    public int resolveIconId() {
        switch (itemType) {
            case ITEM_DEVICE:
                return deviceInfo.getIconId();
            case ITEM_APPLIANCE:
                return applianceInfo.getIconId();
            case ITEM_SCENE:
                return sceneInfo.getIconId();
            case ITEM_ROOM:
                return roomInfo == null ? 0 : roomInfo.getIconId();
            default:
                return 0;
        }
    }

    /**
     * Groups, scenes and room rows fall back to the public timestamp field, which is 0 unless a
     * caller sets it.
     */
    public long getLastActiveTime() {
        switch (itemType) {
            case ITEM_DEVICE:
                return deviceInfo.getLastActiveTime();
            case ITEM_APPLIANCE:
                return applianceInfo.getLastActiveTime();
            case ITEM_SELRO_FEN:
                return selroFenInfo.getLastActiveTime();
            default:
                return timestamp;
        }
    }

    /** The scene that a scene-panel key of this device is bound to, 0 when none. */
    public long getBindSceneId() {
        return itemType == ITEM_DEVICE ? deviceInfo.getSceneId() : 0;
    }

    /** The group that this device is linked into, 0 when none. */
    public int getLinkId() {
        return itemType == ITEM_DEVICE ? deviceInfo.getGroupId() : 0;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Sets both selection flags together so that readers of either name agree.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.mChecked = selected;
    }

    public int getRightsType() {
        return rightsType;
    }

    public void setRightsType(int rightsType) {
        this.rightsType = rightsType;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
    }

    /** The event that asks the given screen to refresh this item. */
    public DeviceRefreshEvent createRefreshEvent(Class<?> screen) {
        DeviceRefreshEvent event = new DeviceRefreshEvent(screen, groupInfo);
        event.deviceInfo = deviceInfo;
        event.sceneInfo = sceneInfo;
        event.applianceInfo = applianceInfo;
        return event;
    }

    /** The item's entity, addressed to the given screen. */
    public ApplianceEntityHolder getEntityOf(Class<?> screen) {
        ApplianceEntityHolder holder = new ApplianceEntityHolder(screen, groupInfo);
        fill(holder);
        return holder;
    }

    /** The event that tells the given screen that this item changed. */
    public DeviceChangedEvent toChangedEvent(Class<?> screen) {
        // DeviceChangedEvent is passed to fill(ApplianceEntityHolder), so it is a kind of holder
        // and gets the same four entities.
        DeviceChangedEvent event = new DeviceChangedEvent(screen, groupInfo);
        fill(event);
        return event;
    }

    private void fill(ApplianceEntityHolder holder) {
        holder.device = deviceInfo;
        holder.appliance = applianceInfo;
        holder.scene = sceneInfo;
        holder.selroFen = selroFenInfo;
    }

    /**
     * Reads in exactly the order writeToParcel writes: first the kind, then the one entity for
     * that kind, then the shared fields. The with... calls restore the aliases, and the status
     * read later replaces the value withDeviceInfo took from the device.
     */
    public DeviceInfoDto(Parcel in) {
        itemType = in.readInt();
        switch (itemType) {
            case ITEM_DEVICE:
                withDeviceInfo(in.readParcelable(DeviceInfoEntity.class.getClassLoader()));
                break;
            case ITEM_APPLIANCE:
                withApplianceInfo(in.readParcelable(ApplianceInfoEntity.class.getClassLoader()));
                break;
            case ITEM_GROUP:
                groupInfo = in.readParcelable(GroupInfoEntity.class.getClassLoader());
                group = groupInfo;
                break;
            case ITEM_SCENE:
                withSceneInfo(in.readParcelable(SceneInfoEntity.class.getClassLoader()));
                break;
            case ITEM_SELRO_FEN:
                withSelroFenInfo(in.readParcelable(SelroFenInfoEntity.class.getClassLoader()));
                break;
            // The room row's name and ids are not taken from roomInfo here; they come back from
            // the shared fields below.
            case ITEM_ROOM:
                roomInfo = in.readParcelable(SortRoomInfoEntity.class.getClassLoader());
                isRoomInfo = true;
                break;
            default:
                break;
        }
        // These are read for every kind, 0 included, because writeToParcel writes them whatever
        // the kind.
        roomParam = in.readInt();
        roomName = in.readString();
        roomId = in.readInt();
        mRoomId = in.readInt();
        mName = in.readString();
        sensorName = in.readString();
        deviceType = in.readInt();
        rightsType = in.readInt();
        status = in.readInt();
        selected = in.readByte() != 0;
        mChecked = selected;
        extraCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The kind goes first so the reader can pick which entity type to unpack; a kind of 0
        // writes no entity.
        dest.writeInt(itemType);
        switch (itemType) {
            case ITEM_DEVICE:
                dest.writeParcelable(deviceInfo, flags);
                break;
            case ITEM_APPLIANCE:
                dest.writeParcelable(applianceInfo, flags);
                break;
            case ITEM_GROUP:
                dest.writeParcelable(groupInfo, flags);
                break;
            case ITEM_SCENE:
                dest.writeParcelable(sceneInfo, flags);
                break;
            case ITEM_SELRO_FEN:
                dest.writeParcelable(selroFenInfo, flags);
                break;
            case ITEM_ROOM:
                dest.writeParcelable(roomInfo, flags);
                break;
            default:
                break;
        }
        // Only these shared fields travel. isSensor, pir, timestamp, expanded, category, state,
        // sensorType and the other unlisted fields come back at their defaults.
        dest.writeInt(roomParam);
        dest.writeString(roomName);
        dest.writeInt(roomId);
        dest.writeInt(mRoomId);
        dest.writeString(mName);
        dest.writeString(sensorName);
        dest.writeInt(deviceType);
        dest.writeInt(rightsType);
        dest.writeInt(status);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(extraCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * readParcelable and createTypedArrayList use this, for example in DeviceListGroupEntity, to
     * rebuild rows through the Parcel constructor.
     */
    public static final Creator<DeviceInfoDto> CREATOR = new Creator<DeviceInfoDto>() {
        @Override
        public DeviceInfoDto createFromParcel(Parcel source) {
            return new DeviceInfoDto(source);
        }

        @Override
        public DeviceInfoDto[] newArray(int size) {
            return new DeviceInfoDto[size];
        }
    };

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

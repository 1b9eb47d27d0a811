/*
 * Holds one room's header for an expandable device list: the room, its title, whether it is open
 * or checked, a selection state from 0 to 2, and its rows as DeviceInfoDto. Screens read and
 * toggle the flags through the getters and setters. The whole group, rows included, can travel in
 * a parcel.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import java.util.ArrayList;

/**
 * One room of an expandable device list: the room and its devices, whether the room is expanded,
 * and whether it is checked.
 */
public class DeviceListGroupEntity implements Parcelable {
    private SortRoomInfoEntity roomInfo;
    private String title;
    private boolean expanded;
    private boolean checked;
    private int selectState;
    private ArrayList<DeviceInfoDto> deviceList;

    /**
     * Stores the given list itself, so later changes to that list show in the group; checked
     * starts false and selectState starts at 0.
     */
    public DeviceListGroupEntity(SortRoomInfoEntity roomInfo, String title, boolean expanded, ArrayList<DeviceInfoDto> deviceList) {
        this.roomInfo = roomInfo;
        this.title = title;
        this.expanded = expanded;
        this.deviceList = deviceList;
    }

    public SortRoomInfoEntity getRoomInfo() {
        return roomInfo;
    }

    public SortRoomInfoEntity getRoom() {
        return roomInfo;
    }

    public String getTitle() {
        return title;
    }

    /**
     * getDeviceList, getDevices and getChildren all return the same stored list, so a change made
     * through one shows through the others.
     */
    public ArrayList<DeviceInfoDto> getDeviceList() {
        return deviceList;
    }

    public ArrayList<DeviceInfoDto> getDevices() {
        return deviceList;
    }

    public ArrayList<DeviceInfoDto> getChildren() {
        return deviceList;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** 0 none, 1 some, 2 all of the room's devices selected. */
    public int getSelectState() {
        return selectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    /**
     * Reads in writeToParcel's order: room, title, the two flags as bytes, the state, then the
     * rows, each rebuilt through DeviceInfoDto.CREATOR.
     */
    public DeviceListGroupEntity(Parcel in) {
        roomInfo = in.readParcelable(SortRoomInfoEntity.class.getClassLoader());
        title = in.readString();
        expanded = in.readByte() != 0;
        checked = in.readByte() != 0;
        selectState = in.readInt();
        deviceList = in.createTypedArrayList(DeviceInfoDto.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(roomInfo, flags);
        dest.writeString(title);
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(selectState);
        // A null list is written as a marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(deviceList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceListGroupEntity> CREATOR = new Creator<DeviceListGroupEntity>() {
        @Override
        public DeviceListGroupEntity createFromParcel(Parcel source) {
            return new DeviceListGroupEntity(source);
        }

        @Override
        public DeviceListGroupEntity[] newArray(int size) {
            return new DeviceListGroupEntity[size];
        }
    };
}

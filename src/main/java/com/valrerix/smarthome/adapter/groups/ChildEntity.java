/*
 * Holds one room together with its device list and two flags, enabled (default true) and selected
 * (default false), for a grouped list of rooms. Several getters and setters are aliases over these
 * same four fields, so a change made through any name is seen through all of them. Instances cross
 * Parcel boundaries through writeToParcel and the Parcel constructor, and those two must keep the
 * same field order.
 */
package com.valrerix.smarthome.adapter.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import java.util.ArrayList;

public class ChildEntity implements Cloneable, Parcelable {

    public SortRoomInfoEntity room;

    public ArrayList<DeviceInfoDto> devices;

    public boolean enabled = true;

    public boolean selected = false;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Writes room, device list, selected, then enabled; the Parcel constructor reads back in
     * exactly this order, so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(room, flags);
        dest.writeTypedList(devices);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public ChildEntity(SortRoomInfoEntity room, String subItemName, ArrayList<DeviceInfoDto> devices) {
        this.room = room;
        this.devices = devices;
    }

    public ChildEntity(SortRoomInfoEntity room, String subItemName, boolean enabled, ArrayList<DeviceInfoDto> devices) {
        this.room = room;
        this.devices = devices;
    }

    public SortRoomInfoEntity getRoom() {
        return room;
    }

    public void setRoom(SortRoomInfoEntity room) {
        this.room = room;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel; it hands each parcel
     * to the Parcel constructor.
     */
    public static final Creator<ChildEntity> CREATOR = new Creator<ChildEntity>() {
        @Override
        public ChildEntity createFromParcel(Parcel in) {
            return new ChildEntity(in);
        }

        @Override
        public ChildEntity[] newArray(int size) {
            return new ChildEntity[size];
        }
    };

    public ArrayList<DeviceInfoDto> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<DeviceInfoDto> devices) {
        this.devices = devices;
    }

    /**
     * The room and its devices under the other names the lists use: the room is the group's data,
     * the devices are its items; a room shown open is an enabled one, and a checked room a
     * selected one.
     */
    public SortRoomInfoEntity getRoomInfo() {
        return room;
    }

    public SortRoomInfoEntity getGroupData() {
        return room;
    }

    public SortRoomInfoEntity getDevice() {
        return room;
    }

    public ArrayList<DeviceInfoDto> getDeviceList() {
        return devices;
    }

    public ArrayList<DeviceInfoDto> getChildList() {
        return devices;
    }

    public ArrayList<DeviceInfoDto> getChildren() {
        return devices;
    }

    public ArrayList<DeviceInfoDto> getChildItems() {
        return devices;
    }

    public ArrayList<DeviceInfoDto> getItems() {
        return devices;
    }

    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    public boolean isExpanded() {
        return enabled;
    }

    public void setExpanded(boolean expanded) {
        this.enabled = expanded;
    }

    /**
     * The inverse view of enabled: an enabled room reports isCollapsed false, and
     * setCollapsed(true) sets enabled to false.
     */
    public boolean isCollapsed() {
        return !enabled;
    }

    public void setCollapsed(boolean collapsed) {
        this.enabled = !collapsed;
    }

    /**
     * Reads in the write order; each flag byte counts as true when nonzero, and a device list
     * written as null comes back null from createTypedArrayList.
     */
    public ChildEntity(Parcel in) {
        room = in.readParcelable(SortRoomInfoEntity.class.getClassLoader());
        devices = in.createTypedArrayList(DeviceInfoDto.CREATOR);
        selected = in.readByte() != 0;
        enabled = in.readByte() != 0;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}

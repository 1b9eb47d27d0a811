package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import java.util.ArrayList;

/**
 * One room of an expandable device list: the room and its devices, whether the room is expanded,
 * and whether it is checked.
 */
public class DeviceListGroupEntity {
    private SortRoomInfoEntity roomInfo;
    private String title;
    private boolean expanded;
    private boolean checked;
    private int selectState;
    private ArrayList<DeviceInfoDto> deviceList;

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
}

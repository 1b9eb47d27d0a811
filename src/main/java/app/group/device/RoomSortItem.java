/*
 * Holds one room, its GroupItem entries and a selected flag, with plain getters and setters. The
 * device list is stored by reference, not copied, so changes the caller makes to it show through
 * this item.
 */
package app.group.device;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

import app.model.group.GroupItem;

import java.util.ArrayList;

public class RoomSortItem {

    public SortRoomInfoEntity room;

    /**
     * Starts false unless the four-argument constructor sets it.
     */
    public boolean selected = false;

    public ArrayList<GroupItem> devices;

    /**
     * Stores the room and device list as given; the string argument is not kept.
     */
    public RoomSortItem(SortRoomInfoEntity room, String s, ArrayList<GroupItem> devices) {
        this.room = room;
        this.devices = devices;
    }

    /**
     * Both constructors ignore the string argument; this one stores the selected
     * argument as the item's initial selection.
     */
    public RoomSortItem(SortRoomInfoEntity room, String s, boolean selected, ArrayList<GroupItem> devices) {
        this.room = room;
        this.selected = selected;
        this.devices = devices;
    }

    public void setRoom(SortRoomInfoEntity room) {
        this.room = room;
    }

    public SortRoomInfoEntity getRoom() {
        return room;
    }

    public boolean isSelected() {
        return selected;
    }

    public ArrayList<GroupItem> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<GroupItem> devices) {
        this.devices = devices;
    }

    public void setSelected(boolean s) {
        this.selected = s;
    }

}

/*
 * Selectable group of RoomInfoDto rooms identified by id, code and name. One constructor takes
 * every field, and the shorter one starts unselected with no id.
 */
package app.model.group;

import com.valrerix.smarthome.model.dto.RoomInfoDto;

import java.util.ArrayList;

public class RoomGroup {
    public int groupId;
    public String groupCode;
    public String groupName;
    public boolean selected;
    public ArrayList<RoomInfoDto> rooms;

    /**
     * The select argument fills selected; rooms is kept by reference without copying.
     */
    public RoomGroup(final int groupId, final String groupName, final String groupCode, final boolean select, final ArrayList<RoomInfoDto> rooms) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.selected = select;
        this.rooms = rooms;
    }

    /**
     * groupId keeps its default 0 here; call setGroupId when an id is required.
     */
    public RoomGroup(final String name, final String code, final ArrayList<RoomInfoDto> rooms) {
        this.groupName = name;
        this.groupCode = code;
        this.rooms = rooms;
        this.selected = false;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the live list, so callers can change this group's rooms through it.
     */
    public ArrayList<RoomInfoDto> getRooms() {
        return rooms;
    }

    public void setRooms(ArrayList<RoomInfoDto> rooms) {
        this.rooms = rooms;
    }
}

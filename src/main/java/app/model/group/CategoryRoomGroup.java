/*
 * Selectable group of CategoryRoomDto rooms, identified by an id, a code and a name. One
 * constructor takes every field; the shorter one starts unselected with no id.
 */
package app.model.group;

import com.valrerix.smarthome.model.dto.CategoryRoomDto;

import java.util.ArrayList;

public class CategoryRoomGroup {
    public int groupId;
    public String groupCode;
    public String groupName;
    public boolean selected;
    public ArrayList<CategoryRoomDto> rooms;

    /**
     * The select argument becomes selected. The rooms list is stored by reference, not copied.
     */
    public CategoryRoomGroup(final int groupId, final String groupName, final String groupCode, final boolean select, final ArrayList<CategoryRoomDto> rooms) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.selected = select;
        this.rooms = rooms;
    }

    /**
     * groupId stays at its default of 0 here, so call setGroupId if an id is needed.
     */
    public CategoryRoomGroup(final String name, final String code, final ArrayList<CategoryRoomDto> rooms) {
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
     * Returns the live list; adding or removing rooms through it changes this group.
     */
    public ArrayList<CategoryRoomDto> getRooms() {
        return rooms;
    }

    public void setRooms(ArrayList<CategoryRoomDto> rooms) {
        this.rooms = rooms;
    }
}

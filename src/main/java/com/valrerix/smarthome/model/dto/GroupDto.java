/*
 * A device group entry holding a name, an id, a device count, a type, an icon id and a selection
 * flag that starts false. getName and setName are aliases that read and write groupName, so code
 * using either pair sees the same value.
 */
package com.valrerix.smarthome.model.dto;

public class GroupDto {
    public String groupName;
    public int deviceCount;
    public int groupId;
    public boolean selected = false;
    public int type;
    public int iconId;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    /**
     * Alias of getGroupName. It returns the same groupName field.
     */
    public String getName() {
        return groupName;
    }

    public void setName(String name) {
        this.groupName = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Named setIcon rather than setIconId, but it writes iconId, the same field that getIconId
     * reads.
     */
    public void setIcon(int iconId) {
        this.iconId = iconId;
    }
}

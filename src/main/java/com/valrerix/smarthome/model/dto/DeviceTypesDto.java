package com.valrerix.smarthome.model.dto;

/**
 * One device type of the device search's type filter: its id, its name, and whether it is chosen.
 */
public class DeviceTypesDto {
    public int typeId;
    public String name;
    public boolean selected;

    public DeviceTypesDto(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

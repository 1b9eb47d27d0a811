/*
 * A floor entry with a display name and a selection flag that starts false. Pickers use the flag
 * to mark the chosen entries.
 */
package com.valrerix.smarthome.model.dto;

public class FloorDto {

    public String name;
    public boolean selected = false;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

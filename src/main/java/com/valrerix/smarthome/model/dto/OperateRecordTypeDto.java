/*
 * An operation-record type option with a display name, a numeric record type and a selection flag
 * that starts false. Filter lists toggle entries through setSelected.
 */
package com.valrerix.smarthome.model.dto;

public class OperateRecordTypeDto {
    public String name;
    public int recordType;
    public boolean selected = false;

    public String getName() {
        return name;
    }

    public int getRecordType() {
        return recordType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

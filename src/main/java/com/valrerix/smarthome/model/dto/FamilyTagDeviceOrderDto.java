/*
 * Pairs a tag id with an ordered array of device ids. The array is stored and returned as the same
 * reference, so changes made through either side are shared.
 */
package com.valrerix.smarthome.model.dto;

public class FamilyTagDeviceOrderDto{
    /**
     * tagId : 0
     * deviceIds : ["string"]
     */

    public long tagId;
    public String[] deviceIds;

    public String[] getDeviceIds() {
        return deviceIds;
    }

    public long getTagId() {
        return tagId;
    }

    public void setDeviceIds(String[] deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }
}

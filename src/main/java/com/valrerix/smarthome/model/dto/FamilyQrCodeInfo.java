/*
 * Mutable holder for the family id and the version number carried in a family QR code. It has
 * plain accessors and no validation of either value.
 */
package com.valrerix.smarthome.model.dto;

/**
 * 家庭二维码相关信息
 */

public class FamilyQrCodeInfo {
    public long familyId;
    public int version;

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getFamilyId() {
        return familyId;
    }
}

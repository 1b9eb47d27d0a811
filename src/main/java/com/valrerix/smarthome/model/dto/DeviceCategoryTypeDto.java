/*
 * Pairs a nullable category type with an enabled flag. equals and hashCode use only the category
 * type, so sets or maps keyed on these objects ignore enabled.
 */
package com.valrerix.smarthome.model.dto;

public class DeviceCategoryTypeDto {
    public Integer categoryType;
    public boolean enabled;

    public DeviceCategoryTypeDto(Integer categoryType, boolean enabled) {
        this.categoryType = categoryType;
        this.enabled = enabled;
    }

    public Integer getCategoryType() {
        return categoryType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && DeviceCategoryTypeDto.class == o.getClass()) {
            DeviceCategoryTypeDto deviceCategoryTypeDto = (DeviceCategoryTypeDto) o;
            // The check is null-safe: two null types are equal, and null never equals a set value.
            // enabled plays no part, so (3, true) equals (3, false).
            return categoryType != null ?
                    categoryType.equals(deviceCategoryTypeDto.categoryType) :
                    deviceCategoryTypeDto.categoryType == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null type hashes to 0; otherwise the hash is Integer's hash, which is the int value
        // itself.
        return categoryType != null ? categoryType.hashCode() : 0;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public DeviceCategoryTypeDto() {
    }
}

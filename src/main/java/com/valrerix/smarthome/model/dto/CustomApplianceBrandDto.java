/*
 * A Parcelable copy of an ApplianceBrand's name and code, so the brand can be passed between
 * Android components.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.ApplianceBrand;

public class CustomApplianceBrandDto implements Parcelable {
    public String brandName;
    public String brandCode;

    /**
     * Reads both getters once, so later changes to the brand object are not reflected here. A null
     * brand throws NullPointerException.
     */
    public CustomApplianceBrandDto(ApplianceBrand brand) {
        this.brandName = brand.getBrandName();
        this.brandCode = brand.getBrandCode();
    }

    public static final Creator<CustomApplianceBrandDto> CREATOR = new Creator<CustomApplianceBrandDto>() {
        @Override
        public CustomApplianceBrandDto createFromParcel(Parcel source) {
            return new CustomApplianceBrandDto(source);
        }

        @Override
        public CustomApplianceBrandDto[] newArray(int size) {
            return new CustomApplianceBrandDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name and then code, the same order the Parcel constructor reads them.
        dest.writeString(brandName);
        dest.writeString(brandCode);
    }

    public CustomApplianceBrandDto(Parcel source) {
        this.brandName = source.readString();
        this.brandCode = source.readString();

    }
}

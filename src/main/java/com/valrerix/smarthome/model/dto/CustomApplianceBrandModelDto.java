/*
 * Pairs a brand DTO with a model DTO and parcels them as two nested Parcelables, brand first.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomApplianceBrandModelDto implements Parcelable {
    public CustomApplianceBrandDto brand;
    public CustomApplianceModelDto model;

    public CustomApplianceBrandModelDto(CustomApplianceBrandDto brand, CustomApplianceModelDto model) {
        this.brand = brand;
        this.model = model;
    }

    public static final Creator<CustomApplianceBrandModelDto> CREATOR = new Creator<CustomApplianceBrandModelDto>() {
        @Override
        public CustomApplianceBrandModelDto createFromParcel(Parcel source) {
            return new CustomApplianceBrandModelDto(source);
        }

        @Override
        public CustomApplianceBrandModelDto[] newArray(int size) {
            return new CustomApplianceBrandModelDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each object's class, and the reading constructor reads brand and
        // then model with the matching class loaders. A null brand or model comes back as null.
        dest.writeParcelable(brand, flags);
        dest.writeParcelable(model, flags);
    }

    public CustomApplianceBrandModelDto(Parcel source) {
        this.brand = source.readParcelable(CustomApplianceBrandDto.class.getClassLoader());
        this.model = source.readParcelable(CustomApplianceModelDto.class.getClassLoader());

    }
}

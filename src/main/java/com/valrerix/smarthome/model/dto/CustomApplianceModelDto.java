/*
 * A Parcelable view of an ApplianceModel with four values. They are filled once from the model's
 * getters and parceled as three strings followed by an int.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.ApplianceModel;

public class CustomApplianceModelDto implements Parcelable {
    public String name;
    public String code;
    public String description;
    public int order;

    /**
     * Fields come from these getters: name from getNickname, code from getModelCode, description
     * from getAddress, order from getStatus. A null model throws NullPointerException.
     */
    public CustomApplianceModelDto(ApplianceModel model) {
        this.name = model.getNickname();
        this.code = model.getModelCode();
        this.description = model.getAddress();
        this.order = model.getStatus();
    }

    public static final Creator<CustomApplianceModelDto> CREATOR = new Creator<CustomApplianceModelDto>() {
        @Override
        public CustomApplianceModelDto createFromParcel(Parcel source) {
            return new CustomApplianceModelDto(source);
        }

        @Override
        public CustomApplianceModelDto[] newArray(int size) {
            return new CustomApplianceModelDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, code, description and then order, the same order the Parcel constructor
        // reads them.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeInt(order);
    }

    public CustomApplianceModelDto(Parcel source) {
        this.name = source.readString();
        this.code = source.readString();
        this.description = source.readString();
        this.order = source.readInt();
    }
}

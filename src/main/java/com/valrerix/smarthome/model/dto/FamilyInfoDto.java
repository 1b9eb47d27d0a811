/*
 * Wraps a family entity with a UI selection flag. withFamilyInfo produces a copy through clone,
 * which also deep-copies the held entity through the entity's own clone, and then swaps in the
 * given entity. Parcels write the entity as a nested Parcelable, followed by the flag as a single
 * byte.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.entity.FamilyInfoEntity;

public class FamilyInfoDto implements Cloneable, Parcelable {

    public FamilyInfoEntity familyInfo;
    public boolean selected = false;

    public FamilyInfoDto() {
    }

    public FamilyInfoDto(FamilyInfoEntity familyInfo) {
        this.setFamilyInfo(familyInfo);
    }

    /**
     * Returns a new object and leaves this one unchanged. The entity copy made by clone is
     * replaced by the argument at once, so the copy keeps this object's selected flag but holds
     * the given entity.
     */
    public FamilyInfoDto withFamilyInfo(FamilyInfoEntity familyInfo) {
        FamilyInfoDto familyInfoDto = null;
        try {
            familyInfoDto = (FamilyInfoDto) clone();
            familyInfoDto.setFamilyInfo(familyInfo);
        } catch (CloneNotSupportedException e) {
            // If cloning fails, the fallback is built fresh, so selected is false here regardless
            // of this object's flag.
            familyInfoDto = new FamilyInfoDto(familyInfo);
        }
        return familyInfoDto;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFamilyInfo(FamilyInfoEntity familyInfo) {
        this.familyInfo = familyInfo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone gives only a shallow copy, so the entity is cloned separately to keep the
        // two objects from sharing it. A null entity stays null in the copy.
        FamilyInfoDto familyInfoDto = (FamilyInfoDto) super.clone();
        if (this.familyInfo != null) {
            familyInfoDto.familyInfo = (FamilyInfoEntity) this.familyInfo.clone();
        }
        return familyInfoDto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.familyInfo, flags);
        // The boolean is stored as byte 1 or 0. The constructor reads any nonzero byte back as
        // true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    public FamilyInfoDto(Parcel in) {
        // Passes the entity class's loader so that readParcelable can resolve the nested type's
        // CREATOR.
        this.familyInfo = in.readParcelable(FamilyInfoEntity.class.getClassLoader());
        this.selected = in.readByte() != 0;
    }

    public static final Creator<FamilyInfoDto> CREATOR = new Creator<FamilyInfoDto>() {
        @Override
        public FamilyInfoDto createFromParcel(Parcel source) {
            return new FamilyInfoDto(source);
        }

        @Override
        public FamilyInfoDto[] newArray(int size) {
            return new FamilyInfoDto[size];
        }
    };
}

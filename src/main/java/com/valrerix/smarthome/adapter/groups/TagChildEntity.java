/*
 * Pairs a tag with the devices carrying it and an enabled flag, and can be sent through a Parcel
 * like ChildEntity. Unlike ChildEntity, enabled starts false and is set only by the four-argument
 * constructor or setEnabled.
 */
package com.valrerix.smarthome.adapter.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.dto.DeviceInfoDto;
import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;
import com.valrerix.smarthome.model.entity.TagInfoEntity;

import java.util.ArrayList;

public class TagChildEntity implements Parcelable {

	public TagInfoEntity tag;

	public ArrayList<DeviceInfoDto> devices;

	public boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}


	/**
	 * Only tag and devices go into the parcel, in that order; the Parcel constructor must read
	 * them back in the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(tag, flags);
		dest.writeTypedList(devices);
	}

	public TagChildEntity(TagInfoEntity tag, String subItemName, ArrayList<DeviceInfoDto> devices) {
		this.tag = tag;
		this.devices = devices;
	}

	public TagChildEntity(TagInfoEntity tag, String subItemName, boolean enabled, ArrayList<DeviceInfoDto> devices) {
		this.tag = tag;
		this.enabled = enabled;
		this.devices = devices;
	}

	public TagInfoEntity getTag() {
		return tag;
	}

	public void setTag(TagInfoEntity tag) {
		this.tag = tag;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public static final Creator<TagChildEntity> CREATOR = new Creator<TagChildEntity>() {
		@Override
		public TagChildEntity createFromParcel(Parcel in) {
			return new TagChildEntity(in);
		}

		@Override
		public TagChildEntity[] newArray(int size) {
			return new TagChildEntity[size];
		}
	};

	public ArrayList<DeviceInfoDto> getDevices() {
		return devices;
	}

	public void setDevices(ArrayList<DeviceInfoDto> devices) {
		this.devices = devices;
	}

	/**
	 * Mirrors writeToParcel: tag first, then the device list, which comes back null if it was
	 * written as null.
	 */
	public TagChildEntity(Parcel in) {
		tag = in.readParcelable(SortRoomInfoEntity.class.getClassLoader());
		devices = in.createTypedArrayList(DeviceInfoDto.CREATOR);
	}

	/**
	 * Returns 0 as no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
